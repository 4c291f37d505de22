/*
 * Drives a chain that reads an XML file-type description into JsonField lists, generates Java
 * source for one class per object level, compiles and loads it, and then parses a JSON data file
 * into instances of those classes. JsonDataValidator.validateDatas returns false when any rule
 * fails and keeps the parsed objects ("virtuals") and CustomError messages, each tagged with its
 * top-level element number. The tests check the generated types and toString output, the wording
 * and order of errors, nested objects, date delimiters, and how a missing data file clears earlier
 * results. Each test passes its own package name, and all files go under the temporary directory.
 */
package com.zallefen.dynamicjsonparser;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallefen.dynamicjsonparser.extender.JsonDataValidator;
import com.zallefen.dynamicjsonparser.extender.RuntimeClassBuilder;
import com.zallefen.dynamicjsonparser.extender.SourceCompiler;
import com.zallefen.dynamicjsonparser.pojo.CustomError;
import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.typefichier.validator.utilities.TypeFichierJsonUnMarshaller;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicJsonParserTest {

    /** An object with an ALPHANUMERIQUE, a NUMERIQUE collection, a DATE, a DECIMAL and a nested object collection. */
    static String structure(String root, String comptes) {
        // nom must be present and at most 5 characters; each numero has at most 3 digits;
        // naissance uses ddMMyyyy with "/" between its parts; and each nested object must have a
        // banque. The nested name is a parameter so the JSON key and the error paths follow
        // whatever name the caller picks.
        return "<typeFichierJson><jsonStructure name=\"" + root + "\" typeDonnee=\"OBJET\">"
                + "<jsonStructure name=\"nom\" typeDonnee=\"ALPHANUMERIQUE\" lengthh=\"5\" required=\"true\"/>"
                + "<jsonStructure name=\"numeros\" typeDonnee=\"NUMERIQUE\" lengthh=\"3\" collection=\"true\"/>"
                + "<jsonStructure name=\"naissance\" typeDonnee=\"DATE\" lengthh=\"10\" formatDate=\"ddMMyyyy\" codeDelimiteurDate=\"/\"/>"
                + "<jsonStructure name=\"salaire\" typeDonnee=\"DECIMAL\" lengthh=\"8\"/>"
                + "<jsonStructure name=\"" + comptes + "\" typeDonnee=\"OBJET\" collection=\"true\">"
                + "<jsonStructure name=\"banque\" typeDonnee=\"ALPHANUMERIQUE\" lengthh=\"5\" required=\"true\"/>"
                + "</jsonStructure></jsonStructure></typeFichierJson>";
    }

    /**
     * Passes every rule: "Ana" has 3 characters, each number has one digit, the date exists,
     * salaire is a number, and the single nested object has its banque.
     */
    static final String GOOD = "{\"nom\":\"Ana\",\"numeros\":[1,2],\"naissance\":\"01/02/1990\",\"salaire\":12.5,\"comptes\":[{\"banque\":\"BNP\"}]}";

    @TempDir
    Path dir;

    /**
     * Overwrites any earlier file of the same name, so a test can reuse "s.xml" and "d.json".
     */
    Path write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text);
    }

    @Test
    void appPrintsEachObjectAndEachErrorWithItsElementNumber() throws Exception {
        // A static field, set before main runs, that decides the package of the generated classes.
        App.packageName = "jsontest.app";
        // The arguments are the structure file followed by a data array whose second object gives
        // salaire as the string "x".
        String[] args = {write("s.xml", structure("Client", "comptes")).toString(),
                write("d.json", "[" + GOOD + ",{\"nom\":\"Bob\",\"salaire\":\"x\"}]").toString()};
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The expected lines contain accented text, so output is encoded and decoded in UTF-8 on
        // both sides.
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            App.main(args);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(UTF_8);
        // toString joins field values with commas in declared order: the list prints in brackets,
        // the date keeps its input text, and the nested collection shows each object's banque.
        assertTrue(text.contains("Elément N° 1 : Ana,[1, 2],01/02/1990,12.5,[BNP]\n"), text);
        // The object is printed even though it has an error; fields that are absent or malformed
        // stay null.
        assertTrue(text.contains("Elément N° 2 : Bob,null,null,null,null\n"), text);
        // The error path is rooted at the structure's top-level name ("Client").
        assertTrue(text.contains("Elément N° 2 : \"Client.salaire\" est mal formaté\n"), text);
    }

    @Test
    void builderMakesAClassPerLevelWithListsAndDatesAsString() throws Exception {
        // The nested field owns the child fields that go into class "Niveau", while its own owner
        // is "Racine"; the final boolean marks a collection.
        JsonField niveaux = new JsonField("niveaux", new ArrayList<>(List.of(new JsonField(Long.class, "n", "Niveau", false))), "Racine", true);
        List<JsonField> fields = List.of(new JsonField(LocalDate.class, "dates", "Racine", true),
                new JsonField(BigDecimal.class, "montant", "Racine", false), niveaux);
        // Source files are written under the temporary directory, compiled into "bin", and the
        // named root class is loaded from there.
        Class<?> racine = SourceCompiler.compileAndLoad(RuntimeClassBuilder.createRuntimeClass("jsontest.builder", fields,
                dir.toString()), dir.resolve("bin").toString(), "jsontest.builder.Racine");
        // A collection of LocalDate is generated as List<String>, so dates stay as text.
        assertEquals("java.util.List<java.lang.String>", racine.getMethod("getDates").getGenericReturnType().getTypeName());
        // A nested object collection becomes a list of the generated nested class, placed in the
        // same package.
        assertEquals("java.util.List<jsontest.builder.Niveau>", racine.getMethod("getNiveaux").getGenericReturnType().getTypeName());
        assertEquals(BigDecimal.class, racine.getMethod("getMontant").getReturnType());
        Object r = racine.getConstructor().newInstance();
        racine.getMethod("setDates", List.class).invoke(r, List.of("01/02/1990", "02/03/1991"));
        racine.getMethod("setMontant", BigDecimal.class).invoke(r, new BigDecimal("1.50"));
        // After generation, the nested JsonField reports the loaded Niveau class through getClazz.
        Object n = niveaux.getClazz().getConstructor().newInstance();
        n.getClass().getMethod("setN", Long.class).invoke(n, 7L);
        racine.getMethod("setNiveaux", List.class).invoke(r, List.of(n));
        // BigDecimal keeps its scale ("1.50"), and a Niveau prints as its only field value, 7.
        assertEquals("[01/02/1990, 02/03/1991],1.50,[7]", r.toString());
        // The source file sits under a directory path that mirrors the package.
        assertTrue(Files.exists(dir.resolve("jsontest/builder/Racine.java")));
    }

    @Test
    void rulesAreReportedWithTheElementNumber() throws Exception {
        // Element 2 lacks nom, and its second account lacks banque; element 3 has an 8-character
        // nom and a 4-digit number; element 4 has a non-numeric list entry and a comma decimal;
        // element 5 has a null nom and 31 February.
        String data = "[" + GOOD + ","
                + "{\"numeros\":[1],\"comptes\":[{\"banque\":\"BNP\"},{}]},"
                + "{\"nom\":\"TropLong\",\"numeros\":[1,1234]},"
                + "{\"nom\":\"Ana\",\"numeros\":[1,\"x\"],\"salaire\":\"1,5\"},"
                + "{\"nom\":null,\"naissance\":\"31/02/1990\"}]";
        List<JsonField> fields = TypeFichierJsonUnMarshaller.unMarshallOne(write("s.xml", structure("Regles", "comptes")).toString());
        JsonDataValidator validator = new JsonDataValidator();
        assertFalse(validator.validateDatas(fields, null, "jsontest.regles", write("d.json", data).toFile(), 2));
        List<String> errors = validator.getParsedData().getErrors().stream()
                .map(CustomError::getMessage).map(StringBuilder::toString).collect(Collectors.toList());
        // Within an element, the nested collection error comes before the nom error, and positions
        // inside a list are counted from 1 ("N°2" is the second entry); the trailing space belongs
        // to the null-value messages.
        assertEquals(List.of(
                "Elément N° 2 : \"Regles.comptes\" : Elément N° 2 : La valeur de l'attribut \"Regles.comptes.banque\" ne peut être nulle ",
                "Elément N° 2 : La valeur de l'attribut \"Regles.nom\" ne peut être nulle ",
                "Elément N° 3 : \"Regles.nom\" La taille de la donnée est supérieure à la taille attendue",
                "Elément N° 3 : \"Regles.numeros\" { Elément N°2 La taille de la donnée est supérieure à la taille attendue }",
                "Elément N° 4 : \"Regles.numeros\" { Elément N°2 est mal formaté }",
                "Elément N° 4 : \"Regles.salaire\" est mal formaté",
                "Elément N° 5 : La valeur de l'attribut \"Regles.nom\" ne peut être nulle ",
                "Elément N° 5 : \"Regles.naissance\" est mal formaté"), errors);
        // Each error carries only its top-level element number, even when the failing value is
        // nested.
        assertEquals(List.of(2, 2, 3, 3, 4, 4, 5, 5), validator.getParsedData().getErrors().stream()
                .map(CustomError::getEltNumber).collect(Collectors.toList()));
    }

    @Test
    void nestedObjectsFirstOrInsideAnotherObjectAndDateListsParse() throws Exception {
        // "adresse" is a single object whose first member is another object, geo, followed by a
        // required rue; jours is a list of dates with no delimiter.
        String xml = "<typeFichierJson><jsonStructure name=\"Imbrique\" typeDonnee=\"OBJET\">"
                + "<jsonStructure name=\"adresse\" typeDonnee=\"OBJET\">"
                + "<jsonStructure name=\"geo\" typeDonnee=\"OBJET\"><jsonStructure name=\"lat\" typeDonnee=\"DECIMAL\" lengthh=\"5\"/></jsonStructure>"
                + "<jsonStructure name=\"rue\" typeDonnee=\"ALPHANUMERIQUE\" lengthh=\"5\" required=\"true\"/>"
                + "</jsonStructure><jsonStructure name=\"code\" typeDonnee=\"NUMERIQUE\" lengthh=\"5\"/>"
                + "<jsonStructure name=\"jours\" typeDonnee=\"DATE\" lengthh=\"8\" formatDate=\"yyyyMMdd\" collection=\"true\"/>"
                + "</jsonStructure></typeFichierJson>";
        List<JsonField> fields = TypeFichierJsonUnMarshaller.unMarshallOne(write("s.xml", xml).toString());
        JsonDataValidator validator = new JsonDataValidator();
        // The data is a single object rather than an array; the missing rue makes the result
        // false, although the object is still built.
        assertFalse(validator.validateDatas(fields, null, "jsontest.imbrique",
                write("d.json", "{\"adresse\":{\"geo\":{\"lat\":1.5}},\"code\":7,\"jours\":[\"20200102\"]}").toFile(), 1));
        // Nested values are flattened into the root's text: lat 1.5, the missing rue as null, code
        // 7, and the dates kept as text.
        assertEquals("1.5,null,7,[20200102]", validator.getParsedData().getVirtuals().get(0).toString());
        assertEquals("Imbrique", validator.getParsedData().getVirtuals().get(0).getClass().getSimpleName());
        // The prefix names only the direct member ("adresse"), while the attribute path inside the
        // message is complete.
        assertEquals("Elément N° 1 : \"adresse\" : La valeur de l'attribut \"Imbrique.adresse.rue\" ne peut être nulle ",
                validator.getParsedData().getErrors().get(0).getMessage().toString());
    }

    @Test
    void datesWithADotSeparatorParse() throws Exception {
        String xml = "<typeFichierJson><jsonStructure name=\"Point\" typeDonnee=\"OBJET\">"
                + "<jsonStructure name=\"jour\" typeDonnee=\"DATE\" lengthh=\"10\" formatDate=\"ddMMyyyy\" codeDelimiteurDate=\".\"/>"
                + "</jsonStructure></typeFichierJson>";
        List<JsonField> fields = TypeFichierJsonUnMarshaller.unMarshallOne(write("s.xml", xml).toString());
        JsonDataValidator validator = new JsonDataValidator();
        assertTrue(validator.validateDatas(fields, null, "jsontest.point", write("d.json", "{\"jour\":\"01.02.1990\"}").toFile(), 1));
        // Success leaves the date exactly as it was written in the input.
        assertEquals("01.02.1990", validator.getParsedData().getVirtuals().get(0).toString());
    }

    @Test
    void builderLeavesAFieldWithoutClassOutOfToString() throws Exception {
        // The second field has no class; with no source directory given, the builder is still
        // expected to produce a compilable class.
        List<JsonField> sansClasse = List.of(new JsonField(String.class, "a", "SansClasse", false), new JsonField(null, "b", "SansClasse", false));
        Class<?> classe = SourceCompiler.compileAndLoad(RuntimeClassBuilder.createRuntimeClass("jsontest.sansclasse", sansClasse, null),
                dir.resolve("bin").toString(), "jsontest.sansclasse.SansClasse");
        // Only field a takes part in toString, and it is unset, so the result is "null".
        assertEquals("null", classe.getConstructor().newInstance().toString());
    }

    @Test
    void withoutADataFileValidationFailsAndKeepsNoEarlierResult() throws Exception {
        List<JsonField> fields = TypeFichierJsonUnMarshaller.unMarshallOne(write("s.xml", structure("SansFichier", "comptes")).toString());
        JsonDataValidator validator = new JsonDataValidator();
        // With no data file there is nothing to parse, so the result is false.
        assertFalse(validator.validateDatas(fields, null, "jsontest.sansfichier", null, 1));
        assertTrue(validator.validateDatas(fields, null, "jsontest.sansfichier", write("d.json", GOOD).toFile(), 1));
        // A later call without a file must clear the objects parsed by the successful call before
        // it.
        assertFalse(validator.validateDatas(fields, null, "jsontest.sansfichier", null, 1));
        assertTrue(validator.getParsedData().getVirtuals().isEmpty());
    }
}
