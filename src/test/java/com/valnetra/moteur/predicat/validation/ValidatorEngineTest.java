/*
 * Runs the validation engine end to end: each test loads an engine definition and an entity
 * configuration from bundled resources, temporary files or inline XML, feeds one or more lists of
 * Personne records ("remises") through ValidatorEngine.validateData or a PredicateEngineManager,
 * and checks the outcome. validateData returns a map whose CLEAN_DATAS and DIRTY_DATAS entries
 * hold one list per remise, in remise order. Each rejected record gets its error code written onto
 * it, and any observers passed in receive progress values as strings. Every test builds its own
 * engine and records, so the tests share no state and can run in any order.
 */
package com.valnetra.moteur.predicat.validation;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.core.ValidatorEngine;
import com.valnetra.moteur.predicat.validation.exemple.App;
import com.valnetra.moteur.predicat.validation.exemple.Personne;
import com.valnetra.moteur.predicat.validation.generique.AbstractPredicateEngineManagerFactory;
import com.valnetra.moteur.predicat.validation.ifaces.PredicateEngineManager;
import com.valnetra.moteur.predicat.validation.impl.PredicateImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The limit covers every test in the class, so a run that never completes fails instead of
 * blocking the build.
 */
@Timeout(60)
class ValidatorEngineTest {

    /**
     * The leading "/" makes the name resolve from the classpath root rather than from this class's
     * package.
     */
    static InputStream res(String name) {
        return ValidatorEngineTest.class.getResourceAsStream(name);
    }

    /**
     * Codes come out in list order, so a whole dirty list can be compared with one list of
     * strings; anything other than a Personne in the list fails the cast.
     */
    static List<String> codes(List<?> personnes) {
        List<String> codes = new ArrayList<>();
        personnes.forEach(p -> codes.add(((Personne) p).getCodeerreur()));
        return codes;
    }

    /** The example program prints the progress and the rejected Personne's code. */
    @Test
    void exampleAppPrintsProgressAndErrorCode() {
        // The original stream is restored in finally, so a throwing main cannot leave later output
        // captured in this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            App.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString();
        // The progress line ends with 100, the same final value the observers receive in the last
        // test.
        assertTrue(printed.contains("------Observer--------100"), printed);
        assertTrue(printed.contains("------------------------------------->ERR_ADMIN"), printed);
    }

    /** The shipped files reject a non-admin login and an empty nom with their own codes. */
    @Test
    void shippedConfigurationRejectsWithItsCodes() throws Exception {
        // Only the first record passes: "adminadmi" is not accepted as an admin login, and a nom
        // made only of a space counts as empty.
        List<Personne> remise = List.of(new Personne("admin", "nom1", "p", "admin"),
                new Personne("adminadmi", "nom1", "p", "admin"), new Personne("admin", " ", "p", "admin"));
        Map<String, List<List<?>>> result = new ValidatorEngine().validateData(res("/predicatelogic-engine.xml"),
                res("/queuein-predicatelogic-config.xml"), 1, List.of(remise), List.of());
        // get(0) is the entry for the only remise; the clean list holds just the first record.
        assertEquals(List.of(remise.get(0)), result.get(ApplicationContext.CLEAN_DATAS).get(0));
        // Rejected records keep their input order, so each code lines up with the record that
        // caused it.
        assertEquals(List.of("ERR_ADMIN", "ERR_NOM_VIDE"), codes(result.get(ApplicationContext.DIRTY_DATAS).get(0)));
    }

    /** A configuration that cannot be read, as a file or as a stream, stops the run. */
    @Test
    void unreadableConfigurationFails(@TempDir Path dir) throws Exception {
        // The engine file is real, so the only thing that can fail in the path form is "none.xml",
        // which is never created.
        Path engine = dir.resolve("engine.xml");
        Files.copy(res("/predicatelogic-engine.xml"), engine);
        List<List<?>> remises = List.of(List.of(new Personne("admin", "n", "p", "admin")));
        assertThrows(RuntimeException.class, () -> new ValidatorEngine().validateData(engine.toString(), dir.resolve("none.xml").toString(), 1, remises, List.of()));
        // The stream holds an unterminated start tag, so parsing the configuration fails, and that
        // failure is expected to surface as a RuntimeException.
        assertThrows(RuntimeException.class, () -> new ValidatorEngine().validateData(res("/predicatelogic-engine.xml"),
                new ByteArrayInputStream("<predicate-config".getBytes()), 1, remises, List.of()));
    }

    /** A worker that throws, here on an assert the engine lacks, makes validate return false. */
    @Test
    void failingWorkerFailsTheValidation() throws Exception {
        // The assertion names "unknown", which the shipped engine file does not define, so
        // checking the nom field cannot find its assert.
        String config = "<predicate-config xmlns=\"http://www.leadware.net/predicatelogic-config\"><entities><entity name=\"" + Personne.class.getName()
                + "\"><validation field-name=\"nom\"><assertion assert-name=\"unknown\" error-code=\"E\"/></validation></entity></entities></predicate-config>";
        PredicateEngineManager manager = AbstractPredicateEngineManagerFactory.newInstance(res("/predicatelogic-engine.xml"))
                .newPredicateEngineManager(new ByteArrayInputStream(config.getBytes()));
        // Expects validate to report the worker's failure as false instead of letting the
        // exception escape.
        assertFalse(manager.validate(List.of(new Personne("admin", "n", "p", "admin")), null));
    }

