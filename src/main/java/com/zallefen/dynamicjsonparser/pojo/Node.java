package com.zallefen.dynamicjsonparser.pojo;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One element of the parsed JSON data, with its 1-based number in the file.
 */
public class Node {
    private final JsonNode node;
    private final int index;

    public Node(JsonNode node, int index) {
        this.node = node;
        this.index = index;
    }

    public JsonNode getNode() {
        return node;
    }

    public int getIndex() {
        return index;
    }
}
