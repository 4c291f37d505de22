/*
 * Lists the four data types a field can have, each carrying a text value equal to its constant
 * name. toString returns that value, and fromValeur maps text back to a constant.
 */
package com.zallefen.typefichier.validator.model.enums;

/**
 * Les types de données possible d'un champ
 */
public enum TypeDonnee {

    ALPHANUMERIQUE("ALPHANUMERIQUE"),
    NUMERIQUE("NUMERIQUE"),
    DECIMAL("DECIMAL"),
    DATE("DATE");

    private final String value;

    TypeDonnee(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns value; for these constants that is the same text as name().
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matches exactly and is case-sensitive, so "date" or any unknown text returns null. A null
     * argument throws NullPointerException, because switching on a null String does so.
     */
    public static TypeDonnee fromValeur(String value) {
        switch (value) {
            case "ALPHANUMERIQUE":
                return TypeDonnee.ALPHANUMERIQUE;
            case "DATE":
                return TypeDonnee.DATE;
            case "NUMERIQUE":
                return TypeDonnee.NUMERIQUE;
            case "DECIMAL":
                return TypeDonnee.DECIMAL;

        }
        return null;
    }

}
