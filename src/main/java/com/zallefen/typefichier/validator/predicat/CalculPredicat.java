/*
 * Runs the external ValidatorEngine over data, using predicate and validator definitions held as
 * byte arrays, and wraps the clean and dirty outputs in a PredicatResult. validateElement wraps a
 * single element into a one-item list; validateElements passes a list as it is. Both build a new
 * engine and fresh input streams on every call. Both read only the first inner list under each
 * result key.
 */
package com.zallefen.typefichier.validator.predicat;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.core.ValidatorEngine;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class CalculPredicat implements Observer {

    /**
     * Example: with element e, datas becomes [e] and the engine receives [[e]]. If e is dirty,
     * errors becomes [e]. A result key that is absent leaves that side of the PredicatResult null,
     * not empty.
     */
    public static <T> PredicatResult<T> validateElement(byte[] predicate, byte[] validator, T element, int processNumber) throws Exception {

        PredicatResult<T> predicatResult = new PredicatResult<>();
        ValidatorEngine validatorEngine = new ValidatorEngine();
        List<T> datas = new ArrayList<>();
        datas.add(element);
        // processNumber is forwarded unchanged, and the last argument is always null here. Each
        // call builds new ByteArrayInputStream objects, so the same byte arrays can be reused.
        Map<String, List<List<?>>> result = validatorEngine.validateData(new ByteArrayInputStream(predicate),
                new ByteArrayInputStream(validator),
                processNumber, Arrays.asList(datas), null);

        if (result.get(ApplicationContext.DIRTY_DATAS) != null) {
            // Unchecked cast. Only index 0 is read, which matches the single data set passed to
            // the engine.
            List<T> errors = (List<T>) result.get(ApplicationContext.DIRTY_DATAS).get(0);
            predicatResult.setErrors(errors);
        }

        if (result.get(ApplicationContext.CLEAN_DATAS) != null) {
            List<T> success = (List<T>) result.get(ApplicationContext.CLEAN_DATAS).get(0);
            predicatResult.setSuccess(success);
        }

        return predicatResult;

    }

    /**
     * The whole list is passed as one data set, so index 0 of each result key holds the split for
     * all elements together.
     */
    public static <T> PredicatResult<T> validateElements(byte[] predicate, byte[] validator, List<T> elements, int processNumber) throws Exception {

        PredicatResult<T> predicatResult = new PredicatResult<>();
        ValidatorEngine validatorEngine = new ValidatorEngine();
        // Same engine call as validateElement, except that elements itself forms the only data
        // set.
        Map<String, List<List<?>>> result = validatorEngine
                .validateData(new ByteArrayInputStream(predicate),
                        new ByteArrayInputStream(validator),
                        processNumber, Arrays.asList(elements), null);

        if (result.get(ApplicationContext.DIRTY_DATAS) != null) {
            List<T> errors = (List<T>) result.get(ApplicationContext.DIRTY_DATAS).get(0);
            predicatResult.setErrors(errors);
        }

        if (result.get(ApplicationContext.CLEAN_DATAS) != null) {
            List<T> success = (List<T>) result.get(ApplicationContext.CLEAN_DATAS).get(0);
            predicatResult.setSuccess(success);
        }
        return predicatResult;
    }

    @Override
    public void update(Observable o, Object arg) {

    }



}
