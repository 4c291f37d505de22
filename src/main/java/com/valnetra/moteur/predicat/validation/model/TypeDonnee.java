/*
 * Data types, each carrying a label equal to its constant name.
 */
package com.valnetra.moteur.predicat.validation.model;

public enum TypeDonnee {
	ALPHANUMERIQUE("ALPHANUMERIQUE"),
    NUMERIQUE("NUMERIQUE"),
    DATE("DATE");

    private final String value;

    TypeDonnee(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is case-sensitive and unknown labels give null; a null argument makes the String
     * switch throw NullPointerException.
     */
    public static TypeDonnee fromValeur(String v) {
    	switch (v) {
	        case "ALPHANUMERIQUE": return ALPHANUMERIQUE;
	        case "DATE": return DATE;
	        case "NUMERIQUE": return NUMERIQUE;
	        default:   return null;
    	}
    }
    
    /**
     * Prints the label, which here equals name().
     */
    @Override
    public String toString() {
    	return this.value;
    }
}
