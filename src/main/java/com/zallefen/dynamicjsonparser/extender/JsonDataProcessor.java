/*
 * Walks parsed JSON objects against a list of field definitions and fills instances of a generated
 * class, recording each validation problem as an error instead of stopping. iterateThroughNodes
 * calls traverseNode for each top-level node. traverseNode matches each JSON key to a definition
 * and dispatches on the kind of value to one of four traverse methods; the object ones recurse
 * back into traverseNode. Values are checked by validateValue and written through setters named
 * set plus the capitalised field name. All errors go into one shared parsedData, and each message
 * starts with a location prefix built from the current index path.
 */
package com.zallefen.dynamicjsonparser.extender;

import com.fasterxml.jackson.databind.JsonNode;
import com.zallefen.dynamicjsonparser.pojo.CustomError;
import com.zallefen.dynamicjsonparser.pojo.Indexe;
import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.dynamicjsonparser.pojo.JsonParsedData;
import com.zallefen.dynamicjsonparser.pojo.Node;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.validator.GenericValidator;
import org.burningwave.core.Virtual;
import org.burningwave.core.classes.Constructors;

public class JsonDataProcessor {

    private final List<Node> nodes;
    private final Class classOfEntity;
    private final List<JsonField> jsonFields;
    private final String rootClass;
    /**
     * Shared by every traverse method and returned by iterateThroughNodes, so a second call on the
     * same instance appends to the same lists.
     */
    private final JsonParsedData parsedData = new JsonParsedData();

    public JsonDataProcessor(List<Node> nodes, Class classOfEntity, List<JsonField> jsonFields, String rootClass) {
	this.nodes = nodes;
	this.classOfEntity = classOfEntity;
	this.jsonFields = jsonFields;
	this.rootClass = rootClass;
    }

    public JsonParsedData iterateThroughNodes() {
	for (Node node : nodes) {

	    // The index path starts with only the node's position in the file; nested levels append to
	    // copies of this list.
	    Virtual virtualObject = traverseNode(node.getNode(), classOfEntity, jsonFields, Arrays.asList(new Indexe(node.getIndex())), rootClass);
	    // A null result, given when there are no definitions, is still added, so the list keeps
	    // one entry per node.
	    parsedData.getVirtuals().add(virtualObject);

	}
	return parsedData;
    }

    /**
     * Case-insensitive match. If two definitions differ only in case, the first one wins, and null
     * means the key is not defined.
     */
    private JsonField retrieveField(List<JsonField> jsonFields, String fieldName) {
	Optional<JsonField> optJsonField = jsonFields.stream()
		.filter(j -> j.getName().equalsIgnoreCase(fieldName))
		.findFirst();

	if (optJsonField.isPresent()) {
	    return optJsonField.get();
	}

	return null;
    }

    /**
     * fullQualifiedNameOfField is the dotted path used in messages, for example Root.adresse.
     * Returns null, recording no error, when the node, class or definitions are missing.
     */
    private Virtual traverseNode(JsonNode node, Class classOfEntity, List<JsonField> jsonFields, List<Indexe> indexes, String fullQualifiedNameOfField) {

	if (node == null || classOfEntity == null || jsonFields == null || jsonFields.isEmpty()) {
	    return null;
	}

	Iterator<Map.Entry<String, JsonNode>> nodeFields = node.fields();
	// The instance exists before any field is read, so an object with errors is still returned
	// with only its valid fields set.
	Virtual virtualObject = new Constructors().newInstanceOf(classOfEntity);
	Set<String> foundFields = new HashSet<>();
	while (nodeFields.hasNext()) {

	    Map.Entry<String, JsonNode> entry = nodeFields.next();

	    JsonField dynamicField = retrieveField(jsonFields, entry.getKey());
	    if (dynamicField == null) {

		// An unknown key is reported and skipped; the entity is named by the class name of the
		// first definition at this level.
		CustomError customError = constructErrorMessage(indexes);
		customError.getMessage().append("Attribut ")
			.append("\"").append(fullQualifiedNameOfField).append(".").append(entry.getKey()).append("\"")
			.append(" inexistant dans la définition de l'entité ")
			.append("\"").append(jsonFields.get(0).getClassName()).append("\"");

		parsedData.getErrors().add(customError);

		continue;
	    }

	    // Records the definition's name rather than the JSON key, so the required check after the
	    // loop matches whatever case the key used.
	    foundFields.add(dynamicField.getName());

	    // Only a real JSON null prints as the bare text null; a string value "null" prints with
	    // its quotes and is parsed as text.
	    if (entry.getValue().toString().equals("null")) {
		if (dynamicField.isRequired()) {
		    parsedData.getErrors().add(requiredErrorMessage(entry.getKey(), fullQualifiedNameOfField, indexes));

		}
		continue;
	    }

	    // An empty array falls through to traverseSingleTextualNode, where its text is empty, so
	    // it is treated as a missing value.
	    if (entry.getValue().isArray() && entry.getValue().size() > 0) {

		// the kind of the first element decides how the whole array is read
		JsonNode firstElement = entry.getValue().get(0);
		if (firstElement.isObject()) {

		    traverseArrayOfObjectNodes(virtualObject, entry, dynamicField, indexes, fullQualifiedNameOfField);

		} else {
		    traverseArrayOfTextualNodes(virtualObject, entry, dynamicField, indexes, fullQualifiedNameOfField);

		}

	    } else if (entry.getValue().isObject()) {
		traverseSingleObjectNode(virtualObject, entry, dynamicField, indexes, fullQualifiedNameOfField);

	    } else {
		traverseSingleTextualNode(virtualObject, entry, dynamicField, indexes, fullQualifiedNameOfField);
	    }

	}

	// Keys that appeared, even with a null value, are already in foundFields, so each required
	// field is reported as missing once.
	checkIfRequiredFieldIsAbsent(foundFields, jsonFields, indexes, fullQualifiedNameOfField);
	return virtualObject;
    }

