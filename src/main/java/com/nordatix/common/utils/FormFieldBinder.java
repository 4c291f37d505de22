/*
 * Copies values in both directions between the JavaFX controls held in a controller's fields and
 * the properties of a bean, using reflection. Each controller field marked with Champ names a bean
 * field through mappedBy, and that name is then used as a JavaBeans property with a getter and a
 * setter. bindObjetToFormField and bind read each property through its getter, show it in the
 * matching control and lock the control according to the TypeOperation. createBean,
 * bindFormFieldToObjet and reverseBind go the other way: they read each control, turn text into
 * the number type given by Champ.type, and call the setter. Both directions find fields on the
 * controller and on the bean through getAllFields, and both choose a branch by the declared type
 * of the controller field.
 */
package com.nordatix.common.utils;

import com.nordatix.common.annontations.Champ;
import com.nordatix.common.customcontrols.AbstractNestedEntityTable;
import com.nordatix.common.customcontrols.AbstractSelectionItem;
import com.nordatix.common.customcontrols.AbstractSelectionList;
import com.nordatix.common.customcontrols.CsvColumnSelection;
import com.nordatix.common.customcontrols.CustomDirectoryChooser;
import com.nordatix.common.customcontrols.CustomFileChooser;
import com.nordatix.common.enums.TypeOperation;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

/**
 * Has no instance state, so bindObjetToFormField and bind depend only on their arguments, and any
 * instance can be reused for any form.
 */
public class FormFieldBinder<T> {

    /**
     * Builds a new bean and fills it from the controller's annotated controls in one step.
     * Properties whose controls fail to parse or convert keep the values the constructor gave
     * them.
     */
    public static <U> U createBean(Class<U> clazz, Initializable controller) throws InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor. Failures here are not caught and reach the
        // caller as InstantiationException or IllegalAccessException.
        U currentObject = clazz.newInstance();

        // The bean is filled in place, so the same instance that was filled is the one returned.
        bindFormFieldToObjet(currentObject, controller);

