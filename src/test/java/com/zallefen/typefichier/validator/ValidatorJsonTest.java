/*
 * Tests the JSON path of Validator, where a structure XML describes an object Valide with fields
 * nom and montant and each element of a JSON file is checked against it. The first call takes the
 * XML path and a store directory, where a Valide.java source is generated. Later calls on the same
 * Validator pass null in its place and still report against Valide. Messages go to clients.txt.err
 * in the err directory, and the data file moves to err or out depending on the flags and the
 * result.
 */
package com.zallefen.typefichier.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallefen.typefichier.validator.model.ConfigJsonValidator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidatorJsonTest {

    @TempDir
    Path dir;

    @Test
    void jsonFrontWritesErrorsAndSourcesAndMovesFiles() throws Exception {
        Path err = Files.createDirectory(dir.resolve("err"));
        Path out = Files.createDirectory(dir.resolve("out"));
        // nom is a required ALPHANUMERIQUE of size 5, and montant is a DECIMAL of size 5 that is
        // not required.
        Path xml = Files.writeString(dir.resolve("s.xml"), "<typeFichierJson><jsonStructure name=\"Valide\" typeDonnee=\"OBJET\">"
                + "<jsonStructure name=\"nom\" typeDonnee=\"ALPHANUMERIQUE\" lengthh=\"5\" required=\"true\"/>"
                + "<jsonStructure name=\"montant\" typeDonnee=\"DECIMAL\" lengthh=\"5\"/></jsonStructure></typeFichierJson>");
        // Element 1 has an 8-character nom, over the 5 allowed. Element 2 has a malformed montant
        // and no nom.
        Path data = Files.writeString(dir.resolve("clients.json"), "[{\"nom\":\"TropLong\"},{\"montant\":\"x\"}]");
        ConfigJsonValidator config = new ConfigJsonValidator(err.toString(), out.toString(), data.toFile());
        Validator validator = new Validator();

        // With false, false the data file is not moved, as the later exists check confirms.
        assertFalse(validator.validate(xml.toString(), config, dir.resolve("store").toString(), false, false, 1));
        Path errFile = err.resolve("clients.txt.err");
        // Elements are numbered from 1, and for element 2 the format error comes before the null
        // error. The trailing space in the last message is part of the expected text.
        assertEquals(List.of("Elément N° 1 : \"Valide.nom\" La taille de la donnée est supérieure à la taille attendue",
                "Elément N° 2 : \"Valide.montant\" est mal formaté",
                "Elément N° 2 : La valeur de l'attribut \"Valide.nom\" ne peut être nulle "), Files.readAllLines(errFile));
        assertTrue(Files.exists(dir.resolve("store/com/zallefen/dynamicjsonparser/generated/Valide.java")));
        assertTrue(Files.exists(data));

        // A shorter error list replaces the older file, and the file moves to the error directory.
        Files.writeString(data, "[{}]");
        // With true, false a failing file is moved into the err directory.
        assertFalse(validator.validate(config, null, true, false, 1));
        assertEquals(List.of("Elément N° 1 : La valeur de l'attribut \"Valide.nom\" ne peut être nulle "), Files.readAllLines(errFile));
        assertTrue(Files.exists(err.resolve("clients.json")) && !Files.exists(data));

        Files.writeString(data, "{\"nom\":\"Ana\",\"montant\":1.5}");
        // A single JSON object, not only an array, is accepted; with false, true the valid file is
        // moved into the out directory.
        assertTrue(validator.validate(config, null, false, true, 1));
        assertTrue(Files.exists(out.resolve("clients.json")) && !Files.exists(data));
    }
}
