/*
 * Fork/join task that builds objects from a list of JSON nodes. With more than one thread, it cuts
 * the nodes into nbThreads slices, runs each slice as a single-thread task and merges the objects
 * and errors of all slices. With one thread or fewer, it parses its whole list directly with a
 * JsonDataProcessor. Subtasks never split again because they are created with a thread count of 1.
 */
package com.zallefen.dynamicjsonparser.extender;

import com.zallefen.dynamicjsonparser.pojo.CustomError;
import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.dynamicjsonparser.pojo.JsonParsedData;
import com.zallefen.dynamicjsonparser.pojo.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;

import org.burningwave.core.Virtual;

public class DataRetrieverAction extends RecursiveTask<JsonParsedData> {

    private final List<Virtual> finalVirtuals;
    /**
     * Receives every subtask's errors before they are copied into the merged result.
     */
    private final Deque<CustomError> deque = new ConcurrentLinkedDeque<>();
    private final List<Node> nodes;
    private final Class classOfEntity;
    private final List<JsonField> jsonFields;
    private final String rootClass;
    private final int nbThreads;

    public DataRetrieverAction(List<Node> nodes, Class classOfEntity, List<JsonField> jsonFields, String rootClass, int nbThreads) {
	finalVirtuals = Collections.synchronizedList(new ArrayList<>());
	this.nodes = nodes;
	this.classOfEntity = classOfEntity;
	this.jsonFields = jsonFields;
	this.rootClass = rootClass;
	this.nbThreads = nbThreads;
    }

    @Override
    protected JsonParsedData compute() {
	
	if (nbThreads > 1) {

	    // invokeAll forks every subtask and waits for them all, so join only reads finished
	    // results, which are merged in slice order.
	    ForkJoinTask.invokeAll(createSubtasks())
		    .stream()
		    .map(ForkJoinTask::join)
		    .forEach(p -> {
			deque.addAll(p.getErrors());
			finalVirtuals.addAll(p.getVirtuals());
		    });

	    return new JsonParsedData(finalVirtuals, new ArrayList<>(deque));
	}else {
	    
	    return new JsonDataProcessor(nodes, classOfEntity, jsonFields, rootClass).iterateThroughNodes();
	}

	
    }

    private List<DataRetrieverAction> createSubtasks() {
	List<DataRetrieverAction> subtasks = new ArrayList<>();

	// Example: 10 nodes and 3 threads give 3 per task with remainder 1, so the slices are [0,3),
	// [3,6) and [6,10). With fewer nodes than threads, every slice but the last is empty and the
	// last takes all the nodes.
	int nbEltsPerTask = nodes.size() / nbThreads;
	int remainder = nodes.size() % nbThreads;

	for (int i = 0; i < nbThreads; i++) {

	    // the last task also takes the remaining nodes
	    if (remainder > 0 && i == (nbThreads - 1)) {

		// The slices are subList views of the same node list, so each subtask reads its range
		// without copying.
		subtasks.add(new DataRetrieverAction(nodes.subList(nbEltsPerTask * i, (nbEltsPerTask * i) + nbEltsPerTask + remainder), classOfEntity, jsonFields, rootClass,1));
	    } else {
		subtasks.add(new DataRetrieverAction(nodes.subList(nbEltsPerTask * i, (nbEltsPerTask * i) + nbEltsPerTask), classOfEntity, jsonFields, rootClass,1));
	    }

	}

	return subtasks;

    }

}
