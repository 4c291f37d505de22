package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericEditValidationService;
import com.nordatix.common.utils.FormFieldBinder;
import com.nordatix.common.validationgroups.ViewCanelFormValidationGroup;
import com.nordatix.components.customdialogs.AlertMessageUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 * Base for edit/validate dialogs. T is the edited object, and U is the class handed to the
 * validation service along with it.
 */
public abstract class AbstractEditValidateDialogController<T, U> extends Observable implements Initializable
{

	private double x;
	private double y;

	private Stage parent;

	@FXML
	private Text appTitle;
	@FXML
	private HBox bottomContainer;
	@FXML
	private Text title;
	@FXML
	private Button cancelButton;
	@FXML
	private Button editButton;
	@FXML
	private BorderPane formPanel;
	@FXML
	private VBox formContainer;
	//Object courant
	private T currentObject;
	//Type d'operation
	private TypeOperation typeOperation;
	private Class<U> sourceClass;
	
	//Service utilisé pour mettre à jour l'obet
	private GenericEditValidationService<T> genericEditValidationService;
	//Service permettant de lier les attribut de l'objet avec les champs correspondants
	private FormFieldBinder<T> formFieldBinder;

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{

		if (appTitle != null)
		{
			appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
		}
		formFieldBinder = new FormFieldBinder<>();

		if (getTitle() != null && !getTitle().isEmpty())
		{
			title.setText(getTitle());
		}

		cancelButton.setOnAction(e -> closeDialog(e));
		editButton.setOnAction(e -> save(e));
	}
	
