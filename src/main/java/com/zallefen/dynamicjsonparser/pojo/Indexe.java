/*
 * Pairs an int position with the fully qualified name of a field. The three constructors set
 * either value or both.
 */
package com.zallefen.dynamicjsonparser.pojo;

public class Indexe {
    private int position;
    private String fullQualifiedNameOfField;

    public Indexe(int position) {
        this.position = position;
    }

    public Indexe(int position, String fullQualifiedNameOfField) {
        this.position = position;
        this.fullQualifiedNameOfField = fullQualifiedNameOfField;
    }

    /**
     * This constructor leaves position at its default of 0, while the position-only constructor
     * leaves the name null.
     */
    public Indexe(String fullQualifiedNameOfField) {
        this.fullQualifiedNameOfField = fullQualifiedNameOfField;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFullQualifiedNameOfField() {
        return fullQualifiedNameOfField;
    }

    public void setFullQualifiedNameOfField(String fullQualifiedNameOfField) {
        this.fullQualifiedNameOfField = fullQualifiedNameOfField;
    }
}
