/*
 * Form object describing a file to check: its source path, TypeFichier and data format, optional
 * row and column delimiters, output paths for the text and error files, and two flags. Bean
 * Validation checks it only under ViewFormValidationGroup: filePath must be non-empty, typeFichier
 * and dataType non-null, and the class-level delimiter constraint runs on the whole object.
 * Validating the default group alone skips all of these checks.
 */
package com.zallefen.generatetxt.pojo;

import com.zallefen.generatetxt.constraints.FileToValidateDelimiterConstraint;
import com.zallefen.generatetxt.enums.DataType;
import com.zallefen.generatetxt.model.TypeFichier;
import com.nordatix.common.validationgroups.ViewFormValidationGroup;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Applied to the type rather than one field, so its validator receives the full instance.
 */
@FileToValidateDelimiterConstraint(groups = ViewFormValidationGroup.class)
public class FileToValidate {

    @NotEmpty(message = "Le fichier à valider est obligatoire", groups = ViewFormValidationGroup.class)
    private String filePath;

    @NotNull(message = "Le typefichier est obligatoire", groups = ViewFormValidationGroup.class)
    private TypeFichier typeFichier;

    /**
     * Neither delimiter carries a field-level constraint, so null passes field validation.
     */
    private Delimiteur delimiteurLigne;
    private Delimiteur delimiteurColonne;

    private String txtFilePath;

    private String errorFilePath;

    @NotNull(message = "Le format du fichier de données est obligatoire", groups = ViewFormValidationGroup.class)
    private DataType dataType;

    private boolean headerPresent;

    private boolean strictValidation;

    @Override
    public String toString() {
        // Calls getCode and getDataType on typeFichier and dataType, so it throws
        // NullPointerException when either is null, for example on a form that has not yet passed
        // validation.
        return filePath + ":" + typeFichier.getCode() + ":" + dataType.getDataType();
    }

    public String getFilePath() {
        return filePath;
    }

    public TypeFichier getTypeFichier() {
        return typeFichier;
    }

    public Delimiteur getDelimiteurLigne() {
        return delimiteurLigne;
    }

    public Delimiteur getDelimiteurColonne() {
        return delimiteurColonne;
    }

    public String getTxtFilePath() {
        return txtFilePath;
    }

    public String getErrorFilePath() {
        return errorFilePath;
    }

    public DataType getDataType() {
        return dataType;
    }

    public boolean isHeaderPresent() {
        return headerPresent;
    }

    public boolean isStrictValidation() {
        return strictValidation;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTypeFichier(TypeFichier typeFichier) {
        this.typeFichier = typeFichier;
    }

    public void setDelimiteurLigne(Delimiteur delimiteurLigne) {
        this.delimiteurLigne = delimiteurLigne;
    }

    public void setDelimiteurColonne(Delimiteur delimiteurColonne) {
        this.delimiteurColonne = delimiteurColonne;
    }

    public void setTxtFilePath(String txtFilePath) {
        this.txtFilePath = txtFilePath;
    }

    public void setErrorFilePath(String errorFilePath) {
        this.errorFilePath = errorFilePath;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setHeaderPresent(boolean headerPresent) {
        this.headerPresent = headerPresent;
    }

    public void setStrictValidation(boolean strictValidation) {
        this.strictValidation = strictValidation;
    }

}
