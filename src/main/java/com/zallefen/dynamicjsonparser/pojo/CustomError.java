/*
 * Holds one error: a mutable StringBuilder message that callers can append to, and eltNumber as an
 * Integer that is null until it is set.
 */
package com.zallefen.dynamicjsonparser.pojo;

public class CustomError {
    private StringBuilder message;
    private Integer eltNumber;

    public StringBuilder getMessage() {
        return message;
    }

    public void setMessage(StringBuilder message) {
        this.message = message;
    }

    public Integer getEltNumber() {
        return eltNumber;
    }

    public void setEltNumber(Integer eltNumber) {
        this.eltNumber = eltNumber;
    }
}
