/*
 * Validates lists of objects against an XML-driven configuration. validate splits the input into
 * sublists and runs one thread per sublist, and each thread passes every object of its sublist
 * through the object's configured entity, validations and assertions. An assertion's result comes
 * from a formula in the predicate engine, which can call other asserts or reflectively invoke
 * connector and predicate classes, with parameters taken from the object and the sublist. A
 * failing assertion appends its error code to a report field on the object. Objects are sorted
 * into clean and dirty lists, progress goes to observers, and every worker's result is ANDed into
 * one shared status that validate returns after waiting for all workers.
 */
package com.valnetra.moteur.predicat.validation.generique;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManager;
import com.valnetra.moteur.predicat.validation.model.Assert;
import com.valnetra.moteur.predicat.validation.model.Assertion;
import com.valnetra.moteur.predicat.validation.model.Connector;
import com.valnetra.moteur.predicat.validation.model.Entity;
import com.valnetra.moteur.predicat.validation.model.Formula;
import com.valnetra.moteur.predicat.validation.model.InvokeType;
import com.valnetra.moteur.predicat.validation.model.Param;
import com.valnetra.moteur.predicat.validation.model.ParamValue;
import com.valnetra.moteur.predicat.validation.model.Predicate;
import com.valnetra.moteur.predicat.validation.model.PredicateConfig;
import com.valnetra.moteur.predicat.validation.model.PredicateEngine;
import com.valnetra.moteur.predicat.validation.model.Validation;
import com.valnetra.moteur.predicat.validation.tools.CollectionHelper;
import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends Observable so that progress percentages reach the observers passed to validate.
 */
public abstract class AbstractPredicateEngineManager extends Observable implements PredicateEngineManager {

    private PredicateEngine predicateEngine;
    private PredicateConfig predicateConfig;
    /**
     * Keys are class name, field name, assert name and error code joined together, and values are
     * the first result of each singleCheck assertion. The map is replaced at the start of each
     * validate call.
     */
    Map<String, Boolean> assertionSingleCheckStatusCache;
    /**
     * Global result, ANDed with each worker's result under the manager's lock. It starts true when
     * the manager is built and can only move from true to false.
     */
    Boolean validateStatut = true;
    /**
     * Number of sublists requested from CollectionHelper.splitList. It stays 1 unless
     * setThreadNumber receives a value above 1.
     */
    Integer threadNumber = 1;
    /**
     * Objects that passed every validation. Workers add to it under the manager's lock, and
     * entries from successive validate calls remain until the list is replaced through
     * setCleanDatas.
     */
    List cleanDatas = new ArrayList();
    /**
     * Objects with at least one failed validation, filled the same way as cleanDatas.
     */
    List dirtyDatas = new ArrayList();

    /**
     * Package-private, so it is built by the factory in this package. The factory passes the
     * engine that holds the asserts, connectors and predicates, and the config that maps class
     * names to entities.
     */
    AbstractPredicateEngineManager(PredicateEngine predicateEngine, PredicateConfig predicateConfig) {
        this.predicateEngine = predicateEngine;
        this.predicateConfig = predicateConfig;
    }