	/**
	 * Call this after FXML loading, since it uses injected nodes. typeOperation must not be null.
	 * In VIEW mode the whole button bar is disabled.
	 */
	public void initData(Stage parent,TypeOperation typeOperation,T currentObject,Class<U> sourceClass,GenericEditValidationService genericEditValidationService){

		this.parent = parent;
		this.typeOperation = typeOperation;
		this.currentObject = currentObject;
		this.genericEditValidationService = genericEditValidationService;
		this.sourceClass = sourceClass;
		
		if (typeOperation.equals(TypeOperation.VIEW))
		{
			bottomContainer.setDisable(true);
		}

		try
		{
			Pane pane = getContentFormPane();

			if (pane != null)
			{
				formContainer.getChildren().add(getContentFormPane());
				formPanel.autosize();
			}

		}
		catch (IOException ex)
		{
			Logger.getLogger(AbstractEditValidateDialogController.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Binding runs even when the form pane failed to load or is null.
		bindFormFieldWithCurrentObject();
	}

	/**
	 * Retourne l'objet courant
	 *
	 * @return
	 */
	public T getCurrentObject()
	{
		return currentObject;
	}

	/**
	 * Permet d'obtenir le type de l'opération
	 *
	 * @return
	 */
	public TypeOperation getTypeOperation()
	{
		return typeOperation;
	}

	/**
	 * Méthode appelée avant d'enregistrer l'objet Utilisé pour effectuer
	 * certaines opérations avant l'enregistrement De base son role est de
	 * controler les données saisie Cette méthode peut etre surchargée dans le
	 * class fils Si le résultat renvoyé est positif l'enregistrement est
	 * effectué sinon rien ne se passe
	 *
	 * @param event
	 * @return
	 */
	public boolean beforeSave(ActionEvent event)
	{

		// The indicator is shown and hidden within this method on the calling thread, on both the
		// valid and the invalid path.
		LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();

		boolean test = true;

		//Création d'un Validateur
		ValidatorFactory factory = Validation.buildDefaultValidatorFactory();

		Validator validator = factory.getValidator();

		//Obtenir la liste des violations de la contrainte de validation par groupe
		Set<ConstraintViolation<T>> violations = validator.validate(currentObject, ViewCanelFormValidationGroup.class);

		if (!violations.isEmpty())
		{

			StringBuilder stringBuilder = new StringBuilder();
			// A mutable holder is needed because the lambda can only capture effectively final
			// locals. Messages are joined by newlines in Set iteration order, e.g. "A" and "B"
			// give "A\nB".
			AtomicBoolean first = new AtomicBoolean(true);

			//Obtenenir le message de chaque contrainte viole
			violations.forEach((violation) ->
			{

				if (first.get())
				{
					stringBuilder.append(violation.getMessage());
					first.set(false);
				}
				else
				{
					stringBuilder.append("\n").append(violation.getMessage());
				}

			});

			Node source = (Node) event.getSource();
			Stage parentStage = (Stage) source.getScene().getWindow();
			NotificationDialog notificationDialog = new NotificationDialog(stringBuilder.toString(), NotificationType.ERROR, parentStage);
			notificationDialog.showNotification();
			test = false;
		}

		LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();

		return test;
	}

	/**
	 * Méthode appelé après avoir enregistrer l'objet
	 *
	 * @param event
	 */
	public void afterSave(ActionEvent event)
	{
		//aucune action spécifique par défaut
	}

	/**
	 * Permet d'obtenir un message custom pour la validation des données par le
	 * gestionnaire de persistance
	 *
	 * @return
	 */
	public String getCustomValidationMessage()
	{
		return null;
	}

	/**
	 * Permet de mapper les attributs de l'objet à la vue Cette méthode doit etre
	 * appeller au moment de l'initialisation de l'interface
	 */
	protected void bindFormFieldWithCurrentObject()
	{
		// Object-to-form binding depends on typeOperation; the reverse binding at save does not
		// take it.
		formFieldBinder.bindObjetToFormField(currentObject, getContentFormController(), typeOperation);
		afterBindFormFieldWithCurrentObject(currentObject, getContentFormController(), typeOperation);
	}

	/**
	 * Mapper les attributs des champs du formulaire à l'objet
	 */
	protected void bindCurrentObjectWithFormField()
	{
		FormFieldBinder.bindFormFieldToObjet(currentObject, getContentFormController());
		afterBindCurrentObjectWithFormField(currentObject, getContentFormController(), typeOperation);
	}

	/**
	 * Les méthode permet de s'exécuter juste après que les valeurs des attributs
	 * de l'objet soient mappées à ceux des champs du formulaire
	 *
	 * @param bindObject
	 * @param formController
	 * @param typeOperation
	 */
	protected void afterBindFormFieldWithCurrentObject(T bindObject, Object formController, TypeOperation typeOperation)
	{
		//Rien à s'effectuer ici
	}

	/**
	 * Les méthode permet de s'exécuter juste après que les champs du formulaire
	 * soient mappés à l'objet, avant les controles et l'enregistrement
	 *
	 * @param bindObject
	 * @param formController
	 * @param typeOperation
	 */
	protected void afterBindCurrentObjectWithFormField(T bindObject, Object formController, TypeOperation typeOperation)
	{
		//Rien à s'effectuer ici
	}
	
	/**
	 * Enregistre ou met à jour l'objet
	 *
	 */
	@FXML
	public void save(ActionEvent event)
	{
		
		//Mapper la vue à l'objet
		bindCurrentObjectWithFormField();
		
		//Arrêter svi les controle before save détecte une erreur
		if (!beforeSave(event))
		{
			return;
		}

		// By this point the form has been copied into currentObject and checked by beforeSave. A
		// false result ends save before the service is reached.
		Task<Void> task = new Task<Void>()
		{
			@Override
			protected Void call() throws Exception
			{
				
				//Appel du service pour effectuer la validation des données
				currentObject = genericEditValidationService.validate(currentObject,sourceClass);
				
				// This delays completion by one second after the service returns, so the indicator
				// stays up at least that long.
				Thread.sleep(1000);
				
				return null;
			}
		};

		task.setOnRunning(e ->
		{
			LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
		});
		// Déclencher quand tout se passer bien
		task.setOnSucceeded(e ->
		{
			// onSucceeded already runs on the FX thread, so runLater only defers this block to a
			// later turn of the event loop.
			Platform.runLater(() ->
			{
				// Notifier le controlleur parent du changement de statud'un element
				notifyElementRejection(currentObject);

				LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
				// Fermer la boite de dialogue
				closeDialog(event);

				// The closed dialog's stage is still reachable from the event source and serves as
				// owner of the notification.
				Node source = (Node) event.getSource();
				Stage parentStage = (Stage) source.getScene().getWindow();

				String message = getCustomValidationMessage() != null && !getCustomValidationMessage().isEmpty() ? getCustomValidationMessage() : "L'entité a été validée avec succès dans le système";

				NotificationDialog notificationDialog = new NotificationDialog(message, NotificationType.SUCCESS, parentStage);
				notificationDialog.showNotification();

				//Appeler la méthode après le save
				afterSave(event);

			});

		});

		// En cas d'exception
		task.setOnFailed(e ->
		{
			LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();

			// The dialog stays open after a failure.
			AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'enregistrement des données", "Erreur");

		});

		// This is not a daemon thread, so a running validation keeps the JVM alive until it ends.
		new Thread(task).
				start();
	}

	/**
	 * Action du bouton ANNNULER, fermer la boite de dialogue
	 *
	 * @param event
	 */
	@FXML
	public void closeDialog(ActionEvent event)
	{
		Node source = (Node) event.getSource();
		Stage stage = (Stage) source.getScene().getWindow();
		stage.close();
	}

	/**
	 * Permet d'obtenir le titre de l'interface
	 *
	 * @return
	 */
	protected abstract String getTitle();

	/**
	 * Permet de déterminer la vue à afficher
	 *
	 * @return
	 * @throws java.io.IOException
	 */
	protected abstract Pane getContentFormPane() throws IOException;

	/**
	 * Permet d'obtenir le controller de la vue à affciher
	 *
	 * @return
	 */
	protected abstract Object getContentFormController();

	@FXML
	void mouseDraggedTitleBar(MouseEvent event)
	{
		Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
		// Pressed at scene (20, 10) with the cursor at screen (500, 300),
		// the stage moves to (480, 290).
		currentStage.setX(event.getScreenX() - x);
		currentStage.setY(event.getScreenY() - y);

	}

	@FXML
	void mousePressedTitleBar(MouseEvent event)
	{
		Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
		x = event.getSceneX();
		y = event.getSceneY();
	}

	@FXML
	void close(ActionEvent event)
	{
		Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
		currentStage.close();
	}

	@FXML
	void max(ActionEvent event)
	{
		Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
	}

	@FXML
	void min(ActionEvent event)
	{

	}

	/**
	 * Permet de notifier le controller parent
	 *
	 * @param elementAddElement
	 */
	public void notifyElementRejection(T elementAddElement)
	{
		// Without setChanged, notifyObservers sends nothing. Observers receive the object returned
		// by the service.
		this.setChanged();
		notifyObservers(elementAddElement);
	}

}
