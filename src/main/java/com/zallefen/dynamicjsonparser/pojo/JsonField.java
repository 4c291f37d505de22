/*
 * Describes one member of a class that RuntimeClassBuilder is to generate. A member either has a
 * Java type in clazz, or a non-empty dynamicFields list that describes a nested class. name,
 * className and collection are fixed at construction, while clazz can be filled in later:
 * RuntimeClassBuilder calls setClazz with the nested class it has just loaded.
 */
package com.zallefen.dynamicjsonparser.pojo;

import java.util.ArrayList;
import java.util.List;

public class JsonField {
    /**
     * A raw Class. While it is null and there are no nested fields, RuntimeClassBuilder emits no
     * member for this entry, and LocalDate here is turned into String.
     */
    private Class clazz;
    private final String name;
    /**
     * Within one list, only the first element's className names the generated class, and for a
     * nested list that value is used to look the class up.
     */
    private final String className;
    /**
     * lengthh is set only by the six-argument constructors and defaults to 0.
     */
    private int lengthh;
    /**
     * The default is an empty list, but the list-taking constructors store the caller's list as
     * is, which may be null. RuntimeClassBuilder checks for both null and empty.
     */
    private List<JsonField> dynamicFields = new ArrayList<>();
    private final boolean collection;
    private boolean required;
    private String formatDate;
    private String separateurDate;

    public JsonField(Class clazz, String name, String className, boolean collection) {
        this.clazz = clazz;
        this.name = name;
        this.className = className;
        this.collection = collection;
    }

    public JsonField(String name, List<JsonField> dynamicFields, String className, boolean collection) {
        this.name = name;
        this.dynamicFields = dynamicFields;
        this.className = className;
        this.collection = collection;
    }

    public JsonField(Class clazz, String name, String className,int lengthh, boolean required, boolean collection) {
        this.clazz = clazz;
        this.name = name;
        this.className = className;
        this.lengthh = lengthh;
        this.required = required;
        this.collection = collection;
    }

    public JsonField(String name, List<JsonField> dynamicFields, String className, int lengthh, boolean required, boolean collection) {
        this.name = name;
        this.dynamicFields = dynamicFields;
        this.className = className;
        this.lengthh = lengthh;
        this.required = required;
        this.collection = collection;
    }

    @Override
    public String toString() {
        // The label reads "DynamicField", and lengthh is not included.
        return "DynamicField{" +
               "clazz=" + clazz +
               ", name=" + name +
               ", className=" + className +
               ", dynamicFields=" + dynamicFields +
               ", collection=" + collection +
               ", required=" + required +
               ", formatDate=" + formatDate +
               ", separateurDate=" + separateurDate +
               '}';
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<JsonField> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(List<JsonField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public boolean isCollection() {
        return collection;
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

    public int getLengthh() {
        return lengthh;
    }

    public void setLengthh(int lengthh) {
        this.lengthh = lengthh;
    }

}