    private void checkIfRequiredFieldIsAbsent(Set<String> foundFields, List<JsonField> jsonFields, List<Indexe> indexes, String fullQualifiedNameOfField) {
	jsonFields.forEach(j -> {
	    if (j.isRequired() && !foundFields.contains(j.getName())) {
		parsedData.getErrors().add(requiredErrorMessage(j.getName(), fullQualifiedNameOfField, indexes));
	    }
	});
    }

    private CustomError requiredErrorMessage(String key, String fullQualifiedNameOfField, List<Indexe> indexes) {
	CustomError customError = constructErrorMessage(indexes);
	customError.getMessage().append("La valeur de l'attribut ")
		.append("\"").append(fullQualifiedNameOfField).append(".").append(key).append("\"")
		.append(" ne peut être nulle ");
	return customError;
    }

    private void traverseArrayOfTextualNodes(Virtual virtualObject, Map.Entry<String, JsonNode> entry, JsonField dynamicField, List<Indexe> indexes, String fullQualifiedNameOfField) {
	if (entry.getValue().toString().equals("null") || entry.getValue().size() == 0) {

	    if (dynamicField.isRequired()) {
		parsedData.getErrors().add(requiredErrorMessage(entry.getKey(), fullQualifiedNameOfField, indexes));
		return;
	    }

	} else {

	    Class classOfField = dynamicField.getClazz();

	    // A single error gathers the problems of all elements and is only added when at least one
	    // element fails.
	    CustomError customError = constructErrorMessage(indexes);
	    customError.getMessage().append("\"").append(fullQualifiedNameOfField).append(".").append(entry.getKey()).append("\"").append(" {");
	    boolean isTextFormatted = true;
	    List<Object> values = new ArrayList<>();

	    for (int i = 0; i < entry.getValue().size(); i++) {

		// Each element is read as text, so numbers are validated from their text form.
		Object finalObject = validateValue(entry.getValue().get(i).asText(), dynamicField);

		if (finalObject == null) {

		    customError.getMessage().append(" Elément N°").append(i + 1).append(" est mal formaté").append(", ");
		    isTextFormatted = false;

		} else if (finalObject.toString().length() > dynamicField.getLengthh()) {

		    customError.getMessage().append(" Elément N°").append(i + 1).append(" La taille de la donnée est supérieure à la taille attendue").append(", ");
		    isTextFormatted = false;
		}

		// Failed elements are still added, as null when badly formatted, so the list set on the
		// object keeps the array's positions.
		values.add(finalObject);

	    }

	    if (!isTextFormatted) {
		// replace the trailing ", " with the closing brace
		customError.getMessage().replace(customError.getMessage().length() - 2, customError.getMessage().length(), " }");

		parsedData.getErrors().add(customError);
	    }

	    // Runs even when errors were found, so the setter receives the whole list, nulls included.
	    List finalValues = convertToRealType(values, classOfField);

	    virtualObject.invoke(setterOfField(dynamicField.getName()), finalValues);
	}

    }

