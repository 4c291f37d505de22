/*
 * Turns the input controls of a JavaFX search controller into a list of SearchCriteria, and resets
 * those controls. Both public entry points scan the controller's declared fields that carry
 * @Search and pair each one with the entity field named by the annotation's fieldName. They then
 * branch on the control's type: TextField, ComboBox, DatePicker, single or multi selection
 * control, and TextArea for resetting only. Typed text is parsed into the entity field's type, and
 * picked dates are moved to start or end of day and converted. A separate helper tests whether one
 * object's property matches a search string by reading it through its getter.
 */
package com.nordatix.common.utils;

import com.nordatix.common.annontations.Search;
import com.nordatix.common.customcontrols.AbstractSelectionItem;
import com.nordatix.common.customcontrols.AbstractSelectionList;
import com.nordatix.common.enums.Operateur;
import com.nordatix.common.pojo.SearchCriteria;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

/**
 * Has only static helpers; the private constructor blocks instantiation.
 */
public class SearchFieldUtil {

    private SearchFieldUtil() {
    }

    /**
     * Gets a search criterias.
     *
     *
     * @param searchController
     * @param clazz
     * @return
     */
    public static List<SearchCriteria> getSearchCriterias(Object searchController, Class<?> clazz) {
        // The result is never null. A null controller, or a controller whose fields yield no
        // criteria, gives an empty list. A control that is empty, holds unparseable text, or has
        // no matching entity field adds nothing, rather than adding an entry with a null value.
        List<SearchCriteria> searchCriterias = new ArrayList<>();
        if (searchController != null) {
            Class<?> controllerClazz = searchController.getClass();
            // Only fields declared on the controller's own class are scanned, so @Search fields
            // inherited from a superclass are ignored. The list order follows getDeclaredFields,
            // which guarantees no order.
            for (Field field : controllerClazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(Search.class)) {
                    try {
                        SearchCriteria searchCriteria = createSearchCriteria(field, clazz, searchController);
                        if (searchCriteria != null) {
                            searchCriterias.add(searchCriteria);
                        }
                    } catch (IllegalArgumentException | IntrospectionException | IllegalAccessException | InvocationTargetException ex) {
                        Logger.getLogger(FormFieldBinder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            return searchCriterias;
        } else {
            return searchCriterias;
        }
    }

    /**
     * initilize each search field.
     *
     *
     * @param searchController
     * @param clazz
     */
    public static void initilizeSearchField(Object searchController, Class<?> clazz) {
        // A null controller leaves everything untouched; otherwise each @Search field is handed to
        // initilizeField, which decides whether to reset it.
        if (searchController != null) {
            Class<?> controllerClazz = searchController.getClass();
            for (Field field : controllerClazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(Search.class)) {
                    try {
                        initilizeField(field, clazz, searchController);
                    } catch (IllegalArgumentException | IntrospectionException | IllegalAccessException | InvocationTargetException ex) {
                        Logger.getLogger(FormFieldBinder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Creates a search criteria.
     *
     * @param inputField
     * @param objectClazz
     * @param searchController
     * @return
     * @throws IllegalArgumentException
     * @throws IntrospectionException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private static SearchCriteria createSearchCriteria(Field inputField, Class<?> objectClazz, Object searchController) throws IllegalArgumentException, IntrospectionException, IllegalAccessException, InvocationTargetException {
        // The branch is chosen with isAssignableFrom on the declared type of the controller field,
        // and the first branch that passes wins. So a field declared as TextField enters the first
        // branch, and so would one declared with a supertype such as Object. A result of null
        // means no criterion, and the caller drops it.
        SearchCriteria searchCriteria = null;
        if (inputField.getType().isAssignableFrom(TextField.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                // A criterion is built only when the entity class declares a field whose name
                // equals the annotation's fieldName; if none does, the method returns null.
                if (objectField.getName().equals(search.fieldName())) {
                    inputField.setAccessible(true);
                    // The criterion gets its name, type and operator first, then a parsed value
                    // below, and it is thrown away if no value can be produced.
                    searchCriteria = new SearchCriteria();
                    searchCriteria.setFieldName(search.fieldName());
                    searchCriteria.setFieldType(objectField.getType());
                    searchCriteria.setOperateur(search.operateur());
                    try {
                        TextField textField = (TextField) inputField.get(searchController);
                        // Text is parsed into the entity field's type, and boxed and primitive
                        // types are treated alike. For example, a Long field with text "42" gets
                        // 42L. A null or empty text, or an entity type not listed here such as
                        // Boolean, falls through to the else branch and yields null.
                        if (((objectField.getType().equals(Double.class) || objectField.getType().equals(double.class)) && textField.getText() != null && !textField.getText().isEmpty()) == true) {
                            searchCriteria.setFieldValue(Double.parseDouble(textField.getText()));
                        } else if (((objectField.getType().equals(Float.class) || objectField.getType().equals(float.class)) && textField.getText() != null && !textField.getText().isEmpty()) == true) {
                            searchCriteria.setFieldValue(Float.parseFloat(textField.getText()));
                        } else if (((objectField.getType().equals(Long.class) || objectField.getType().equals(long.class)) && textField.getText() != null && !textField.getText().isEmpty()) == true) {
                            searchCriteria.setFieldValue(Long.parseLong(textField.getText()));
                        } else if (((objectField.getType().equals(Integer.class) || objectField.getType().equals(int.class)) && textField.getText() != null && !textField.getText().isEmpty()) == true) {
                            searchCriteria.setFieldValue(Integer.parseInt(textField.getText()));
                        } else if (objectField.getType().equals(String.class) && textField.getText() != null && !textField.getText().isEmpty()) {
                            searchCriteria.setFieldValue(textField.getText());
                        } else if (objectField.getType().equals(BigDecimal.class) && textField.getText() != null && !textField.getText().isEmpty()) {
                            // BigDecimal keeps the exact decimal text, so "0.10" is stored with
                            // scale 2.
                            searchCriteria.setFieldValue(new BigDecimal(textField.getText()));
                        } else {
                            searchCriteria = null;
                        }
                    } catch (NumberFormatException ex) {
                        // Text that does not parse, such as "4.2" for a Long field, makes the
                        // whole field drop out of the search instead of failing the batch.
                        searchCriteria = null;
                        ex.printStackTrace();
                    }
                    break;
                }
            }
            return searchCriteria;
        } else if (inputField.getType().isAssignableFrom(ComboBox.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName())) {
                    inputField.setAccessible(true);
                    ComboBox comboBox = (ComboBox) inputField.get(searchController);
                    Object value = comboBox.getSelectionModel().getSelectedItem();
                    if (value != null) {
                        searchCriteria = new SearchCriteria();
                        searchCriteria.setFieldName(search.fieldName());
                        searchCriteria.setFieldType(objectField.getType());
                        searchCriteria.setOperateur(search.operateur());
                        searchCriteria.setFieldValue(comboBox.getSelectionModel().getSelectedItem());
                    } else {
                        searchCriteria = null;
                    }
                    break;
                }
            }
            return searchCriteria;
        } else if (inputField.getType().isAssignableFrom(AbstractSelectionItem.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.operateur().equals(Operateur.EQUALS)) {
                    inputField.setAccessible(true);
                    AbstractSelectionItem abstractSelectionItem = (AbstractSelectionItem) inputField.get(searchController);
                    Object value = abstractSelectionItem.getSelectedElement();
                    if (value != null) {
                        searchCriteria = new SearchCriteria();
                        searchCriteria.setFieldName(search.fieldName());
                        searchCriteria.setFieldType(objectField.getType());
                        searchCriteria.setOperateur(search.operateur());
                        searchCriteria.setFieldValue(value);
                    } else {
                        searchCriteria = null;
                    }
                    break;
                }
            }
            return searchCriteria;
        } else if (inputField.getType().isAssignableFrom(AbstractSelectionList.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.operateur().equals(Operateur.IN)) {
                    inputField.setAccessible(true);
                    AbstractSelectionList abstractSelectionList = (AbstractSelectionList) inputField.get(searchController);
                    Set value = abstractSelectionList.getSelectedElements();
                    if (value != null && !value.isEmpty()) {
                        searchCriteria = new SearchCriteria();
                        searchCriteria.setFieldName(search.fieldName());
                        searchCriteria.setFieldType(objectField.getType());
                        searchCriteria.setOperateur(search.operateur());
                        searchCriteria.setFieldValue(value);
                    } else {
                        searchCriteria = null;
                    }
                    break;
                }
            }
            return searchCriteria;
        } else if (inputField.getType().isAssignableFrom(DatePicker.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                // Only these six comparison operators are handled; with any other operator the
                // date control produces no criterion.
                if (objectField.getName().equals(search.fieldName())
                        && (search.operateur().equals(Operateur.EQUALS)
                        || search.operateur().equals(Operateur.NOT_EQUALS)
                        || search.operateur().equals(Operateur.GREATER_THAN)
                        || search.operateur().equals(Operateur.LESS_THAN)
                        || search.operateur().equals(Operateur.GREATER_OR_EQUALS_THAN)
                        || search.operateur().equals(Operateur._LESS_OR_EQUALS_THAN))) {
                    inputField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) inputField.get(searchController);
                    // With no date picked the loop still breaks and null is returned. If the
                    // entity type is none of the four handled below, the result is null as well.
                    if (datePicker.getValue() != null) {
                        // With endOfDay false a picked day D becomes D at 00:00, and with it true
                        // D at 23:59 with zero seconds.
                        if (objectField.getType().equals(LocalDateTime.class)) {
                            LocalDateTime value = !search.endOfDay() ? datePicker.getValue().atStartOfDay()
                                    : datePicker.getValue().atTime(23, 59);
                            if (value != null) {
                                searchCriteria = new SearchCriteria();
                                searchCriteria.setFieldName(search.fieldName());
                                searchCriteria.setFieldType(objectField.getType());
                                searchCriteria.setOperateur(search.operateur());
                                searchCriteria.setFieldValue(value);
                            } else {
                                searchCriteria = null;
                            }
                        } else if (objectField.getType().equals(Date.class)) {
                            // Same start or end of day as above, then turned into a Date through
                            // the system default time zone by convertToDateViaInstant.
                            LocalDateTime date = !search.endOfDay() ? datePicker.getValue().atStartOfDay()
                                    : datePicker.getValue().atTime(23, 59);
                            Date value = convertToDateViaInstant(date);
                            if (value != null) {
                                searchCriteria = new SearchCriteria();
                                searchCriteria.setFieldName(search.fieldName());
                                searchCriteria.setFieldType(objectField.getType());
                                searchCriteria.setOperateur(search.operateur());
                                searchCriteria.setFieldValue(value);
                            } else {
                                searchCriteria = null;
                            }
                        } else if (objectField.getType().equals(LocalDate.class)) {
                            // A LocalDate field takes the picked day unchanged, and endOfDay is
                            // ignored.
                            LocalDate value = datePicker.getValue();
                            if (value != null) {
                                searchCriteria = new SearchCriteria();
                                searchCriteria.setFieldName(search.fieldName());
                                searchCriteria.setFieldType(objectField.getType());
                                searchCriteria.setOperateur(search.operateur());
                                searchCriteria.setFieldValue(value);
                            } else {
                                searchCriteria = null;
                            }
                        } else if (objectField.getType().equals(String.class) && (search.dateFormat() != null && !search.dateFormat().isEmpty())) {
                            LocalDateTime date = !search.endOfDay() ? datePicker.getValue().atStartOfDay()
                                    : datePicker.getValue().atTime(23, 59);
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(search.dateFormat());
                            String value = date.format(formatter);
                            if (value != null) {
                                searchCriteria = new SearchCriteria();
                                searchCriteria.setFieldName(search.fieldName());
                                searchCriteria.setFieldType(objectField.getType());
                                searchCriteria.setOperateur(search.operateur());
                                searchCriteria.setFieldValue(value);
                            } else {
                                searchCriteria = null;
                            }
                        }
                    }
                    break;
                }
            }
            return searchCriteria;
        }
        // Reached for control types with no branch above, such as TextArea, which initilizeField
        // resets but which never yields a criterion.
        return searchCriteria;
    }

    /**
     * Initilize search field.
     *
     * @param inputField
     * @param objectClazz
     * @param searchController
     */
    private static void initilizeField(Field inputField, Class<?> objectClazz, Object searchController) throws IllegalArgumentException, IntrospectionException, IllegalAccessException, InvocationTargetException {
        // A control is reset only when the entity class declares the annotated fieldName and the
        // annotation's editable flag is true, so non-editable controls keep their contents.
        if (inputField.getType().isAssignableFrom(TextField.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    TextField textField = (TextField) inputField.get(searchController);
                    // Text controls are reset to empty text rather than null.
                    textField.setText("");
                    break;
                }
            }
        } else if (inputField.getType().isAssignableFrom(TextArea.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    TextArea textArea = (TextArea) inputField.get(searchController);
                    textArea.setText("");
                    break;
                }
            }
        } else if (inputField.getType().isAssignableFrom(ComboBox.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                // Declared field names are unique within a class, so at most one entity field
                // matches here even without a break.
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    ComboBox comboBox = (ComboBox) inputField.get(searchController);
                    // Setting the value to null clears the selection shown in the combo box.
                    comboBox.valueProperty().set(null);
                }
            }
        } else if (inputField.getType().isAssignableFrom(DatePicker.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) inputField.get(searchController);
                    // A null value leaves the date picker with no date, which makes
                    // createSearchCriteria skip it.
                    datePicker.setValue(null);
                }
            }
        } else if (inputField.getType().isAssignableFrom(AbstractSelectionItem.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    AbstractSelectionItem abstractSelectionItem = (AbstractSelectionItem) inputField.get(searchController);
                    abstractSelectionItem.setOldElement(null);
                }
            }
        } else if (inputField.getType().isAssignableFrom(AbstractSelectionList.class)) {
            Search search = inputField.getAnnotation(Search.class);
            for (Field objectField : objectClazz.getDeclaredFields()) {
                if (objectField.getName().equals(search.fieldName()) && search.editable()) {
                    inputField.setAccessible(true);
                    AbstractSelectionList abstractSelectionList = (AbstractSelectionList) inputField.get(searchController);
                    // The multi-selection control gets a fresh empty HashSet rather than null.
                    abstractSelectionList.setOldElements(new HashSet<>());
                }
            }
        }
    }

    /**
     * Return true if the a filed is matching the value in the object.
     *
     * @param fieldName
     * @param value
     * @param element
     * @return
     */
    public static boolean isFieldMatchValueInObject(String fieldName, String value, Object element) {
        // The element must not be null, because getClass is called on it. Only a field declared on
        // the element's runtime class is found. A null value, a missing field, a getter failure or
        // an unhandled property type all give false.
        Class<?> clazz = element.getClass();
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            try {
                if (value != null) {
                    // The property is read through its bean getter, not from the field directly,
                    // and the branch below is chosen by the getter's declared return type.
                    PropertyDescriptor pd = new PropertyDescriptor(field.getName(), clazz);
                    Method method = pd.getReadMethod();
                    // Only boxed numeric return types are matched, so a getter returning primitive
                    // int has typeClass int.class, fits no branch and gives false.
                    Class<?> typeClass = method.getReturnType();
                    Object methodValue = method.invoke(element);
                    if (methodValue == null) {
                        return false;
                    } else if (typeClass.equals(BigDecimal.class)) {
                        try {
                            // The comparison is exact, after converting both sides to double. A
                            // BigDecimal of 10.50 matches the value "10.5", and text that is not a
                            // number gives false.
                            double val = Double.valueOf(value);
                            if (((BigDecimal) methodValue).doubleValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Double.class)) {
                        try {
                            double val = Double.valueOf(value);
                            if (((Double) methodValue).doubleValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Float.class)) {
                        try {
                            float val = Float.valueOf(value);
                            if (((Float) methodValue).floatValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Long.class)) {
                        try {
                            long val = Long.valueOf(value);
                            if (((Long) methodValue).longValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Integer.class)) {
                        try {
                            int val = Integer.valueOf(value);
                            if (((Integer) methodValue).intValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Short.class)) {
                        try {
                            // Text out of range, such as "300" for a Short property (or above 127
                            // for a Byte property), throws NumberFormatException and gives false.
                            short val = Short.valueOf(value);
                            if (((Short) methodValue).shortValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(Byte.class)) {
                        try {
                            byte val = Byte.valueOf(value);
                            if (((Byte) methodValue).byteValue() == val) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else if (typeClass.equals(String.class)) {
                        String methodString = (String) methodValue;
                        // Strings match case-insensitively as substrings: a property "Paris"
                        // matches the value "ar".
                        if (methodString != null && methodString.toLowerCase().contains(value.toLowerCase())) {
                            return true;
                        }
                    }
                }
            } catch (IntrospectionException | IllegalArgumentException | InvocationTargetException ex) {
            }
            return false;
        } catch (NoSuchFieldException | SecurityException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Reads the local date-time in the JVM's default zone, so the same input can give different
     * instants on differently configured machines. A time that falls in a daylight-saving gap is
     * moved forward by the length of the gap.
     */
    private static Date convertToDateViaInstant(LocalDateTime dateToConvert) {
        return Date.from(dateToConvert
                .atZone(ZoneId.systemDefault())
                .toInstant());
    }
}
