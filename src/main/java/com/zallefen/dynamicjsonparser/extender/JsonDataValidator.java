/*
 * Drives one validation. It generates and loads an entity class from the field definitions, reads
 * the data file as a JSON tree, cuts it into numbered nodes and runs a DataRetrieverAction on a
 * new ForkJoinPool. The result is stored in parsedData for getParsedData and replaced on each call
 * that gets as far as parsing. Its errors are then filtered and sorted by element number.
 */
package com.zallefen.dynamicjsonparser.extender;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallefen.dynamicjsonparser.pojo.CustomError;
import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.dynamicjsonparser.pojo.JsonParsedData;
import com.zallefen.dynamicjsonparser.pojo.Node;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.burningwave.core.assembler.ComponentContainer;
import org.burningwave.core.assembler.ComponentSupplier;
import org.burningwave.core.classes.ClassFactory;
import org.burningwave.core.classes.UnitSourceGenerator;

public class JsonDataValidator {

    private JsonParsedData parsedData;

    public JsonParsedData getParsedData() {
	return parsedData;
    }

    /**
     * Generates and loads the entity class, parses the file and returns true only when it was
     * parsed and no error remains. The root class is named by the first definition.
     */
    public boolean validateDatas(List<JsonField> dynamicFields, String storePath, String packageName, File dataFile, int nbThreads) throws IOException {

	// The builder is called before the inputs are checked, so it also receives null or empty
	// arguments.
	UnitSourceGenerator unitSG = RuntimeClassBuilder.createRuntimeClass(packageName, dynamicFields, storePath);

	if (unitSG != null && packageName != null && !packageName.isEmpty()  && dynamicFields != null && !dynamicFields.isEmpty() && dataFile != null) {

	    unitSG.make();

	    //load the class
	    ComponentSupplier componentSupplier = ComponentContainer.getInstance();
	    ClassFactory classFactory = componentSupplier.getClassFactory();
	    try (ClassFactory.ClassRetriever classRetriever = classFactory.loadOrBuildAndDefine(unitSG)) {

		// Looks up the root class as packageName plus the first definition's class name.
		Class classOfEntity = classRetriever.get(packageName + "." + dynamicFields.get(0).getClassName());

		//read the data file as a json tree
		ObjectMapper mapper = new ObjectMapper();
		// readTree throws IOException on an unreadable or malformed file, and parsedData is then
		// left as it was.
		JsonNode parentNode = mapper.readTree(dataFile);
		
		parsedData = process(parentNode, classOfEntity, dynamicFields, dynamicFields.get(0).getClassName(), nbThreads);
	    }
	} else {
	    // Nothing was parsed, so no earlier file's result stands for this one.
	    parsedData = new JsonParsedData();
	    return false;
	}

	// The comparator below calls compareTo on element numbers, so errors without one are removed
	// first.
	parsedData.getErrors().removeIf(c -> c == null || c.getEltNumber() == null);

	Collections.sort(parsedData.getErrors(), (CustomError c1, CustomError c2) -> c1.getEltNumber().compareTo(c2.getEltNumber()));

	return parsedData.getErrors().isEmpty();
    }

    private JsonParsedData process(JsonNode parentNode, Class classOfEntity, List<JsonField> dynamicFields, String rootClass, int nbThreads) {
	// Collectors.toMap throws IllegalStateException if two definitions share a name.
	Map<String, JsonField> dynamicFieldsToMap = dynamicFields.stream()
		.collect(Collectors.toMap(JsonField::getName, Function.identity()));

	List<Node> nodes = constructList(parentNode);
	// A new pool is created on each call; nbThreads only sets how many slices the task makes, not
	// the pool's size.
	ForkJoinPool pool = new ForkJoinPool();
	return pool.invoke(new DataRetrieverAction(nodes, classOfEntity, dynamicFields, rootClass, nbThreads));
    }

    /**
     * A top-level array gives one node per element, numbered from 1. Any other value gives a
     * single node numbered 1, but only when isEmpty is false, so an empty array or object gives no
     * nodes.
     */
    private List<Node> constructList(JsonNode parent) {
	List<Node> nodes = new ArrayList<>();
	if (parent.isArray()) {

	    for (int j = 0; j < parent.size(); j++) {
		nodes.add(new Node(parent.get(j), j + 1));
	    }

	} else if (!parent.isEmpty()) {
	    nodes.add(new Node(parent, 1));
	}
	return nodes;
    }
}