    /**
     * Registers the observers, starts one worker per sublist, blocks until each worker has
     * finished and then returns the shared status. A null or empty list returns true without
     * starting any thread. Each worker holds its own thread monitor while it runs and calls notify
     * on it when done, whether it succeeded or failed.
     */
    @Override
    public <T> Boolean validate(final List<T> dataCollection, List<Observer> obervers, final Map<String, Object>... context) throws InterruptedException {
        // The single-check cache is rebuilt on every call, so its results never carry over between
        // calls. The worker threads share it, so it is synchronized.
        assertionSingleCheckStatusCache = Collections.synchronizedMap(new HashMap<>());
        List<List<T>> subDataCollection;
        final List<Thread> workers;
        if (obervers != null && !obervers.isEmpty()) {
            for (Observer observer : obervers) {
                this.addObserver(observer);
            }
        }
        if (dataCollection != null && !dataCollection.isEmpty()) {

            // Each sublist returned gets its own thread, so the number of threads follows the
            // split rather than threadNumber directly.
            subDataCollection = CollectionHelper.splitList(dataCollection, threadNumber);
            workers = new ArrayList<>();
            for (final List<T> list : subDataCollection) {

                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        // Here this is the Thread itself, the same object that the waiting loop
                        // below locks and waits on.
                        synchronized (this) {
                            try {
                                boolean validationUnitStatus = validateUnit(list, context);
                                updateValidationStatus(validationUnitStatus);

                            } catch (Exception e) {
                                // A worker that fails counts as a failed validation.
                                updateValidationStatus(false);
                                // The exception is rethrown after the status update, so the thread
                                // ends with it uncaught while validate still returns false.
                                throw new RuntimeException(e);
                            } finally {
                                notify();
                            }
                        }
                    }
                };
                workers.add(thread);
                thread.start();
            }

