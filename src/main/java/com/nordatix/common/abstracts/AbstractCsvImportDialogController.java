/*
 * Runs a JavaFX dialog that reads a CSV file into objects of the class a subclass gives through
 * getClazz, then hands them to that subclass's import service. initialize fills the titles, passes
 * the target class to the column selector, wires the import button and loads both delimiter lists.
 * importCsv builds a CsvImportPojo from this controller's form fields, then checks it step by
 * step. When every check passes, it parses and imports on a background task, then closes the
 * dialog and notifies Observable observers. The x and y fields let the user drag the window by its
 * title bar.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.common.annontations.Champ;
import com.nordatix.common.customcontrols.CsvColumnSelection;
import com.nordatix.common.customcontrols.CustomFileChooser;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.pojo.CsvImportPojo;
import com.nordatix.common.utils.FormFieldBinder;
import com.nordatix.components.customdialogs.AlertMessageUtil;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.tools.moteurimportcsv.DataToImport;
import com.nordatix.tools.moteurimportcsv.GenericImportProcessing;
import com.nordatix.tools.moteurimportcsv.ImportData;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public abstract class AbstractCsvImportDialogController<T> extends Observable implements Initializable
{

	/**
	 * Holds the press point in scene coordinates, set on mouse press and subtracted on drag so the
	 * window keeps the same offset under the cursor.
	 */
	private double x;
	private double y;

	@FXML
	private Text appTitle;
	
	@FXML
	private Text title;

	@FXML
	private Button importButton;

	@FXML
	private Button cancelButton;

	/**
	 * Each mappedBy name matches a CsvImportPojo property that importCsv reads back, such as
	 * getLineDelimitor for this box.
	 */
	@FXML
	@Champ(mappedBy = "lineDelimitor")
	private ComboBox<String> lineDelimitorCombobox;

	@FXML
	@Champ(mappedBy = "columnDelimitor")
	private ComboBox<String> columnDelimitorCombobox;

	@FXML
	@Champ(mappedBy = "fields")
	private CsvColumnSelection csvColumnSelection;

	@FXML
	@Champ(mappedBy = "fileLocation")
	private CustomFileChooser csvCustomFileChooser;

	@Override
	public void initialize(URL location, ResourceBundle resources)
	{

		// appTitle may be absent from the FXML, so it is null-checked; title, csvColumnSelection,
		// importButton and both combo boxes are used unchecked and must be injected.
		if (appTitle != null)
		{
			appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
		}
		title.setText(getTitle());

		// initialize runs during FXML loading, so getClazz must already return the target class by
		// then.
		csvColumnSelection.setClass(getClazz());

		// Importer le fichier CSV
		importButton.setOnAction(event -> importCsv(event));

		// Charger la Combobox pour la line delimitor

		lineDelimitorCombobox.setItems(FXCollections.observableArrayList(Arrays.asList(";", ",", "|", ":", "\\n", "\\t")));
		// Both lists are the same and both select ";" first, so with the defaults the two
		// delimiters are equal and importCsv refuses to import until one of them is changed.
		lineDelimitorCombobox.getSelectionModel().selectFirst();

		// Charger la Combobox pour la column delimitor
		columnDelimitorCombobox.setItems(FXCollections.observableArrayList(Arrays.asList(";", ",", "|", ":", "\\n", "\\t")));
		columnDelimitorCombobox.getSelectionModel().selectFirst();

	}

	private void importCsv(ActionEvent event)
	{

		Node source = (Node) event.getSource();
		// The window holding the clicked button becomes the owner of every notification shown
		// below.
		Stage parentStage = (Stage) source.getScene().getWindow();

		try
		{

			CsvImportPojo csvImportPojo = FormFieldBinder.createBean(CsvImportPojo.class, this);

			// The checks run in order: a file is chosen, then the column order is non-empty, then
			// both delimiters are non-null and differ. The first check that fails shows its own
			// error, and nothing is imported.
			if (csvImportPojo.getFileLocation() != null)
			{
				// Gestion de l'ordre des colonnes
				if (csvImportPojo.getFields() != null && !csvImportPojo.getFields().isEmpty())
				{
					// Gestion de du délimiteur
					if (csvImportPojo.getColumnDelimitor() != null && csvImportPojo.getLineDelimitor() != null && !csvImportPojo.getLineDelimitor().equals(csvImportPojo.getColumnDelimitor()))
					{

						// For example, a chosen file with line delimiter "\\n" and column
						// delimiter ";" passes every check and reaches this point.
						DataToImport<T> dataToImport = new DataToImport<>(new File(csvImportPojo.getFileLocation()), csvImportPojo.getLineDelimitor(), csvImportPojo.getColumnDelimitor(), getClazz(), csvImportPojo.getFields());

						//Définir une tâche
						Task<Void> task = new Task<Void>()
						{

							// This runs off the FX thread. An exception here ends in onFailed,
							// which hides the indicator and shows the exception.
							@Override
							protected Void call() throws Exception
							{
								// The whole file is parsed before importData is called, so a parse
								// error means nothing is handed to the service.
								List<T> datas = ImportData.importDataFromCsvFile(dataToImport);
								getGenericImportProcessing().importData(datas);
								return null;
							}
						};
						
						//Afficher le dialogue de progression
						task.setOnRunning(e ->
						{
							LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
						});
						//Déclencher quand tout se passer bien
						task.setOnSucceeded(e ->
						{
							
							// Handlers run on the FX thread. Here close(event) hides the dialog
							// before observers are told, so they act after the window is gone.
							LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
							
							NotificationDialog notificationDialog = new NotificationDialog("L'import s'est achevé avec succès", NotificationType.SUCCESS, parentStage);
							notificationDialog.showNotification();		
							//Fermer la boite de dialogue
							close(event);
							// Notifier le controlleur parent de l'insertion d'un nouvelle element
							notifyElementAddition();
							
						});
						
						//En cas d'exception
						task.setOnFailed(e ->
						{	
							LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();						
							AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'import des données", "Erreur");
						});
					
						Thread th = new Thread(task);
						// As a daemon thread, an import still running does not keep the JVM alive
						// once the application exits.
						th.setDaemon(true);
						th.start();
					}
					else
					{
						NotificationDialog notificationDialog = new NotificationDialog("Les délimiteurs de ligne et de colonne ne doivent pas être identiques", NotificationType.ERROR, parentStage);
						notificationDialog.showNotification();
					}
				}
				else
				{
					NotificationDialog notificationDialog = new NotificationDialog("Ordre des colonnes non indiqué", NotificationType.ERROR, parentStage);
					notificationDialog.showNotification();
				}
			}
			else
			{
				NotificationDialog notificationDialog = new NotificationDialog("Aucun fichier sélectionné", NotificationType.ERROR, parentStage);
				notificationDialog.showNotification();
			}
			
			

		}
		catch (InstantiationException | IllegalAccessException ex)
		{
			// Only failures while creating the bean reflectively are caught; they are logged, and
			// the user sees no message.
			Logger.getLogger(AbstractCsvImportDialogController.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Permet d'obtenir le titre de l'interface
	 *
	 * @return
	 */
	public abstract String getTitle();

	/**
	 * Permet de définir la classe
	 *
	 * @return
	 */
	public abstract Class<T> getClazz();

	/**
	 * Permet d'obtenir le service
	 *
	 * @return
	 */
	public abstract GenericImportProcessing<T> getGenericImportProcessing();

	@FXML
	void mouseDraggedTitleBar(MouseEvent event)
	{
		Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
		// Pressed at scene (15, 8), with the cursor now at screen (400, 200), the stage moves to
		// (385, 192).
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

	/**
	 * Permet de fermer l'interface
	 *
	 * @param event
	 */
	@FXML
	public void close(ActionEvent event)
	{
		Node source = (Node) event.getSource();
		Stage stage = (Stage) source.getScene().getWindow();

		// The stage is hidden rather than closed, and it is found from the node that fired the
		// event.
		stage.hide();

	}

	/**
	 * Permet de notifier le controller parent
	 */
	public void notifyElementAddition()
	{
		// Observable skips notifyObservers unless setChanged was called first. Observers receive a
		// null argument.
		this.setChanged();
		notifyObservers();
	}

}
