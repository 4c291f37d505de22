/*
 * Describes one field of a JSON layout: its name, data type, class name, collection and required
 * flags, date format and separator, and child descriptions. Together these form a tree through
 * jsonDataTypes. The constructors that take a child list always set typeDonnee to OBJET, while the
 * ones that take a TypeDonnee keep the default empty child list.
 */
package com.zallefen.dynamicjsonparser.pojo;

import com.zallefen.dynamicjsonparser.enums.TypeDonnee;

import java.util.ArrayList;
import java.util.List;

public class JsonDataType {
    private String fieldName;
    private TypeDonnee typeDonnee;
    /**
     * The default is an empty list, but the list-taking constructors replace it with the caller's
     * list as given, which may be null.
     */
    private List<JsonDataType> jsonDataTypes = new ArrayList<>();
    private boolean collection;
    private String className;
    /**
     * formatDate and separateurDate are never set by a constructor; they stay null until their
     * setters are called.
     */
    private String formatDate;
    private String separateurDate;
    private boolean required;

    public JsonDataType(String fieldName, TypeDonnee typeDonnee, String className, boolean collection) {
        this.fieldName = fieldName;
        this.typeDonnee = typeDonnee;
        this.className = className;
        this.collection = collection;
    }

    /**
     * Any node with children is marked OBJET whatever the caller intends; required stays false in
     * this four-argument form.
     */
    public JsonDataType(String fieldName, List<JsonDataType> jsonDataTypes, String className, boolean collection) {
        this.fieldName = fieldName;
        this.jsonDataTypes = jsonDataTypes;
        this.className = className;
        this.collection = collection;
        this.typeDonnee = TypeDonnee.OBJET;
    }

    /**
     * This form is like the four-argument scalar constructor, but it also sets required, which
     * otherwise defaults to false.
     */
    public JsonDataType(String fieldName, TypeDonnee typeDonnee, String className, boolean required, boolean collection) {
        this.fieldName = fieldName;
        this.typeDonnee = typeDonnee;
        this.className = className;
        this.required = required;
        this.collection = collection;
    }

    public JsonDataType(String fieldName, List<JsonDataType> jsonDataTypes, String className, boolean required, boolean collection) {
        this.fieldName = fieldName;
        this.jsonDataTypes = jsonDataTypes;
        this.className = className;
        this.required = required;
        this.collection = collection;
        this.typeDonnee = TypeDonnee.OBJET;
    }

    @Override
    public String toString() {
        // The output recurses through the child descriptions by way of the list's toString, so a
        // deep tree gives one long nested string.
        return "JsonDataType{" +
               "fieldName=" + fieldName +
               ", typeDonnee=" + typeDonnee +
               ", jsonDataTypes=" + jsonDataTypes +
               ", collection=" + collection +
               ", className=" + className +
               ", formatDate=" + formatDate +
               ", separateurDate=" + separateurDate +
               ", required=" + required +
               '}';
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public TypeDonnee getTypeDonnee() {
        return typeDonnee;
    }

    public void setTypeDonnee(TypeDonnee typeDonnee) {
        this.typeDonnee = typeDonnee;
    }

    public List<JsonDataType> getJsonDataTypes() {
        return jsonDataTypes;
    }

    public void setJsonDataTypes(List<JsonDataType> jsonDataTypes) {
        this.jsonDataTypes = jsonDataTypes;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getSeparateurDate() {
        return separateurDate;
    }

    public void setSeparateurDate(String separateurDate) {
        this.separateurDate = separateurDate;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }


}
