/*
 * Validates lists of records, called remises, with a predicate engine manager built from an engine
 * description and a config, and splits each remise into clean and dirty records. Each validateData
 * call resets the shared ApplicationContext counters and sums the record count into TAILLE. It
 * then builds the manager through AbstractPredicateEngineManagerFactory, validates the remises one
 * after another, and keeps per-remise copies of the manager's clean and dirty lists. The two
 * overloads differ only in taking file names or input streams. Results come back in a map keyed by
 * ApplicationContext.CLEAN_DATAS and DIRTY_DATAS, or null when there is nothing to validate.
 */
package com.valnetra.moteur.predicat.validation.core;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.generique.AbstractPredicateEngineManagerFactory;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManager;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManagerFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Every validateData call replaces the manager, the output lists and the status flags held in the
 * fields below.
 */
public class ValidatorEngine extends Observable{

    /**
     * One inner list per remise, in input order, holding the records the manager judged clean.
     */
    List<List<?>>  cleanInboundData;
    /**
     * Same shape as cleanInboundData, holding the rejected records of each remise.
     */
    List  dirtyInboundData ;
    String predicateLogicEngineFile;
    String predicateLogicConfigFile;
    /**
     * Reset to true at the end of each call, so the outcome of a run survives only in
     * validationFailureStatus.
     */
    Boolean validationSuccessStatus ;
    Boolean validationFailureStatus;
    /**
     * Not assigned in this class; it is passed unchanged to every validate call.
     */
    Map<String, Object> shellRunMessageContext;
    PredicateEngineManager predicateEngineManager;
    
    public  Map<String,List<List<?>>> validateData(String predicateLogicEngineFile,String predicateLogicConfigFile,int threadNumber,List<List<?>> currentRemiseList,List<Observer> observers) throws Exception {
        Map<String,List<List<?>>> map=new HashMap<String,List<List<?>>>();
        // The counters are reset before the null check, so a call that returns null still leaves
        // them at zero.
        ApplicationContext.TAILLE = 0;
        ApplicationContext.CPT = 0;
        if (currentRemiseList != null && !currentRemiseList.isEmpty()) {
            // TAILLE is the record count of all the remises, e.g. 3 and 2 records give 5.
            currentRemiseList.forEach(remise -> ApplicationContext.TAILLE += remise.size());
            //  Processus de validation des données
            PredicateEngineManagerFactory predicateEngineManagerFactory = AbstractPredicateEngineManagerFactory.newInstance(predicateLogicEngineFile);
            predicateEngineManager = predicateEngineManagerFactory.newPredicateEngineManager(predicateLogicConfigFile);
            // Must be set before validate runs, since the manager is created fresh on each call.
            predicateEngineManager.setThreadNumber(threadNumber);
            cleanInboundData = new ArrayList<>();
            dirtyInboundData = new ArrayList<>();
            validationSuccessStatus = true;
            if(currentRemiseList != null && !currentRemiseList.isEmpty()) {
                for (List<?> currentRemise : currentRemiseList) {
                    predicateEngineManager.getCleanDatas().clear();
                    predicateEngineManager.getDirtyDatas().clear();
                    // The new result is evaluated first, so every remise is validated even after a
                    // failure; the status stays true only if all calls return true, e.g. true,
                    // false, true gives false.
                    validationSuccessStatus = predicateEngineManager.validate(currentRemise,observers,shellRunMessageContext) && validationSuccessStatus;
                    // The manager's lists are emptied before each validate call and copied right
                    // after it, so index i of each output holds remise i's records.
                    cleanInboundData.add(new ArrayList<>(predicateEngineManager.getCleanDatas()));
                    dirtyInboundData.add(new ArrayList<>(predicateEngineManager.getDirtyDatas()));
                    // The printed sizes come from the manager's lists, which still match the
                    // copies just taken.
                    System.out.println("Donnees correctes : " + predicateEngineManager.getCleanDatas().size() + "-----------------------------------------Donnees incorrectes : " + predicateEngineManager.getDirtyDatas().size() + "---");
                }
            }
            // The overall outcome is kept as a failure flag before the success flag is reset to
            // true for the next call.
            validationFailureStatus = !validationSuccessStatus;
            validationSuccessStatus = true;
            // The map holds the outer lists themselves, which the next call replaces in the fields
            // rather than clears.
            map.put(ApplicationContext.CLEAN_DATAS, cleanInboundData);
             map.put(ApplicationContext.DIRTY_DATAS,dirtyInboundData);
             return map;
        }
        // Null or empty input returns null rather than an empty map, so callers must check the
        // result before reading it.
        return null;      
    }
    
     /**
      * Same steps as the String overload, except that the streams go to the factory and the
      * manager in place of file names.
      */
     public  Map<String,List<List<?>>> validateData(InputStream predicateLogicEngineFile,InputStream predicateLogicConfigFile,int threadNumber,List<List<?>> currentRemiseList,List<Observer> observers) throws Exception {
        Map<String,List<List<?>>> map=new HashMap<String,List<List<?>>>();
        ApplicationContext.TAILLE = 0;
        ApplicationContext.CPT = 0;
        if (currentRemiseList != null && !currentRemiseList.isEmpty()) {
            currentRemiseList.forEach(remise -> ApplicationContext.TAILLE += remise.size());
            //  Processus de validation des données
            PredicateEngineManagerFactory predicateEngineManagerFactory = AbstractPredicateEngineManagerFactory.newInstance(predicateLogicEngineFile);
            predicateEngineManager = predicateEngineManagerFactory.newPredicateEngineManager(predicateLogicConfigFile);
            predicateEngineManager.setThreadNumber(threadNumber);
            cleanInboundData = new ArrayList<>();
            dirtyInboundData = new ArrayList<>();
            validationSuccessStatus = true;
            if(currentRemiseList != null && !currentRemiseList.isEmpty()) {
                for (List<?> currentRemise : currentRemiseList) {
                    predicateEngineManager.getCleanDatas().clear();
                    predicateEngineManager.getDirtyDatas().clear();
                    validationSuccessStatus = predicateEngineManager.validate(currentRemise,observers,shellRunMessageContext) && validationSuccessStatus;
                    cleanInboundData.add(new ArrayList<>(predicateEngineManager.getCleanDatas()));
                    dirtyInboundData.add(new ArrayList<>(predicateEngineManager.getDirtyDatas()));
                    System.out.println("Donnees correctes : " + predicateEngineManager.getCleanDatas().size() + "-----------------------------------------Donnees incorrectes : " + predicateEngineManager.getDirtyDatas().size() + "---");
                }
            }
            validationFailureStatus = !validationSuccessStatus;
            validationSuccessStatus = true;
            map.put(ApplicationContext.CLEAN_DATAS, cleanInboundData);
             map.put(ApplicationContext.DIRTY_DATAS,dirtyInboundData);
             return map;
        }
        // As in the other overload, null or empty input yields null.
        return null;      
    }
}
