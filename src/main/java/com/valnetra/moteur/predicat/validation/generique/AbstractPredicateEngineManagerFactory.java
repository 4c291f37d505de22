/*
 * Builds validation managers from two XML sources read through the JAXB entity manager.
 * newInstance reads the predicate engine (asserts, connectors and predicates) once into the
 * factory. Each newPredicateEngineManager call reads an entity configuration, merges each entity
 * with the entity named by its extend value, and returns a manager that shares the factory's
 * engine. A read that throws is logged, printed and rethrown unchecked, so it yields no manager.
 */
package com.valnetra.moteur.predicat.validation.generique;

import com.valnetra.moteur.predicat.validation.ifaces.OxmJaxbEntityManager;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManager;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManagerFactory;
import com.valnetra.moteur.predicat.validation.impl.OxmJaxbEntityManagerImp;
import com.valnetra.moteur.predicat.validation.model.Entity;
import com.valnetra.moteur.predicat.validation.model.PredicateConfig;
import com.valnetra.moteur.predicat.validation.model.PredicateEngine;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * The constructors are private, so instances come only from the static newInstance methods, which
 * create empty anonymous subclasses.
 */
public abstract class AbstractPredicateEngineManagerFactory implements PredicateEngineManagerFactory {

    /**
     * Read once at construction and passed to every manager that this factory creates.
     */
    protected PredicateEngine predicateEngine;

    /**
     * @see com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManagerFactory#newPredicateEngineManager(String
     *      configFileName)
     */
    @Override
    public PredicateEngineManager newPredicateEngineManager(String configFileName) {
        PredicateConfig predicateConfig = null;

        try {
            OxmJaxbEntityManager oxmJaxbEntityManager = new OxmJaxbEntityManagerImp();

            // Read failures are logged here, then rethrown to the catch below, so no manager is
            // built without a configuration.
            try {
                // injecter le fichier xml utiliser pour la configuration des validations
                predicateConfig = oxmJaxbEntityManager.read(configFileName, PredicateConfig.class);
            } catch (Exception ex) {
                Logger.getLogger(AbstractPredicateEngineManagerFactory.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            // An entity whose extend value names an entity in the entities map is merged with that
            // entity, while a blank or unknown extend value leaves it as read. Entities are
            // processed in the order of getEntities.
            if (predicateConfig != null && predicateConfig.getEntities() != null && !predicateConfig.getEntities().isEmpty()) {
                for (Entity entity : predicateConfig.getEntities()) {

                    if (entity != null && entity.getExtend() != null && !entity.getExtend().trim().isEmpty() && predicateConfig.getEntitiesMap().get(entity.getExtend()) != null) {

                        entity.mergeEntity(predicateConfig.getEntitiesMap().get(entity.getExtend()));
                    }
                }
            }
        } catch (Exception e) {// wrapped
            // Any failure, in the read or in the merge loop, is printed and rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // The manager class is abstract, so an empty anonymous subclass is created. Its
        // package-private constructor is reachable because this class is in the same package.
        return new AbstractPredicateEngineManager(predicateEngine, predicateConfig) {
        };
    }

    /**
     * Same steps as the file-name variant, but the configuration is read from the stream.
     */
    @Override
    public PredicateEngineManager newPredicateEngineManager(InputStream configInputStream) {
        PredicateConfig predicateConfig = null;

        try {
            OxmJaxbEntityManager oxmJaxbEntityManager = new OxmJaxbEntityManagerImp();

            try {
                // injecter le fichier xml utiliser pour la configuration des validations
                predicateConfig = oxmJaxbEntityManager.read(configInputStream, PredicateConfig.class);
            } catch (Exception ex) {
                Logger.getLogger(AbstractPredicateEngineManagerFactory.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            if (predicateConfig != null && predicateConfig.getEntities() != null && !predicateConfig.getEntities().isEmpty()) {
                for (Entity entity : predicateConfig.getEntities()) {

                    if (entity != null && entity.getExtend() != null && !entity.getExtend().trim().isEmpty() && predicateConfig.getEntitiesMap().get(entity.getExtend()) != null) {

                        entity.mergeEntity(predicateConfig.getEntitiesMap().get(entity.getExtend()));
                    }
                }
            }
        } catch (Exception e) {// wrapped
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new AbstractPredicateEngineManager(predicateEngine, predicateConfig) {
        };
    }

    /**
     * Reads the engine from the stream. A JAXB error surfaces as a RuntimeException.
     */
    public static PredicateEngineManagerFactory newInstance(InputStream engineInputStream) throws Exception {
        return new AbstractPredicateEngineManagerFactory(engineInputStream) {
        };
    }

    public static PredicateEngineManagerFactory newInstance(String engineFileName) throws Exception {
        return new AbstractPredicateEngineManagerFactory(engineFileName) {
        };
    }

    /**
     * Only JAXBException is wrapped with a message. Other exceptions from the read propagate
     * through the throws clause.
     */
    private AbstractPredicateEngineManagerFactory(String engineFileName) throws Exception {
        System.out.println("engineFileName-------------------------------------------------------->" + engineFileName);

        try {
            OxmJaxbEntityManager oxmJaxbEntityManager = new OxmJaxbEntityManagerImp();
            predicateEngine = oxmJaxbEntityManager.read(engineFileName, PredicateEngine.class);
        } catch (JAXBException e) {
            throw new RuntimeException("Erreur lors du chargement du fichier de configuration", e);
        }
    }

    private AbstractPredicateEngineManagerFactory(InputStream engineInputStream) throws Exception {
        System.out.println("engineFileName-------------------------------------------------------->" + engineInputStream);

        try {
            OxmJaxbEntityManager oxmJaxbEntityManager = new OxmJaxbEntityManagerImp();
            predicateEngine = oxmJaxbEntityManager.read(engineInputStream, PredicateEngine.class);
        } catch (JAXBException e) {
            throw new RuntimeException("Erreur lors du chargement du fichier de configuration", e);
        }
    }

}
