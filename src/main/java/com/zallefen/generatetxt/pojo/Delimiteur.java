package com.zallefen.generatetxt.pojo;

/**
 * A row or column delimiter of a file to validate. FileToValidate only checks that one is set.
 */
public class Delimiteur {
}
