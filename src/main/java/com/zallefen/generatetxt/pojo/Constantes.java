/*
 * String constants in three groups: camel-case attribute names such as taille, index, typeDonnee
 * and the date and decimal format and separator names; upper-case data type labels DECIMAL, DATE,
 * NUMERIQUE and ALPHANUMERIQUE; and three keys for field name, equality parameter and error code.
 * Only the values are defined here, so every reference to a key is spelled the same.
 */
package com.zallefen.generatetxt.pojo;

public class Constantes {

    public static final String LIBELLE_TAILLE = "taille";
    public static final String LIBELLE_SEPARATEUR_DATE = "separateurDate";
    public static final String LIBELLE_INDEX = "index";
    public static final String LIBELLE_TYPE_DONNEE = "typeDonnee";
    public static final String LIBELLE_TAILLE_PARTIE_DECIMALE = "taillePartieDecimale";
    public static final String LIBELLE_SEPARATEUR_DECIMAL = "separateurDecimal";
    public static final String LIBELLE_LIGNE = "ligne";
    public static final String LIBELLE_FORMAT_DATE = "formatDate";

    public static final String LIBELLE_DECIMAL = "DECIMAL";
    public static final String LIBELLE_DATE = "DATE";
    public static final String LIBELLE_NUMERIQUE = "NUMERIQUE";
    public static final String LIBELLE_ALPHANUMERIQUE = "ALPHANUMERIQUE";

    public static final String FIELD_NAME = "field-name";
    public static final String EQUAL_PARAM = "equalParam";
    public static final String ERROR_CODE = "error-code";

}
