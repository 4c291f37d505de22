/*
 * Exercises two XML mappers. The JAXB manager reads the engine definition from a classpath stream
 * and a config from a file path. It saves the config to a named file and, through save(config), to
 * a file prefixed IP_tmp_file_ while returning a stream. The Smooks manager reads a SWIFT message
 * into SWIFTMsgFields and writes it back. Nested elements are checked through the keyed maps of
 * the read objects.
 */
package com.valnetra.moteur.predicat.validation;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetra.moteur.predicat.validation.impl.OxmJaxbEntityManagerImp;
import com.valnetra.moteur.predicat.validation.impl.OxmSmooksEntityManagerImpl;
import com.valnetra.moteur.predicat.validation.model.PredicateConfig;
import com.valnetra.moteur.predicat.validation.model.PredicateEngine;
import com.valnetra.moteur.predicat.validation.model.SWIFTMsgFields;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OxmEntityManagersTest {

    /** Reads an XML file and a stream into JAXB classes, saves to a file and to a temporary stream. */
    @Test
    void jaxbReadsAndSaves(@TempDir Path dir) throws Exception {
        OxmJaxbEntityManagerImp manager = new OxmJaxbEntityManagerImp();
        // A stream read; the connector and assertion maps must be filled from the nested elements.
        PredicateEngine engine = manager.read(getClass().getResourceAsStream("/predicatelogic-engine.xml"), PredicateEngine.class);
        assertEquals("com.valnetra.moteur.predicat.validation.impl.ConnectorImpl", engine.getConnectorsMap().get("implies").getInvoke().getClassName());
        assertEquals("empty", engine.getAssertsMap().get("notEmpty").getFormula().getParamsMap().get("notParam").getPredicateRef());

        Path configFile = dir.resolve("config.xml");
        // Copied into the temporary directory so the read goes through a file path rather than the
        // classpath.
        Files.copy(getClass().getResourceAsStream("/queuein-predicatelogic-config.xml"), configFile);
        PredicateConfig config = manager.read(configFile.toString(), PredicateConfig.class);
        // save returns the written File. Reading its path back shows the round trip kept the
        // entity and its nested param value.
        File saved = manager.save(config, dir.resolve("saved.xml").toString());
        PredicateConfig reread = manager.read(saved.getAbsolutePath(), PredicateConfig.class);
        assertEquals("codeerreur", reread.getEntitiesMap().get("com.valnetra.moteur.predicat.validation.exemple.Personne").getErrorReportField());
        assertEquals("password", reread.getEntities().iterator().next().getValidationsMap().get("login")
                .getAssertionsMap().get("ifAdmin").getParamValuesMap().get("passwordValue").getField());

        // save without a path writes under java.io.tmpdir, so the property points at dir for that
        // call and is restored in finally.
        String tmp = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", dir.toString());
        // try-with-resources closes the returned stream before the directory is listed.
        try (OutputStream stream = manager.save(config)) {
            assertNotNull(stream);
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
        // Files.list keeps the directory open until closed, hence the try block. The written file
        // is found by its prefix and must hold the saved error-report-field.
        try (var files = Files.list(dir)) {
            Path written = files.filter(p -> p.getFileName().toString().startsWith("IP_tmp_file_")).findFirst().orElseThrow();
            assertTrue(Files.readString(written).contains("error-report-field=\"codeerreur\""));
        }
    }

    /** Smooks reads a message into SWIFTMsgFields and writes it back with the caller's binding; a missing message fails. */
    @Test
    void smooksReadsAndSavesSwiftFields() throws Exception {
        // The second argument names the binding resource; the first matches the root element that
        // save produces.
        OxmSmooksEntityManagerImpl manager = new OxmSmooksEntityManagerImpl("swift", "/com/valnetra/swift-binding.xml");
        SWIFTMsgFields swift = manager.read("com/valnetra/swift-message.xml");
        assertEquals("103", swift.getCodeTypeMessage());
        assertEquals("001", swift.getCodeTypeTransaction());
        swift.setCodeTypeTransaction("002");
        // Whitespace is stripped so indentation does not matter; the changed transaction code must
        // come back as 002.
        String xml = manager.save(swift).replaceAll("\\s", "");
        assertEquals("<swift><codeTypeMessage>103</codeTypeMessage><codeTypeTransaction>002</codeTypeTransaction></swift>", xml);
        // A resource path with no file behind it makes read throw IOException.
        assertThrows(IOException.class, () -> manager.read("com/valnetra/none.xml"));
    }
}
