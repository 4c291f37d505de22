/*
 * Holds fixed string labels: lowercase property keys such as "taille", "index" and "formatDate",
 * and uppercase data type names.
 */
package com.zallefen.typefichier.validator.utilities;

public class Constantes
{
    public static final String LIBELLE_TAILLE = "taille";
    public static final String LIBELLE_SEPARATEUR_DATE = "separateurDate";
    public static final String LIBELLE_INDEX = "index";
    public static final String LIBELLE_TYPE_DONNEE = "typeDonnee";
    public static final String LIBELLE_TAILLE_PARTIE_DECIMALE = "taillePartieDecimale";
    public static final String LIBELLE_SEPARATEUR_DECIMAL = "separateurDecimal";
    public static final String LIBELLE_LIGNE = "ligne";
    public static final String LIBELLE_FORMAT_DATE = "formatDate";
    /**
     * These four values are spelled like the TypeDonnee constants switched on in
     * TypeFichierJsonConverter.
     */
    public static final String LIBELLE_DECIMAL = "DECIMAL";
    public static final String LIBELLE_DATE = "DATE";
    public static final String LIBELLE_NUMERIQUE = "NUMERIQUE";
    public static final String LIBELLE_ALPHANUMERIQUE = "ALPHANUMERIQUE";
}
