/*
 * Implements the boolean connectives not, or, and and implies for the predicate engine. Each
 * connective has a map form, whose @InvokeParams annotation names the keys and types it reads, and
 * an overload taking Booleans. The overload builds that map and delegates to the map form, so both
 * paths share one handling of null, in which a missing or null operand counts as false. Every map
 * form logs its input at trace level.
 */
package com.zallefen.typefichier.validator.predicat;

import com.valnetra.moteur.predicat.validation.ifaces.InvokeParam;
import com.valnetra.moteur.predicat.validation.ifaces.InvokeParams;
import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectorImpl {
    /**
     * Static and shared by all the connectives. The static methods below can use it without an
     * instance.
     */
    private static Logger logger = LogManager.getLogger(ConnectorImpl.class);
    /**
     * Spécifie et invoque l'opérateur logique unaire "not".
     * @param paramsMap
     * @return résultat de l'invocation de l'opérateur "not" avec les paramètres fournis.
     */
    @InvokeParams(@InvokeParam(name="notParam", type="Boolean"))
    public Boolean not(Map<String,Object> paramsMap){
        logger.trace("ConnectorImpl.not(paramsMap)");
        logger.trace("not(paramsMap) : pramaValue(paramsMap) = " + CommonToolsHelper.toString(paramsMap));

        // A value under "notParam" that is not a Boolean throws ClassCastException.
        Boolean notParam=(Boolean)paramsMap.get("notParam");

        // Null counts as false before negation: not(null) is true, not(true) is false.
        return (notParam==null)?true:!notParam;
    }

    /**
     * An instance method, unlike the static or, and and implies, so calling it needs a
     * ConnectorImpl object.
     */
    public Boolean not(Boolean notParam){

        // The key must match both the @InvokeParam name and the lookup in not(Map). If one is
        // changed alone, the lookup returns null and the result becomes true.
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("notParam",notParam);
        return not(paramsMap);
    }
    /**
     * Spécifie et invoque l'opérateur logique binaire "or".
     * @param paramsMap
     * @return résultat de l'invocation de l'opérateur "or" avec les paramètres fournis.
     */
    @InvokeParams({@InvokeParam(name="orParam1", type="Boolean"),
            @InvokeParam(name="orParam2", type="Boolean")})
    public static Boolean or(Map<String,Object> paramsMap){
        logger.trace("ConnectorImpl.or(paramsMap)");
        logger.trace("or(paramsMap) : pramaValue(paramsMap) = " + CommonToolsHelper.toString(paramsMap));

        // Keys must match the @InvokeParam names; a key that does not match reads as null and
        // therefore as false.
        Boolean orParam1=(Boolean)paramsMap.get("orParam1");
        Boolean orParam2=(Boolean)paramsMap.get("orParam2");
        // Null counts as false: or(null, true) is true, while or(null, null) is false. If the
        // first operand is true, the second is not examined.
        return (orParam1!=null && orParam1) || (orParam2!=null && orParam2);

    }

    /**
     * Wraps the two Booleans under the annotated key names so that null handling stays in the map
     * form.
     */
    public static Boolean or(Boolean orParam1,Boolean orParam2){

        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("orParam1",orParam1);
        paramsMap.put("orParam2",orParam2);
        return or(paramsMap);

    }

    /** 
     * Spécifie et invoque l'opérateur logique binaire "and".
     * @param paramsMap
     * @return résultat de l'invocation de l'opérateur "and" avec les paramètres fournis.
     */
    @InvokeParams({@InvokeParam(name="andParam1", type="Boolean"),
            @InvokeParam(name="andParam2", type="Boolean")})
    public static Boolean and(Map<String,Object> paramsMap){
        logger.trace("ConnectorImpl.and(paramsMap)");
        logger.trace("and(paramsMap) : pramaValue(paramsMap) = " + CommonToolsHelper.toString(paramsMap));
        
        Boolean andParam1=(Boolean)paramsMap.get("andParam1");
        Boolean andParam2=(Boolean)paramsMap.get("andParam2");
        // Null counts as false: and(true, null) is false and and(true, true) is true. A false
        // first operand skips the second.
        return (andParam1!=null && andParam1) && (andParam2!=null && andParam2);
        
    }
    
    /**
     * Builds the map under the annotated key names and delegates to the map form.
     */
    public static Boolean and(Boolean andParam1,Boolean andParam2){
        
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("andParam1",andParam1);
        paramsMap.put("andParam2",andParam2);
        return and(paramsMap);    
        
    }

    /** 
     * Spécifie et invoque l'opérateur logique binaire "implies".
     * @param paramsMap
     * @return résultat de l'invocation de l'opérateur "implies" avec les paramètres fournis.
     */
    @InvokeParams({@InvokeParam(name="impliesAssumption", type="Boolean"),
            @InvokeParam(name="impliesConclusion", type="Boolean")})
    public static Boolean implies(Map<String,Object> paramsMap){
        logger.trace("ConnectorImpl.implies(paramsMap)");
        logger.trace("implies(paramsMap) : pramaValue(paramsMap) = " + CommonToolsHelper.toString(paramsMap));
        
        Boolean impliesAssumption=(Boolean)paramsMap.get("impliesAssumption");
        Boolean impliesConclusion=(Boolean)paramsMap.get("impliesConclusion");
        // A missing assumption becomes false, which makes the implication true whatever the
        // conclusion is.
        boolean assumption=(impliesAssumption==null)?false:impliesAssumption.booleanValue();
        boolean conclusion=(impliesConclusion==null)?false:impliesConclusion.booleanValue();
        // Truth table: implies(false, x) is true for any x, implies(true, true) is true, and
        // implies(true, null) is false because a null conclusion counts as false.
        return( (!assumption) || conclusion);
        
    }
    
    public static Boolean implies(Boolean impliesAssumption,Boolean impliesConclusion){
        
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("impliesAssumption",impliesAssumption);
        paramsMap.put("impliesConclusion",impliesConclusion);
        return implies(paramsMap);   
        
    }
}
