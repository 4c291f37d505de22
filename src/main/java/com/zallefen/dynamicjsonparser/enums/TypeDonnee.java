/*
 * Data kinds a field can take, each carrying its own name as a text value that toString returns.
 */
package com.zallefen.dynamicjsonparser.enums;

public enum TypeDonnee {

    ALPHANUMERIQUE("ALPHANUMERIQUE"),
    NUMERIQUE("NUMERIQUE"),
    DECIMAL("DECIMAL"),
    DATE("DATE"),
    OBJET("OBJET");

    private final String value;

    private TypeDonnee(String value) {
	this.value = value;
    }

    public String getValue() {
	return value;
    }

    /**
     * Matches text exactly and case-sensitively. OBJET and any unknown text give null, and a null
     * argument throws NullPointerException from the switch.
     */
    public static TypeDonnee fromValeur(String value) {
	switch (value) {
	case "ALPHANUMERIQUE":
	    return ALPHANUMERIQUE;
	case "DATE":
	    return DATE;
	case "NUMERIQUE":
	    return NUMERIQUE;
	case "DECIMAL":
	    return DECIMAL;
	default:
	    return null;
	}
    }

    @Override
    public String toString() {
	return value;
    }

}