            // wait for every worker to finish before returning the global status
            for (Thread thread : workers) {
                // Because the thread's monitor is held while isAlive is tested, a worker that is
                // still running cannot notify between the test and the wait, and wait releases the
                // monitor so that the worker can proceed.
                synchronized (thread) {
                    if (thread.isAlive()) {

                        thread.wait();
                    }
                }
            }
            return validateStatut;
        }

        return true;
    }

    /**
     * Validates one sublist. Using & instead of && keeps going after a failure, so every object is
     * sorted and counted. Example: results true, false, true give false, with two objects in the
     * clean list and one in the dirty list.
     */
    private <T> Boolean validateUnit(List<T> unitDataCollection, Map<String, Object>... context) {
        Boolean unitValidateStatut = true;
        boolean dataEntryStatus;

        if (unitDataCollection != null && !unitDataCollection.isEmpty()) {
            for (Object data : unitDataCollection) {

                // Parameter values see the worker's own sublist as the collection, not the full
                // input.
                dataEntryStatus = validateDataEntry(data, unitDataCollection);
                unitValidateStatut = dataEntryStatus & unitValidateStatut;

                if (dataEntryStatus)
                    addCleanData(data);
                else
                    addDirtyData(data);

                mettreJourProgression();
            }
        }
        return unitValidateStatut;
    }

    /**
     * Synchronized on the manager, so this manager's workers raise ApplicationContext.CPT one at a
     * time. The percentage of CPT over TAILLE is sent to observers as a string.
     */
    private synchronized void mettreJourProgression() {
        ApplicationContext.CPT++;
        notifierProgression(String.valueOf(CommonToolsHelper.getPourcentage(ApplicationContext.CPT, ApplicationContext.TAILLE)));

    }

    /**
     * setChanged must come first, or Observable.notifyObservers sends nothing.
     */
    public void notifierProgression(String texte) {
        setChanged();
        notifyObservers(texte);
    }

    /**
     * Returns true for null data, for a class with no entity in the config, for an inactive entity
     * and for an entity without validations. Otherwise it ANDs every validation with &, so each
     * one runs and reports its errors.
     */
    private Boolean validateDataEntry(Object data, Collection<?> dataCollection) {
        Boolean validateDataEntryStatut = true;
        Entity entityValidation = null;
        if (data == null) {
            return true;
        }

        // Entities are keyed by the name that CommonToolsHelper.getClassName gives for the object.
        entityValidation = predicateConfig.getEntitiesMap().get(CommonToolsHelper.getClassName(data));

        if (entityValidation == null || (entityValidation.getActivate() != null && !entityValidation.getActivate())) {

            return true;
        }

        if (entityValidation.getValidations() != null && !entityValidation.getValidations().isEmpty() && data != null) {

            for (Validation validationEntry : entityValidation.getValidations()) {

                validateDataEntryStatut = validateFieldEntry(validationEntry, entityValidation.getErrorReportField(), data, dataCollection) & validateDataEntryStatut;

            }
        } else {
            return true;

        }

        return validateDataEntryStatut;
    }

    /**
     * Same pattern one level down. An absent or inactive validation, or one with no assertions,
     * passes, and a null activate flag counts as active. Every assertion runs against the
     * validation's field name.
     */
    private Boolean validateFieldEntry(Validation validationEntry, String errorReportField, Object data, Collection<?> dataCollection) {
        Boolean validateFieldEntryStatut = true;
        if (validationEntry == null || (validationEntry.getActivate() != null && !validationEntry.getActivate())) {
            return true;
        }

        if (validationEntry.getAssertions() != null && !validationEntry.getAssertions().isEmpty() && data != null) {
            for (Assertion assertionEntry : validationEntry.getAssertions()) {

                validateFieldEntryStatut = assertFieldEntry(assertionEntry, validationEntry.getFieldName(), errorReportField, data, dataCollection) & validateFieldEntryStatut;

            }
        } else {
            return true;

        }

        return validateFieldEntryStatut;
    }

    /**
     * A null or inactive assertion and a null field name count as passing. The parameter map is
     * built before the cache lookup, so it is computed even when a cached result is used.
     */
    private Boolean assertFieldEntry(Assertion assertionEntry, String fieldName, String errorReportField, Object data, Collection<?> dataCollection) {

        Boolean assertFieldEntryStatus = true;
        Map<String, Object> paramValuesMap = null;

        String csvErrorCode = null;
        String errorCode = null;
        String assertName = null;
        String currentAssertionSingleCheckKey = null;

        Boolean singleCheck;
        if (assertionEntry == null || (assertionEntry.getActivate() != null && !assertionEntry.getActivate())) {
            return true;
        }

        if (fieldName == null || data == null) {
            return true;

        }

        paramValuesMap = getAssertionParamValuesMap(assertionEntry, fieldName, data, dataCollection);
        singleCheck = assertionEntry.getSingleCheck();

        assertName = assertionEntry.getAssertName();
        errorCode = assertionEntry.getErrorCode();

        // Example: class Client, field nom, assert notEmpty and error E01 give the key
        // ClientnomnotEmptyE01. Once a singleCheck assertion stores a result under a key, every
        // later lookup of that key, in any worker, uses the stored result without calling invoke.
        currentAssertionSingleCheckKey = CommonToolsHelper.getClassName(data) + fieldName + assertName + errorCode;
        assertFieldEntryStatus
                = assertionSingleCheckStatusCache.get(currentAssertionSingleCheckKey) != null ? assertionSingleCheckStatusCache.get(currentAssertionSingleCheckKey) : invoke(assertName, InvokeType.ASSERT, paramValuesMap, predicateEngine);

        // Only the first computed result is stored, and a cached value is never overwritten.
        if (singleCheck && (assertionSingleCheckStatusCache.get(currentAssertionSingleCheckKey) == null)) {
            assertionSingleCheckStatusCache.put(currentAssertionSingleCheckKey, assertFieldEntryStatus);
        }

        // The report field is read as a String and the error code is appended with a comma.
        // Example: an empty field becomes E01, and a second failure with E02 makes it E01,E02. A
        // failure taken from the cache also appends its code.
        if (!assertFieldEntryStatus && errorReportField != null && !errorReportField.trim().isEmpty()) {

            csvErrorCode = (String) CommonToolsHelper.getValue(data, errorReportField);
            csvErrorCode = (csvErrorCode == null || csvErrorCode.trim().isEmpty()) ? errorCode : (csvErrorCode + "," + errorCode);
            CommonToolsHelper.setValue(data, errorReportField, csvErrorCode);
        }

        return assertFieldEntryStatus;
    }

    /**
     * Builds the assertion's argument map. Each key is the ParamValue's own name, not the map key,
     * and each value is computed from the field name, the object and the sublist. A later entry
     * with the same name replaces an earlier one.
     */
    private Map<String, Object> getAssertionParamValuesMap(Assertion assertionEntry, String fieldName, Object data, Collection<?> dataCollection) {
        Map<String, Object> paramValuesMap = new HashMap<>();
        String name = null;
        Object value = null;
        ParamValue paramValue = null;

        if (assertionEntry == null) {
            return paramValuesMap;

        }

        for (Map.Entry<String, ParamValue> paramValueEntry : assertionEntry.getParamValuesMap().entrySet()) {
            paramValue = paramValueEntry.getValue();
            name = paramValue.getName();
            value = paramValue.getParamValueValue(fieldName, data, dataCollection);
            paramValuesMap.put(name, value);
        }

        return paramValuesMap;
    }

    /**
     * Resolves a name in the engine by type. ASSERT evaluates the assert's formula, while
     * CONNECTOR and PREDICAT call the configured class and method reflectively. A blank name, a
     * null type, a null engine or any other type gives true. assertFieldEntry calls it only with
     * ASSERT.
     */
    private Boolean invoke(String invokeName, InvokeType invokeType, Map<String, Object> paramValuesMap, PredicateEngine predicateEngine) {
        Boolean invokeStatut = true;
        String className = null;
        String method = null;
        Formula formula = null;
        if (invokeName == null || invokeName.trim().isEmpty() || invokeType == null || predicateEngine == null) {
            return true;
        }

        paramValuesMap = (paramValuesMap == null ? new HashMap<String, Object>() : paramValuesMap);

        switch (invokeType) {
            case CONNECTOR:

                className = predicateEngine.getConnectorsMap().get(invokeName).getInvoke().getClassName();
                method = predicateEngine.getConnectorsMap().get(invokeName).getInvoke().getMethod();
                invokeStatut = execute(className, method, paramValuesMap);
                break;

            case PREDICAT:
                className = predicateEngine.getPredicatesMap().get(invokeName).getInvoke().getClassName();
                method = predicateEngine.getPredicatesMap().get(invokeName).getInvoke().getMethod();
                invokeStatut = execute(className, method, paramValuesMap);
                break;

            case ASSERT:
                formula = predicateEngine.getAssertsMap().get(invokeName).getFormula();
                invokeStatut = execute(formula, paramValuesMap, predicateEngine);
                break;

            default:
        }

        return invokeStatut;
    }

    /**
     * Evaluates a formula recursively. CONNECTOR_REF and PREDICAT_REF evaluate the formula's
     * parameters against the incoming values and call the referenced class and method. ASSERT_REF
     * evaluates the parameters, then runs the referenced assert's own formula with them as its
     * incoming values. Other formula types give true.
     */
    private Boolean execute(Formula formula, Map<String, Object> paramValuesMap, PredicateEngine predicateEngine) {
        Boolean executeStaut = true;
        String invokeName = null;
        String className = null;
        String method = null;
        Formula subFormula = null;
        Map<String, Param> formulaParamsMap = null;
        Map<String, Object> formulaParamValuesMap = null;

        if (formula == null || predicateEngine == null) {
            return true;
        }

        paramValuesMap = (paramValuesMap == null ? new HashMap<String, Object>() : paramValuesMap);

        switch (formula.getFormulaType()) {

            case CONNECTOR_REF:
                invokeName = formula.getConnectorRef();
                className = predicateEngine.getConnectorsMap().get(invokeName).getInvoke().getClassName();
                method = predicateEngine.getConnectorsMap().get(invokeName).getInvoke().getMethod();

                formulaParamsMap = formula.getParamsMap();
                formulaParamValuesMap = evalFormulaParams(formulaParamsMap, paramValuesMap, predicateEngine);

                executeStaut = execute(className, method, formulaParamValuesMap);
                break;

            case PREDICAT_REF:
                invokeName = formula.getPredicateRef();
                className = predicateEngine.getPredicatesMap().get(invokeName).getInvoke().getClassName();
                method = predicateEngine.getPredicatesMap().get(invokeName).getInvoke().getMethod();

                formulaParamsMap = formula.getParamsMap();
                formulaParamValuesMap = evalFormulaParams(formulaParamsMap, paramValuesMap, predicateEngine);
                executeStaut = execute(className, method, formulaParamValuesMap);
                break;

            case ASSERT_REF:
                invokeName = formula.getAssertRef();

                formulaParamsMap = formula.getParamsMap();
                formulaParamValuesMap = evalFormulaParams(formulaParamsMap, paramValuesMap, predicateEngine);

                subFormula = predicateEngine.getAssertsMap().get(invokeName).getFormula();
                executeStaut = execute(subFormula, formulaParamValuesMap, predicateEngine);
                break;
            default:
        }

        return executeStaut;
    }

    /**
     * Turns a formula's declared parameters into name-to-value pairs. Null maps are treated as
     * empty, while a null engine makes the method return null.
     */
    private Map<String, Object> evalFormulaParams(Map<String, Param> formulaParamsMap, Map<String, Object> paramValuesMap, PredicateEngine predicateEngine) {
        Map<String, Object> formulaParamValueMap = new HashMap<>();
        String paramName = null;
        Object paramValue = null;
        String assertParamRef = null;
        String connectorRef = null;
        String predicatRef = null;
        String assertRef = null;
        String classeName = null;
        String method = null;
        Formula innerFormula = null;
        Map<String, Param> innerFormulaParamParamsMap = null;
        Map<String, Object> innerFormulaParamPramValuesMap = null;

        formulaParamsMap = (formulaParamsMap == null ? new HashMap<String, Param>() : formulaParamsMap);
        paramValuesMap = (paramValuesMap == null ? new HashMap<String, Object>() : paramValuesMap);

        if (predicateEngine == null) {
            return null;
        }

        for (Map.Entry<String, Param> paramEntry : formulaParamsMap.entrySet()) {

            switch (paramEntry.getValue().getParamType()) {
                // TYPE passes on the caller's value under the same name.
                case TYPE:
                    paramName = paramEntry.getValue().getName();
                    paramValue = paramValuesMap.get(paramName);
                    formulaParamValueMap.put(paramName, paramValue);
                    break;
                // ASSERT_PARAM_REF renames a value. For example, a param named x with
                // assertParamRef montant receives the caller's value for montant, stored under x.
                case ASSERT_PARAM_REF:
                    paramName = paramEntry.getValue().getName();
                    assertParamRef = paramEntry.getValue().getAssertParamRef();
                    paramValue = paramValuesMap.get(assertParamRef);
                    formulaParamValueMap.put(paramName, paramValue);
                    break;
                // Nested parameters are evaluated against the same caller values, and the Boolean
                // result of the call becomes this parameter's value.
                case CONNECTOR_REF:
                    paramName = paramEntry.getValue().getName();
                    connectorRef = paramEntry.getValue().getConnectorRef();

                    classeName = predicateEngine.getConnectorsMap().get(connectorRef).getInvoke().getClassName();
                    method = predicateEngine.getConnectorsMap().get(connectorRef).getInvoke().getMethod();

                    innerFormulaParamParamsMap = paramEntry.getValue().getParamsMap();
                    innerFormulaParamPramValuesMap = evalFormulaParams(innerFormulaParamParamsMap, paramValuesMap, predicateEngine);
                    paramValue = execute(classeName, method, innerFormulaParamPramValuesMap);
                    formulaParamValueMap.put(paramName, paramValue);

                    break;

                case PREDICAT_REF:
                    paramName = paramEntry.getValue().getName();
                    predicatRef = paramEntry.getValue().getPredicateRef();

                    classeName = predicateEngine.getPredicatesMap().get(predicatRef).getInvoke().getClassName();
                    method = predicateEngine.getPredicatesMap().get(predicatRef).getInvoke().getMethod();

                    innerFormulaParamParamsMap = paramEntry.getValue().getParamsMap();
                    innerFormulaParamPramValuesMap = evalFormulaParams(innerFormulaParamParamsMap, paramValuesMap, predicateEngine);
                    paramValue = execute(classeName, method, innerFormulaParamPramValuesMap);
                    formulaParamValueMap.put(paramName, paramValue);

                    break;

                // The referenced assert's formula runs with the nested parameters, and its Boolean
                // result is stored as the value.
                case ASSERT_REF:
                    paramName = paramEntry.getValue().getName();
                    assertRef = paramEntry.getValue().getAssertRef();

                    innerFormula = predicateEngine.getAssertsMap().get(assertRef).getFormula();

                    innerFormulaParamParamsMap = paramEntry.getValue().getParamsMap();

                    innerFormulaParamPramValuesMap = evalFormulaParams(innerFormulaParamParamsMap, paramValuesMap, predicateEngine);

                    paramValue = execute(innerFormula, innerFormulaParamPramValuesMap, predicateEngine);
                    formulaParamValueMap.put(paramName, paramValue);
                    break;

                default:
            }

        }

        return formulaParamValueMap;
    }

    /**
     * Loads the class by name, creates a fresh instance through its no-argument constructor on
     * every call, and invokes the method of that name declared with a single Map parameter,
     * casting the result to Boolean. A blank class name gives true.
     */
    private Boolean execute(String className, String method, Map<String, Object> paramValuesMap) {
        Boolean executeStatut = true;

        if (className == null || className.trim().isEmpty()) {
            return true;
        }

        paramValuesMap = (paramValuesMap == null ? new HashMap<String, Object>() : paramValuesMap);
        // Any failure to load, instantiate, find or invoke sets the result to false, so it counts
        // as a failure.
        try {
            Class<?> classRef = Class.forName(className);
            Object anonynousObjetRef = classRef.newInstance();
            Method methodRef = null;

            methodRef = classRef.getDeclaredMethod(method, Map.class);

            if (methodRef != null) {
                executeStatut = (Boolean) methodRef.invoke(anonynousObjetRef, paramValuesMap);
            }
        } catch (Exception e) { executeStatut = false; }

        return executeStatut;
    }

    /**
     * Returns the report field configured for the object's class, or null when no entity matches.
     */
    @Override
    public String getMessageFieldError(Object object) {

        String beanId = CommonToolsHelper.getClassName(object);

        return predicateConfig.getEntitiesMap().get(beanId) != null ? predicateConfig.getEntitiesMap().get(beanId).getErrorReportField() : null;
    }

    /**
     * Null and values of 1 or less leave the current count unchanged.
     */
    @Override
    public void setThreadNumber(Integer threadNumber) {
        if (threadNumber != null && threadNumber > 1) {
            this.threadNumber = threadNumber;
        }
    }

    /**
     * ANDed under the manager's lock, so a false from any worker stays false.
     */
    private synchronized void updateValidationStatus(Boolean validationUnitStatus) {
        validateStatut = validateStatut & validationUnitStatus;
    }

    private synchronized void addCleanData(Object data) {
        cleanDatas.add(data);
    }

    private synchronized void addDirtyData(Object data) {
        dirtyDatas.add(data);
    }

    @Override
    public List getCleanDatas() {
        return cleanDatas;
    }

    /**
     * Replaces the list that workers append to. The getters return this live list, not a copy.
     */
    public void setCleanDatas(List cleanDatas) {
        this.cleanDatas = cleanDatas;
    }

    @Override
    public List getDirtyDatas() {
        return dirtyDatas;
    }

    public void setDirtyDatas(List dirtyDatas) {
        this.dirtyDatas = dirtyDatas;
    }

}
