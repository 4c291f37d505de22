package com.zallefen.typefichier.validator.predicat;

/**
 * Bounds 0 to 59 over 2 positions; the fields are not final and can be reassigned.
 */
public class ConstantsPredicat {

    /**
     * Valeur mininimum de la troisième décimal
     */
    public static int BEGIN_TIERCE = 0;

    /**
     * Valeur maximum de la troisième décimal
     */
    public static int END_TIERCE = 59;

    /**
     * Nombre de positions par tierce
     */
    public static int NB_POS_TIERCE = 2;
}