        return currentObject;
    }

    /**
     * Walks every Champ-marked field of the controller and writes its control's current content
     * into the bean through reverseBind. The bean is changed in place and nothing is returned.
     */
    public static void bindFormFieldToObjet(Object currentObject, Object inputsOwner) {

        // A null bean or controller makes the whole call a no-op without any error, so callers
        // cannot tell a skipped bind from a completed one.
        if (currentObject == null || inputsOwner == null) {
            return;
        }

        // The runtime class is used rather than a declared type, so fields of a controller
        // subclass and of all its superclasses are visited.
        final Class<?> paneClazz = inputsOwner.getClass();

        
        // Fields come in the order getDeclaredFields gives for each class, which the reflection
        // API does not fix. Code here must therefore not rely on one control being written before
        // another.
        for (Field field : getAllFields(paneClazz)) {

            // Controls without the annotation are never read, even if a bean field shares their
            // name.
            if (field.isAnnotationPresent(Champ.class)) {
                try {
                    FormFieldBinder.reverseBind(field, currentObject, inputsOwner);
                } catch (IllegalArgumentException | IntrospectionException | IllegalAccessException | InvocationTargetException ex) {
                    // Each failure is logged and the loop moves on, so one bad control does not
                    // stop the others. For example, an empty text field bound to an Integer makes
                    // Integer.parseInt throw NumberFormatException, which is an
                    // IllegalArgumentException. The failure is logged at SEVERE and that property
                    // keeps its old value. ClassCastException and NullPointerException are not
                    // listed in this catch, so they leave the loop.
                    Logger.getLogger(FormFieldBinder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
    }

    /**
     * Shows the bean's values in the controller's Champ-marked controls and applies the read-only
     * rules for the given operation. Each field is handled by bind.
     */
    public void bindObjetToFormField(Object currentObject, Object inputsOwner, TypeOperation typeOperation) {

        // Returning early leaves every control exactly as it was, including its editable or
        // disabled state.
        if (currentObject == null || inputsOwner == null) {
            return;
        }

        final Class<?> paneClazz = inputsOwner.getClass();

        // Inherited controller fields are included, so inputs declared on a base controller class
        // are filled as well.
        for (Field field : getAllFields(paneClazz)) {

            if (field.isAnnotationPresent(Champ.class)) {
                try {
                    // bind uses typeOperation only to lock controls. The value shown is the same
                    // for every operation.
                    bind(field, currentObject, inputsOwner, typeOperation);
                } catch (IllegalArgumentException | IntrospectionException | IllegalAccessException | InvocationTargetException ex) {
                    // Only the listed reflection and argument failures are logged and skipped. A
                    // ClassCastException from Champ.type().cast, or an uninjected control, stops
                    // the loop for the remaining fields.
                    Logger.getLogger(FormFieldBinder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
        
    }

    /**
     * Chooses a branch by the declared type of the controller field. Each branch then does the
     * same steps: find the bean field named by mappedBy, read it through its getter, put it into
     * the control, and maybe lock the control. The first matching test wins, so the order of the
     * branches matters.
     */
    public void bind(Field inputField, Object currentObject, Object inputsOwner, TypeOperation typeOperation) throws IllegalArgumentException, IntrospectionException, IllegalAccessException, InvocationTargetException {

        // isAssignableFrom is true when the declared type equals TextField or is a supertype of
        // it. A field declared as TextField matches here. A field declared as PasswordField does
        // not, because PasswordField is not assignable from TextField, and it falls through to its
        // own branch. A field declared with a wider type such as Control also lands here.
        if (inputField.getType().isAssignableFrom(TextField.class)) {

            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            // Searches the bean class first and then its superclasses, taking the first field with
            // a matching name. A bean field that shadows one from a parent class therefore wins.
            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            // A mappedBy that names no bean field skips this control without logging anything.
            // This ends bind, which handles one control per call.
            if (objectField == null) {
                return;
            }

            // The two-argument PropertyDescriptor needs both a getter and a setter for the name,
            // for example getPrice and setPrice for a field named price. If either is missing it
            // throws IntrospectionException, which the caller logs.
            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            // Controller inputs are often private injected fields, so access has to be opened
            // before get() can read them.
            inputField.setAccessible(true);

            // The control must already exist. If the field is still null, the setText call below
            // throws a NullPointerException that is not caught.
            final TextField textField = (TextField) inputField.get(inputsOwner);

            // The value must be an instance of Champ.type, or cast throws ClassCastException. For
            // example, an Integer 42 with type Integer shows "42", and a null property shows an
            // empty field rather than the word null.
            textField.setText(value != null ? "" + champ.type().cast(value) : "");

            // VIEW always makes the control read-only. UPDATE does so only for fields whose Champ
            // has update set to false, and any other operation leaves the control editable.
            // Nothing here ever sets it back to editable, so a lock from an earlier call stays in
            // place.
            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                textField.setEditable(false);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                textField.setEditable(false);
            }

        } else if (inputField.getType().isAssignableFrom(TextArea.class)) {

            // Follows the same steps as the TextField branch. TextArea is not related to TextField
            // by inheritance, so it needs its own type test.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);
            final TextArea textArea = (TextArea) inputField.get(inputsOwner);

            // The same cast rule applies: the getter's value must match Champ.type or a
            // ClassCastException escapes.
            textArea.setText(value != null ? "" + champ.type().cast(value) : "");

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                textArea.setEditable(false);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                textArea.setEditable(false);
            }

        } else if (inputField.getType().isAssignableFrom(PasswordField.class)) {

            // Reached only when the field is declared exactly as PasswordField or as some type
            // between it and TextField. A field declared as TextField that holds a PasswordField
            // goes to the TextField branch instead, with the same result.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);

            final PasswordField passwordField = (PasswordField) inputField.get(inputsOwner);
            // The stored value is placed in the field as plain text, through the same string
            // conversion used for other text controls.
            passwordField.setText(value != null ? "" + champ.type().cast(value) : "");

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                passwordField.setEditable(false);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                passwordField.setEditable(false);
            }

        } else if (inputField.getType().isAssignableFrom(Spinner.class)) {

            // Spinners are handled through their text editor, so the round trip with reverseBind
            // goes entirely through text.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {

                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);

            final Spinner spinner = (Spinner) inputField.get(inputsOwner);
            // Writes the editor's text directly instead of setting a value on the spinner's value
            // factory. reverseBind later reads this same editor text back.
            spinner.getEditor().setText(value != null ? "" + champ.type().cast(value) : "");

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                // The spinner's editable flag is what stops typing in its editor, so it is the
                // flag used for locking here.
                spinner.setEditable(false);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                spinner.setEditable(false);
            }

        } else if (inputField.getType().isAssignableFrom(CheckBox.class)) {

            // The getter's result is used as-is. Champ.type plays no part in this branch.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {

                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }

            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);

            CheckBox checkBox = (CheckBox) inputField.get(inputsOwner);
            // A null Boolean leaves the box unticked.
            checkBox.setSelected(Boolean.TRUE.equals(value));

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                // CheckBox has no editable property, so locking disables the whole control
                // instead.
                checkBox.setDisable(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                checkBox.setDisable(true);
            }

        } else if (inputField.getType().isAssignableFrom(ComboBox.class)) {

            // The item to select is taken from the bean, so the combo box's items should already
            // contain it before this runs.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {

                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }

            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);

            final ComboBox comboBox = (ComboBox) inputField.get(inputsOwner);
            // A null property passes cast unchanged. A non-null value of another class than
            // Champ.type throws ClassCastException, which the catch in bindObjetToFormField does
            // not cover.
            comboBox.getSelectionModel().select(champ.type().cast(value));

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                comboBox.setDisable(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                comboBox.setDisable(true);
            }

        } else if (inputField.getType().isAssignableFrom(DatePicker.class)) {

            // Accepts either a LocalDate or a Date property and chooses the path by the runtime
            // class of the value, not by Champ.type.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            // A null value, or one of any other class, matches neither test. The picker then keeps
            // its previous date and is not locked, even for VIEW.
            if (value instanceof LocalDate) {
                inputField.setAccessible(true);
                DatePicker datePicker = (DatePicker) inputField.get(inputsOwner);
                datePicker.setValue((LocalDate) value);

                if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                    datePicker.setDisable(true);
                } else if (typeOperation.equals(TypeOperation.VIEW)) {
                    datePicker.setDisable(true);
                }

            } else {

                if (value instanceof Date) {
                    inputField.setAccessible(true);

                    DatePicker datePicker = (DatePicker) inputField.get(inputsOwner);
                    // The Date is converted to a day using the system default time zone. An
                    // instant close to midnight can therefore show a different day on a machine
                    // set to another zone.
                    LocalDate newDate = ((Date) value).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                    datePicker.setValue(newDate);

                    if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                        datePicker.setDisable(true);
                    } else if (typeOperation.equals(TypeOperation.VIEW)) {
                        datePicker.setDisable(true);
                    }

                }

            }

        } else if (inputField.getType().isAssignableFrom(AbstractSelectionList.class)) {

            // The property is expected to hold a Set. It is shown as the control's existing
            // selection.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            // The cast is unchecked, so only a non-Set result fails here. Element types are not
            // checked, and a null property is passed straight on.
            Set<Object> value = (Set<Object>) method.invoke(currentObject);

            inputField.setAccessible(true);
            final AbstractSelectionList abstractSelectionList = (AbstractSelectionList) inputField.get(inputsOwner);

            // The bean's set is handed to the control through setOldElements. reverseBind later
            // reads it back through getSelectedElements.
            abstractSelectionList.setOldElements(value);

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                // Locking hides the selection rather than disabling the control, which is
                // different from the other branches.
                abstractSelectionList.setShowSelection(false);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                abstractSelectionList.setShowSelection(false);
            }

        } else if (inputField.getType().isAssignableFrom(AbstractSelectionItem.class)) {

            // Handles a single selected element. The value is passed through without being cast to
            // Champ.type.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {

                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }

            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);
            final AbstractSelectionItem abstractSelectionItem = (AbstractSelectionItem) inputField.get(inputsOwner);

            // Any value, including null, is passed to the control unchanged.
            abstractSelectionItem.setOldElement(value);

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                abstractSelectionItem.setDisable(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                abstractSelectionItem.setDisable(true);
            }

        } else if (inputField.getType().isAssignableFrom(CustomFileChooser.class)) {

            // Holds a file location as text. Champ.type is not used here.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);
            final CustomFileChooser customFileChooser = (CustomFileChooser) inputField.get(inputsOwner);

            // The value's toString becomes the location, and null becomes an empty location.
            customFileChooser.setFileLocation(value != null ? "" + value : "");

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                customFileChooser.setDisable(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                customFileChooser.setDisable(true);
            }

        } else if (inputField.getType().isAssignableFrom(CustomDirectoryChooser.class)) {

            // Follows the same steps as the file chooser branch, but for a directory location.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            Object value = method.invoke(currentObject);

            inputField.setAccessible(true);
            final CustomDirectoryChooser customDirectoryChooser = (CustomDirectoryChooser) inputField.get(inputsOwner);

            // The value's toString becomes the location, and null becomes an empty location.
            customDirectoryChooser.setDirectoryLocation(value != null ? "" + value : "");

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                customDirectoryChooser.setDisable(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                customDirectoryChooser.setDisable(true);
            }

        } else if (inputField.getType().isAssignableFrom(AbstractNestedEntityTable.class)) {

            // The table gets both the child elements and the bean that owns them.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            final Method method = new PropertyDescriptor(objectField.getName(), objectClazz).getReadMethod();
            // Only the cast to Set is checked at runtime. A null set is passed on to setElements
            // as it is.
            Set<Object> value = (Set<Object>) method.invoke(currentObject);

            inputField.setAccessible(true);
            final AbstractNestedEntityTable abstractNestedEntityTable = (AbstractNestedEntityTable) inputField.get(inputsOwner);

            abstractNestedEntityTable.setElements(value);
            // The owning bean is handed over along with its elements, so the table keeps a
            // reference to that bean next to the rows it shows.
            abstractNestedEntityTable.setParentFieldValue(currentObject);

            if (typeOperation.equals(TypeOperation.UPDATE) && !champ.update()) {
                // Locking turns off the table's CRUD operations rather than disabling the whole
                // table.
                abstractNestedEntityTable.setDisableCrud(true);
            } else if (typeOperation.equals(TypeOperation.VIEW)) {
                abstractNestedEntityTable.setDisableCrud(true);
            }

        }

    }

    /**
     * Writes one control's content into the bean through the setter of the property named by
     * mappedBy. Text-based controls are parsed according to Champ.type, and other controls pass
     * their selection or location through unchanged. Like bind, it handles a single field per call
     * and chooses a branch by the field's declared type, in a fixed order.
     */
    public static void reverseBind(Field inputField, Object currentObject, Object inputsOwner) throws IllegalArgumentException, IntrospectionException, IllegalAccessException, InvocationTargetException {

        if (inputField.getType().isAssignableFrom(TextField.class)) {

            final Champ champ = inputField.getAnnotation(Champ.class);
            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            // An unknown mappedBy writes nothing and reports nothing.
            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            // Access is opened before reading because the controller field may be private. A null
            // control leads to a NullPointerException on getText.
            final TextField textField = (TextField) inputField.get(inputsOwner);

            // The target type comes from Champ.type, not from the setter's parameter type. For
            // example, type Double with text "3.5" passes 3.5, and BigDecimal with "12.50" passes
            // a value with scale 2. Integer with "12.0" or with empty text throws
            // NumberFormatException, which bindFormFieldToObjet logs before moving on.
            if (champ.type().equals(Double.class)) {
                // Method.invoke unboxes the parsed wrapper, so the setter may take a double or a
                // Double.
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Double.parseDouble(textField.getText()));
            } else if (champ.type().equals(Float.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Float.parseFloat(textField.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textField.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textField.getText()));
            } else if (champ.type().equals(Integer.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Integer.parseInt(textField.getText()));
            } else if (champ.type().equals(BigDecimal.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, new BigDecimal(textField.getText()));
            } else {
                // Any type not listed above gets the raw text. The setter must then accept a
                // String, or invoke throws IllegalArgumentException for the argument mismatch,
                // which is logged.
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, textField.getText());
            }

        } else if (inputField.getType().isAssignableFrom(TextArea.class)) {

            // Uses the same parse rules as the TextField branch, applied to the area's text.
            final Champ champ = inputField.getAnnotation(Champ.class);
            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final TextArea textArea = (TextArea) inputField.get(inputsOwner);

            if (champ.type().equals(Double.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Double.parseDouble(textArea.getText()));
            } else if (champ.type().equals(Float.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Float.parseFloat(textArea.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textArea.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textArea.getText()));
            } else if (champ.type().equals(Integer.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Integer.parseInt(textArea.getText()));
            } else if (champ.type().equals(BigDecimal.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, new BigDecimal(textArea.getText()));
            } else {
                // Multi-line text reaches the setter unchanged, line breaks included.
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, textArea.getText());
            }

        } else if (inputField.getType().isAssignableFrom(PasswordField.class)) {

            // Uses the same parse rules as the TextField branch, applied to the password text.
            final Champ champ = inputField.getAnnotation(Champ.class);
            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final PasswordField textField = (PasswordField) inputField.get(inputsOwner);

            if (champ.type().equals(Double.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Double.parseDouble(textField.getText()));
            } else if (champ.type().equals(Float.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Float.parseFloat(textField.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textField.getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(textField.getText()));
            } else if (champ.type().equals(Integer.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Integer.parseInt(textField.getText()));
            } else if (champ.type().equals(BigDecimal.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, new BigDecimal(textField.getText()));
            } else {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, textField.getText());
            }

        } else if (inputField.getType().isAssignableFrom(Spinner.class)) {

            // Reads the editor's text rather than the spinner's value. Text typed but not yet
            // committed is therefore what gets stored.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final Spinner spinner = (Spinner) inputField.get(inputsOwner);

            // Parsing follows Champ.type, just as in the text field branches.
            if (champ.type().equals(Double.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Double.parseDouble(spinner.getEditor().getText()));
            } else if (champ.type().equals(Float.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Float.parseFloat(spinner.getEditor().getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(spinner.getEditor().getText()));
            } else if (champ.type().equals(Long.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Long.parseLong(spinner.getEditor().getText()));
            } else if (champ.type().equals(Integer.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, Integer.parseInt(spinner.getEditor().getText()));
            } else if (champ.type().equals(BigDecimal.class)) {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, new BigDecimal(spinner.getEditor().getText()));
            } else {
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, spinner.getEditor().getText());
            }

        } else if (inputField.getType().isAssignableFrom(CheckBox.class)) {

            // Champ.type is ignored here, and the selected state is always written as a boolean.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            CheckBox checkBox = (CheckBox) inputField.get(inputsOwner);
            // isSelected returns a primitive boolean, which is boxed for invoke, so the setter may
            // take a boolean or a Boolean.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, checkBox.isSelected());

        } else if (inputField.getType().isAssignableFrom(ComboBox.class)) {

            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            // The selected item is passed on without any cast or conversion.
            final ComboBox comboBox = (ComboBox) inputField.get(inputsOwner);
            // With nothing selected the selected item is null, and null is handed to the setter.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, comboBox.getSelectionModel().getSelectedItem());

        } else if (inputField.getType().isAssignableFrom(DatePicker.class)) {

            // Champ.type decides which form of date the setter receives.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);

            Date date;

            // A LocalDate property receives the picker's value directly, including null when no
            // date is picked.
            if (champ.type().equals(LocalDate.class)) {
                DatePicker datePicker = (DatePicker) inputField.get(inputsOwner);
                new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, datePicker.getValue());
            } else {

                // Any type other than LocalDate or Date writes nothing, so the property keeps its
                // old value.
                if (champ.type().equals(Date.class)) {
                    DatePicker datePicker = (DatePicker) inputField.get(inputsOwner);

                    // The picked day is turned into the instant of its start in the system default
                    // time zone, that is midnight local time. An empty picker gives null.
                    date = datePicker.getValue() != null ? Date.from(datePicker.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant()) : null;
                    new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, date);
                }

            }

        } else if (inputField.getType().isAssignableFrom(AbstractSelectionList.class)) {

            // The control's current selection replaces the whole property in one setter call.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final AbstractSelectionList abstractSelectionList = (AbstractSelectionList) inputField.get(inputsOwner);

            // The collection returned by getSelectedElements goes to the setter as-is, so the bean
            // may share it with the control.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, abstractSelectionList.getSelectedElements());

        } else if (inputField.getType().isAssignableFrom(CsvColumnSelection.class)) {

            // bind has no branch for this control type, so pushing a bean into the form leaves it
            // unchanged. It is only read here.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final CsvColumnSelection columnSelection = (CsvColumnSelection) inputField.get(inputsOwner);

            // The control's getFields result becomes the property value without any conversion.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, columnSelection.getFields());

        } else if (inputField.getType().isAssignableFrom(AbstractSelectionItem.class)) {

            // Reads the single chosen element back into the bean.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);

            final AbstractSelectionItem abstractSelectionItem = (AbstractSelectionItem) inputField.get(inputsOwner);

            // A control with nothing chosen passes whatever getSelectedElement returns, null
            // included.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, abstractSelectionItem.getSelectedElement());

        } else if (inputField.getType().isAssignableFrom(CustomFileChooser.class)) {

            // Reads the location text back into the bean.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final CustomFileChooser customFileChooser = (CustomFileChooser) inputField.get(inputsOwner);

            // The setter receives the location exactly as getFileLocation returns it.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, customFileChooser.getFileLocation());

        } else if (inputField.getType().isAssignableFrom(CustomDirectoryChooser.class)) {

            // Reads the directory text back into the bean.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final CustomDirectoryChooser customDirectoryChooser = (CustomDirectoryChooser) inputField.get(inputsOwner);

            // The setter receives the location exactly as getDirectoryLocation returns it.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, customDirectoryChooser.getDirectoryLocation());

        } else if (inputField.getType().isAssignableFrom(AbstractNestedEntityTable.class)) {

            // Collects the table's rows into a set for the bean's property.
            final Champ champ = inputField.getAnnotation(Champ.class);

            final Class<?> objectClazz = currentObject.getClass();

            Field objectField = null;

            for (Field field : getAllFields(objectClazz)) {
                if (field.getName().equals(champ.mappedBy())) {
                    objectField = field;
                    break;
                }
            }

            if (objectField == null) {
                return;
            }

            inputField.setAccessible(true);
            final AbstractNestedEntityTable abstractNestedEntityTable = (AbstractNestedEntityTable) inputField.get(inputsOwner);

            // A new set is built on every call, so the bean gets a fresh instance instead of the
            // set bind gave to the table. FXCollections.observableSet is backed by a HashSet, so
            // row order is not kept.
            final ObservableSet observableSet = FXCollections.observableSet();

            // Rows that are equal by equals and hashCode collapse into one entry. For example,
            // three rows of which two are equal end up as a set of two.
            abstractNestedEntityTable.getElementObservableList().forEach(e -> observableSet.add(e));

            // The whole set property is replaced at once.
            new PropertyDescriptor(objectField.getName(), objectClazz).getWriteMethod().invoke(currentObject, observableSet);

        }

    }

    // Declared fields of the class followed by those of all its superclasses.
    private static List<Field> getAllFields(Class<?> type) {
        // A new list is built on each call, so callers may change it without touching shared
        // state.
        List<Field> fields = new ArrayList<>();
        
        // getDeclaredFields includes private fields but not inherited ones. Those are added by the
        // recursion below.
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        
        // The recursion stops when the superclass is null, which happens at Object. For example,
        // for a class B that extends A, the list holds B's fields, then A's, then Object's, which
        // is none. A subclass field therefore comes before a parent field of the same name.
        if (type.getSuperclass() != null) {
            fields.addAll(getAllFields(type.getSuperclass()));
        }
        
        return fields;
    }

}
