/*
 * Holds mutable static settings and counters shared by the validation code, plus the result map
 * keys and the error registry file name.
 */
package com.valnetra.moteur.predicat.validation.context;

public class ApplicationContext {
   
    public static  String PREDICATE_LOGIC_ENGINE_FILE;
    public static  String PREDICATE_LOGIC_CONFIG_FILE;
    public static int THREAD_NUMBER;
    public static  int TAILLE=0;
    public static  int CPT=0;
    
    public static String CLEAN_DATAS="clean.data";
    public static String DIRTY_DATAS="dirty.data";
    public static String REFERENTIEL_ERREURS_NOM_FICHIER="registreDesErreurs.properties";
    
}