    private void traverseArrayOfObjectNodes(Virtual virtualObject, Map.Entry<String, JsonNode> entry, JsonField dynamicField, List<Indexe> indexes, String fullQualifiedNameOfField) {
	if (entry.getValue().toString().equals("null") || entry.getValue().size() == 0) {

	    if (dynamicField.isRequired()) {
		parsedData.getErrors().add(requiredErrorMessage(entry.getKey(), fullQualifiedNameOfField, indexes));
		return;
	    }

	} else {
	    List<Virtual> virtuals = new ArrayList<>();
	    List<Indexe> subIndexes = new ArrayList<>();
	    subIndexes.addAll(indexes);
	    // Adds a level for this array, named by its dotted path, starting at position 1.
	    subIndexes.add(new Indexe(1, fullQualifiedNameOfField + "." + entry.getKey()));

	    for (int i = 0; i < entry.getValue().size(); i++) {
		// All elements share subIndexes, and its last level is advanced after each element. Errors
		// are built as soon as they are found, so each one reads the position current at that
		// moment.
		virtuals.add(traverseNode(entry.getValue().get(i), dynamicField.getClazz(), dynamicField.getDynamicFields(), subIndexes, fullQualifiedNameOfField + "." + entry.getKey()));

		int subPosition = subIndexes.get(subIndexes.size() - 1).getPosition();
		subIndexes.get(subIndexes.size() - 1).setPosition(subPosition + 1);

	    }

	    virtualObject.invoke(setterOfField(dynamicField.getName()), virtuals);
	}

    }

    private void traverseSingleTextualNode(Virtual virtualObject, Map.Entry<String, JsonNode> entry, JsonField dynamicField, List<Indexe> indexes, String fullQualifiedNameOfField) {
	// Empty text counts as missing, just like a JSON null.
	if (entry.getValue().toString().equals("null") || entry.getValue().asText().isEmpty()) {

	    if (dynamicField.isRequired()) {
		parsedData.getErrors().add(requiredErrorMessage(entry.getKey(), fullQualifiedNameOfField, indexes));
		return;
	    }
	} else {

	    Object finalValue = validateValue(entry.getValue().asText(), dynamicField);

	    if (finalValue == null) {

		CustomError customError = constructErrorMessage(indexes);
		customError.getMessage().append("\"").append(fullQualifiedNameOfField).append(".").append(entry.getKey()).append("\"").append(" est mal formaté");
		parsedData.getErrors().add(customError);

	    } else if (finalValue.toString().length() > dynamicField.getLengthh()) {

		CustomError customError = constructErrorMessage(indexes);
		customError.getMessage().append("\"").append(fullQualifiedNameOfField).append(".").append(entry.getKey()).append("\"").append(" La taille de la donnée est supérieure à la taille attendue");
		parsedData.getErrors().add(customError);

	    } else {
		// Only a valid value is set; an invalid one leaves the field unset and is reported
		// instead.
		virtualObject.invoke(setterOfField(dynamicField.getName()), finalValue);
	    }
	}

    }

    private void traverseSingleObjectNode(Virtual virtualObject, Map.Entry<String, JsonNode> entry, JsonField dynamicField, List<Indexe> indexes, String fullQualifiedNameOfField) {
	List<Indexe> subIndexes = new ArrayList<>();
	subIndexes.addAll(indexes);
	// Copying indexes keeps the caller's path unchanged for the fields that follow.
	subIndexes.add(new Indexe(entry.getKey()));

	if (entry.getValue().toString().equals("null")) {
	    if (dynamicField.isRequired()) {
		parsedData.getErrors().add(requiredErrorMessage(entry.getKey(), fullQualifiedNameOfField, indexes));

		return;
	    }
	} else {
	    // The nested object is built from the definition's own class and sub-definitions, with its
	    // key appended to the dotted path.
	    Virtual virtual = traverseNode(entry.getValue(), dynamicField.getClazz(), dynamicField.getDynamicFields(), subIndexes, fullQualifiedNameOfField + "." + entry.getKey());

	    virtualObject.invoke(setterOfField(dynamicField.getName()), virtual);
	}

    }

    /**
     * Separator pieces are joined before checking, so the format must be written without
     * separators. split takes the separator literally, so "." splits only on dots. Without a
     * format the result is always false.
     */
    private boolean validateDate(String value, String formatDate, String separateurDate) {

	boolean result = false;
	StringBuilder dateToValidate = new StringBuilder(0);
	if (separateurDate != null && !separateurDate.isEmpty()) {
	    // Example: the separator / turns a value written as dd/MM/yyyy into ddMMyyyy before it is
	    // checked against the format.
	    String[] dateArray = value.split(Pattern.quote(separateurDate));
	    for (String d : dateArray) {
		dateToValidate.append(d);
	    }
	} else {
	    dateToValidate = new StringBuilder(value);
	}

	if (formatDate != null && !formatDate.isEmpty()) {
	    // With strict set to false, the value's length does not have to equal the pattern's
	    // length.
	    result = GenericValidator.isDate(dateToValidate.toString(), formatDate, false);
	}
	return result;
    }

