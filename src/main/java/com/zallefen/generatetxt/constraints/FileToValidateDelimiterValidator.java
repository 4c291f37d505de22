/*
 * Bean Validation check on a FileToValidate: only CSV and TXT types must have both column and line
 * delimiters set, while a null type or any other type passes without looking at the delimiters.
 */
package com.zallefen.generatetxt.constraints;

import com.zallefen.generatetxt.enums.DataType;
import com.zallefen.generatetxt.pojo.FileToValidate;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FileToValidateDelimiterValidator implements ConstraintValidator<FileToValidateDelimiterConstraint, FileToValidate>{
    @Override
    public boolean isValid(FileToValidate t, ConstraintValidatorContext cvc) {
         if (t.getDataType() == null || !(t.getDataType().equals(DataType.CSV) || t.getDataType().equals(DataType.TXT))) {
            return true;
        }
        return t.getDelimiteurColonne() != null && t.getDelimiteurLigne() != null;
    }
}
