package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.utils.FormFieldBinder;
import com.nordatix.common.validationgroups.ViewCanelFormValidationGroup;
import com.nordatix.components.customdialogs.AlertMessageUtil;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;

import java.io.IOException;
import java.net.URL;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.collections.ObservableList;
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

/**
 * Base for the add, edit and view dialog of one object. Save puts the object through the CRUD
 * service (ADD: save, UPDATE: update) or, when the element is only kept in the list, into the list
 * alone; observers then get the saved object.
 */
public abstract class AbstractEditDialogController<T> extends Observable implements Initializable
{

	private double x;
	private double y;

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

	private T currentObject;
	private TypeOperation typeOperation;
	private GenericCrudService<T> genericCrudService;
	//Liste affichée par l'appelant, mise à jour après l'enregistrement
	private ObservableList<T> elementList;
	//Position de l'objet édité dans la liste
	private int elementIndex;
	//Vrai quand l'objet est seulement gardé dans la liste, sans passer par le service
	private boolean onlyInList;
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
	 * Call this after FXML loading, since it uses injected nodes. In VIEW mode the whole button
	 * bar is disabled.
	 */
	public void initData(Stage parent, TypeOperation typeOperation, T currentObject, GenericCrudService<T> genericCrudService, ObservableList<T> elementList, boolean onlyInList)
	{
		this.typeOperation = typeOperation;
		this.currentObject = currentObject;
		this.genericCrudService = genericCrudService;
		this.elementList = elementList;
		this.elementIndex = elementList != null ? elementList.indexOf(currentObject) : -1;
		this.onlyInList = onlyInList;

		bottomContainer.setDisable(typeOperation.equals(TypeOperation.VIEW));

		try
		{
			Pane pane = getContentFormPane();

			if (pane != null)
			{
				formContainer.getChildren().setAll(pane);
				formPanel.autosize();
			}
		}
		catch (IOException ex)
		{
			Logger.getLogger(AbstractEditDialogController.class.getName()).log(Level.SEVERE, null, ex);
		}

		formFieldBinder.bindObjetToFormField(currentObject, getContentFormController(), typeOperation);
	}

	public T getCurrentObject()
	{
		return currentObject;
	}

	public TypeOperation getTypeOperation()
	{
		return typeOperation;
	}

	/**
	 * Contrôle les données saisies (groupe ViewCanelFormValidationGroup). En cas d'erreur, les
	 * messages sont affichés et false est renvoyé.
	 */
	public boolean beforeSave(ActionEvent event)
	{
		Set<ConstraintViolation<T>> violations = Validation.buildDefaultValidatorFactory().getValidator().validate(currentObject, ViewCanelFormValidationGroup.class);

		if (violations.isEmpty())
		{
			return true;
		}
		String message = violations.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining("\n"));
		new NotificationDialog(message, NotificationType.ERROR, (Stage) ((Node) event.getSource()).getScene().getWindow()).showNotification();
		return false;
	}

	/**
	 * Enregistre ou met à jour l'objet
	 */
	@FXML
	public void save(ActionEvent event)
	{
		FormFieldBinder.bindFormFieldToObjet(currentObject, getContentFormController());

		if (!beforeSave(event))
		{
			return;
		}

		if (onlyInList)
		{
			afterSave(currentObject, event);
			return;
		}

		Task<T> task = new Task<T>()
		{
			@Override
			protected T call() throws Exception
			{
				return typeOperation.equals(TypeOperation.ADD) ? genericCrudService.save(currentObject) : genericCrudService.update(currentObject);
			}
		};

		task.setOnRunning(e -> LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show());
		task.setOnSucceeded(e ->
		{
			LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
			afterSave(task.getValue(), event);
		});
		task.setOnFailed(e ->
		{
			LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
			// The dialog stays open after a failure.
			AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'enregistrement des données", "Erreur");
		});

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Met la liste à jour avec l'objet enregistré, notifie les observateurs et ferme la boite de
	 * dialogue.
	 */
	private void afterSave(T savedObject, ActionEvent event)
	{
		currentObject = savedObject;
		if (elementList != null)
		{
			if (typeOperation.equals(TypeOperation.ADD) || elementIndex < 0)
			{
				elementList.add(savedObject);
			}
			else
			{
				elementList.set(elementIndex, savedObject);
			}
		}
		setChanged();
		notifyObservers(savedObject);
		closeDialog(event);
	}

	/**
	 * Action du bouton ANNULER, fermer la boite de dialogue
	 */
	@FXML
	public void closeDialog(ActionEvent event)
	{
		((Stage) ((Node) event.getSource()).getScene().getWindow()).close();
	}

	/**
	 * Permet d'obtenir le titre de l'interface
	 */
	protected abstract String getTitle();

	/**
	 * Permet de déterminer la vue du formulaire à afficher
	 */
	protected abstract Pane getContentFormPane() throws IOException;

	/**
	 * Permet d'obtenir le controller de la vue du formulaire
	 */
	protected abstract Object getContentFormController();

	@FXML
	void mouseDraggedTitleBar(MouseEvent event)
	{
		Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
		currentStage.setX(event.getScreenX() - x);
		currentStage.setY(event.getScreenY() - y);
	}

	@FXML
	void mousePressedTitleBar(MouseEvent event)
	{
		x = event.getSceneX();
		y = event.getSceneY();
	}

	@FXML
	void close(ActionEvent event)
	{
		closeDialog(event);
	}
}