    /**
     * Returns the value converted for the field's class, or null when it does not parse. The
     * branch is picked by isAssignableFrom in the order date, Long, BigDecimal, then text.
     */
    private Object validateValue(String value, JsonField dynamicField) {
	Object finalValue = null;
	Class classOfField = dynamicField.getClazz();

	try {
	    if (classOfField.isAssignableFrom(LocalDate.class)) {

		boolean isFormatted = validateDate(value, dynamicField.getFormatDate(), dynamicField.getSeparateurDate());
		if (isFormatted) {
		    // A valid date is kept as its original text, not converted to LocalDate;
		    // convertListOfDate relies on this when it casts to String.
		    finalValue = value;
		}
	    } else if (classOfField.isAssignableFrom(Long.class)) {
		// Long.valueOf and new BigDecimal throw on text such as 12a or 1,5, and the catch below
		// turns that into a null result.
		finalValue = Long.valueOf(value);

	    } else if (classOfField.isAssignableFrom(BigDecimal.class)) {
		finalValue = new BigDecimal(value);

	    } else {
		// Any other class keeps the raw text, so this branch cannot fail.
		finalValue = value;
	    }

	} catch (Exception e) {
	}
	return finalValue;

    }

    private List<String> convertListOfDate(List<Object> genericValues) {
	List<String> listeLocalDate = new ArrayList<>();

	genericValues.forEach(g -> {
	    String localDate = null;
	    if (g != null) {
		localDate = (String) g;
	    }
	    listeLocalDate.add(localDate);
	});

	return listeLocalDate;
    }

    private List<Long> convertListOfLong(List<Object> genericValues) {
	List<Long> listeLong = new ArrayList<>();

	genericValues.forEach(g -> {
	    Long longValue = null;
	    if (g != null) {
		longValue = (Long) g;
	    }
	    listeLong.add(longValue);
	});

	return listeLong;
    }

    private List<BigDecimal> convertListOfBigDecimal(List<Object> genericValues) {
	List<BigDecimal> listeBigDecimal = new ArrayList<>();

	genericValues.forEach(g -> {
	    BigDecimal bigDecimalValue = null;
	    if (g != null) {
		bigDecimalValue = (BigDecimal) g;
	    }
	    listeBigDecimal.add(bigDecimalValue);
	});

	return listeBigDecimal;
    }

    private List<String> convertListOfString(List<Object> genericValues) {
	List<String> listeString = new ArrayList<>();

	genericValues.forEach(g -> {
	    String stringValue = null;
	    if (g != null) {
		stringValue = (String) g;
	    }
	    listeString.add(stringValue);
	});

	return listeString;
    }

    /**
     * Uses the same branch order as validateValue, so each element's runtime type matches the
     * cast; nulls from failed elements pass through unchanged.
     */
    private List convertToRealType(List<Object> genericValues, Class classOfField) {
	if (classOfField.isAssignableFrom(LocalDate.class)) {
	    return convertListOfDate(genericValues);
	} else if (classOfField.isAssignableFrom(Long.class)) {
	    return convertListOfLong(genericValues);
	} else if (classOfField.isAssignableFrom(BigDecimal.class)) {
	    return convertListOfBigDecimal(genericValues);
	} else {
	    return convertListOfString(genericValues);
	}
    }

    /**
     * Builds the message prefix from every level of the index path. A level with a name and a
     * non-zero position gives "name" : Elément N° p : , a name alone gives "name" : , a position
     * alone gives Elément N° p : , and neither gives nothing. For example, a level named
     * Root.items at position 2 adds "Root.items" : Elément N° 2 : .
     */
    private CustomError constructErrorMessage(List<Indexe> indexes) {
	StringBuilder error = new StringBuilder();
	CustomError customError = new CustomError();
	// The first level is the top-level node, so its position becomes the element number that the
	// validator sorts and filters by.
	customError.setEltNumber(indexes.get(0).getPosition());

	indexes.forEach(indexe -> {
	    if (indexe.getFullQualifiedNameOfField() != null && !indexe.getFullQualifiedNameOfField().isEmpty() && indexe.getPosition() != 0) {
		error.append("\"").append(indexe.getFullQualifiedNameOfField()).append("\"").append(" : ").append("Elément N° ").append(indexe.getPosition()).append(" : ");

	    } else if (indexe.getFullQualifiedNameOfField() != null && !indexe.getFullQualifiedNameOfField().isEmpty()) {
		error.append("\"").append(indexe.getFullQualifiedNameOfField()).append("\"").append(" : ");

	    } else if (indexe.getPosition() != 0) {
		error.append("Elément N° ").append(indexe.getPosition()).append(" : ");

	    }
	});

	customError.setMessage(error);

	return customError;

    }

    /**
     * Capitalises only the first character, so name gives setName; an empty name throws from
     * charAt.
     */
    private static String setterOfField(String fieldName) {
	String name = String.valueOf(fieldName.charAt(0)).toUpperCase() + fieldName.substring(1);
	return "set" + name;
    }

}