    /** A predicate that throws on a record, here sum on a login that is no number, rejects it. */
    @Test
    void throwingPredicateRejectsTheRecord() throws Exception {
        // The inline engine declares one predicate, "sum", bound to PredicateImpl's sum method,
        // and an assert of the same name whose formula passes four named parameters to it.
        String engine = "<predicate-engine xmlns=\"http://www.leadware.net/predicatelogic-engine\"><predicates><predicate name=\"sum\"><invoke class-name=\""
                + PredicateImpl.class.getName() + "\" method=\"sum\"/></predicate></predicates><asserts><assert name=\"sum\"><formula predicate-ref=\"sum\">"
                + "<param name=\"collectionEntries\"/><param name=\"entryTypeName\"/><param name=\"entryPropertyName\"/><param name=\"sumValue\"/></formula></assert></asserts></predicate-engine>";
        // Applies sum to the login field with the record itself as the collection (".");
        // error-report-field names the property that receives the error code.
        String config = "<predicate-config xmlns=\"http://www.leadware.net/predicatelogic-config\"><entities><entity name=\"" + Personne.class.getName()
                + "\" error-report-field=\"codeerreur\"><validation field-name=\"login\"><assertion assert-name=\"sum\" error-code=\"E_SUM\"><param-value name=\"collectionEntries\" collection=\".\"/>"
                + "<param-value name=\"entryTypeName\" value=\"" + Personne.class.getName() + "\"/><param-value name=\"entryPropertyName\" value=\"login\"/>"
                + "<param-value name=\"sumValue\" value=\"1\"/></assertion></validation></entity></entities></predicate-config>";
        // The login "abc" is not a number, so summing the login property throws inside the
        // predicate.
        Personne personne = new Personne("abc", "n", "p", "admin");
        Map<String, List<List<?>>> result = new ValidatorEngine().validateData(new ByteArrayInputStream(engine.getBytes()),
                new ByteArrayInputStream(config.getBytes()), 1, List.of(List.of(personne)), List.of());
        // The exception is expected to count as a failed check, so the record lands in the dirty
        // list instead of aborting the run.
        assertEquals(List.of(personne), result.get(ApplicationContext.DIRTY_DATAS).get(0));
        // The code comes from the assertion's error-code and is written through the codeerreur
        // field.
        assertEquals("E_SUM", personne.getCodeerreur());
    }

    /** Both forms, several remises and observers: index i holds remise i, progress ends at 100. */
    @Test
    void validateDataKeepsEachRemiseAndReportsProgress(@TempDir Path dir) throws Exception {
        // The shipped resources are copied to files so the same definitions drive both the path
        // overload and the stream overload.
        Path engine = dir.resolve("engine.xml"), config = dir.resolve("config.xml");
        Files.copy(res("/predicatelogic-engine.xml"), engine);
        Files.copy(res("/queuein-predicatelogic-config.xml"), config);
        // Fresh records are built on each pass because validation writes error codes onto them,
        // and codes left from the first pass would hide a failure in the second.
        for (boolean streams : new boolean[] { false, true }) {
            Personne bad = new Personne("x", "n", "p", "admin"), ok1 = new Personne("admin", "n", "p", "admin");
            Personne ok2 = new Personne("admin", "m", "p", "admin"), bad2 = new Personne("admin", "", "p", "admin");
            // The first remise holds one bad record and the second holds two good ones and one
            // bad, so both the clean list and the dirty list must keep an entry for every remise.
            List<List<?>> remises = List.of(List.of(bad), List.of(ok1, ok2, bad2));
            // These lists are thread-safe, so notifications that arrive from any thread are all
            // recorded.
            List<String> seen1 = new CopyOnWriteArrayList<>(), seen2 = new CopyOnWriteArrayList<>();
            List<Observer> observers = List.of((o, arg) -> seen1.add((String) arg), (o, arg) -> seen2.add((String) arg));
            ValidatorEngine engineV = new ValidatorEngine();
            Map<String, List<List<?>>> result = streams
                    ? engineV.validateData(Files.newInputStream(engine), Files.newInputStream(config), 2, remises, observers)
                    : engineV.validateData(engine.toString(), config.toString(), 2, remises, observers);
            // The empty first list shows that a remise with no clean record still keeps its place
            // in the result.
            assertEquals(List.of(List.of(), List.of(ok1, ok2)), result.get(ApplicationContext.CLEAN_DATAS), "streams=" + streams);
            assertEquals(List.of(List.of(bad), List.of(bad2)), result.get(ApplicationContext.DIRTY_DATAS), "streams=" + streams);
            // The login "x" fails the admin check, and the empty nom fails the nom check.
            assertEquals(List.of("ERR_ADMIN", "ERR_NOM_VIDE"), List.of(bad.getCodeerreur(), bad2.getCodeerreur()));
            for (List<String> seen : List.of(seen1, seen2)) {
                // Each observer gets the same four notifications; the last one is "100" and none
                // goes beyond it.
                assertEquals(4, seen.size());
                assertEquals("100", seen.get(3));
                assertTrue(seen.stream().allMatch(s -> Integer.parseInt(s) <= 100), seen.toString());
            }
        }
    }
}
