/*
 * Holds one shared, lazily created object that stores a URL for each of several dialog views
 * (edit, CSV import, main, list validation, validate, self-edit validate and reject) plus an
 * application title. Callers get the object through getInstance, set the values they need, and
 * read them back when building their views. Every field starts null and stays null until its
 * setter is called.
 */
package com.nordatix.common.abstracts.context;

import java.net.URL;

public class AbstractViewContext {

    /**
     * Read by the nested entity table when it loads its edit dialog; while this is null, that
     * table falls back to the AbstractEditDialog.fxml resource next to
     * AbstractEditDialogController.
     */
    private URL abstractEditDialogControllerURL;
    private URL abstractCsvImportDialogControllerURL;
    private URL abstractMainDialogControllerURL;
    private URL abstractListValidationDialogControllerURL;
    private URL abstractValidateDialogControllerURL;
    private URL abstractSelfEditValidateDialogControllerURL;
    private URL abstractRejectDialogControllerURL;
    /**
     * Null until setAppTitle is called; getAppTitle returns whatever was last set.
     */
    private String appTitle;
    private static AbstractViewContext instance;

    /**
     * Private, so the only way to get an instance is getInstance, which keeps a single object per
     * loaded class.
     */
    private AbstractViewContext(){
    }

    /**
     * Builds the object on the first call and returns that same object on every later call, so a
     * URL set by one caller is what every other caller reads.
     */
    public static AbstractViewContext getInstance() {
        if (instance==null){
            instance= new AbstractViewContext();
        }
        return instance;
    }


    public URL getAbstractEditDialogControllerURL() {
        return abstractEditDialogControllerURL;
    }

    public void setAbstractEditDialogControllerURL(URL abstractEditDialogControllerURL) {
        this.abstractEditDialogControllerURL = abstractEditDialogControllerURL;
    }

    public URL getAbstractCsvImportDialogControllerURL() {
        return abstractCsvImportDialogControllerURL;
    }

    public void setAbstractCsvImportDialogControllerURL(URL abstractCsvImportDialogControllerURL) {
        this.abstractCsvImportDialogControllerURL = abstractCsvImportDialogControllerURL;
    }

    public URL getAbstractMainDialogControllerURL() {
        return abstractMainDialogControllerURL;
    }

    public void setAbstractMainDialogControllerURL(URL abstractMainDialogControllerURL) {
        this.abstractMainDialogControllerURL = abstractMainDialogControllerURL;
    }


    public URL getAbstractListValidationDialogControllerURL() {
        return abstractListValidationDialogControllerURL;
    }

    public void setAbstractListValidationDialogControllerURL(URL abstractListValidationDialogControllerURL) {
        this.abstractListValidationDialogControllerURL = abstractListValidationDialogControllerURL;
    }


    public URL getAbstractValidateDialogControllerURL() {
        return abstractValidateDialogControllerURL;
    }

    public void setAbstractValidateDialogControllerURL(URL abstractValidateDialogControllerURL) {
        this.abstractValidateDialogControllerURL = abstractValidateDialogControllerURL;
    }


    public URL getAbstractSelfEditValidateDialogControllerURL() {
        return abstractSelfEditValidateDialogControllerURL;
    }

    public void setAbstractSelfEditValidateDialogControllerURL(URL abstractSelfEditValidateDialogControllerURL) {
        this.abstractSelfEditValidateDialogControllerURL = abstractSelfEditValidateDialogControllerURL;
    }

    public URL getAbstractRejectDialogControllerURL() {
        return abstractRejectDialogControllerURL;
    }

    public void setAbstractRejectDialogControllerURL(URL abstractRejectDialogControllerURL) {
        this.abstractRejectDialogControllerURL = abstractRejectDialogControllerURL;
    }

    /**
     * @param appTitle  the appTitle to set
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppTitle() {
        return appTitle;
    }

}
