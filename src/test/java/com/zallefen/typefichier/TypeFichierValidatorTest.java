/*
 * End-to-end tests that drive the validator with the FPRE20 configuration from Fpre20, on files in
 * a JUnit temporary directory. They start at App.main, with its out and err directories and
 * console report. They then call Validator.validate on a ConfigStreamValidator, and go down to
 * CalculPredicat on a list of FileLine and on a GenericTypeFichier. The assertions read the .err
 * file, whose lines hold comma-joined error codes, followed by " : ligne n ;" for line errors.
 */
package com.zallefen.typefichier;

import static com.zallefen.typefichier.Fpre20.LIGNE_OK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallefen.typefichier.validator.App;
import com.zallefen.typefichier.validator.Validator;
import com.zallefen.typefichier.validator.model.ConfigStreamValidator;
import com.zallefen.typefichier.validator.model.FileLine;
import com.zallefen.typefichier.validator.model.GenericTypeFichier;
import com.zallefen.typefichier.validator.predicat.CalculPredicat;
import com.zallefen.typefichier.validator.predicat.PredicatResult;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TypeFichierValidatorTest {

    /**
     * JUnit creates a fresh directory for each test method and deletes it afterwards, so no .err
     * file carries over between tests.
     */
    @TempDir
    Path dir;

    @Test
    void appValidatesEachFileMovesItAndPrintsItsResult() throws Exception {
        Path in = Files.createDirectory(dir.resolve("in"));
        Path out = Files.createDirectory(dir.resolve("out"));
        Path err = Files.createDirectory(dir.resolve("err"));
        Path engine = Files.write(dir.resolve("engine.xml"), Fpre20.engine());
        // Prefix, 14-digit stamp and "07" trailer, with both lines equal to LIGNE_OK, so this file
        // is expected to be valid.
        Path ok = Files.writeString(in.resolve("FPRE202024011512000007.txt"), LIGNE_OK + "\n" + LIGNE_OK + "\n");
        Path bad = Files.writeString(in.resolve("FPRE2020240115120000.txt"), LIGNE_OK + "\nAB1      4x0012.5015/01/2024\n");

        // System.out is swapped for a buffer to capture App's report and restored in finally even
        // if main throws, so later output prints normally.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Arguments in order: output directory, error directory, engine file, validator file,
            // then the files to check.
            App.main(new String[]{out.toString(), err.toString(), engine.toString(), Fpre20.validateur(dir).toString(), ok.toString(), bad.toString()});
        } finally {
            System.setOut(stdout);
        }

        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("FPRE202024011512000007.txt : valide"), text);
        assertTrue(text.contains("FPRE2020240115120000.txt : invalide"), text);
        assertTrue(Files.exists(out.resolve("FPRE202024011512000007.txt")));
        assertTrue(Files.exists(err.resolve("FPRE2020240115120000.txt")));
        // Both inputs are moved, not copied, so neither stays in the input directory.
        assertFalse(Files.exists(ok) || Files.exists(bad));
        // The .err file lands in the error directory beside the moved file, named after it with
        // .err appended.
        assertEquals(List.of("ERR_MONTANT : ligne 2 ;"), Files.readAllLines(err.resolve("FPRE2020240115120000.txt.err")));
    }

    /** An ISO-8859-1 file with a bad name and a bad line: the name's code stays beside the line's. */
    @Test
    void validatorKeepsFileLevelCodeBesideLineCodesForIsoLatin1File() throws Exception {
        // This name lacks the 14-digit stamp after FPRE20, which gives the file-level
        // ERR_NOM_FICHIER.
        Path txt = dir.resolve("FPRE20-janvier.txt");
        Files.write(txt, ("Réglé    420012.5015/01/2024\nPayée    420012.5015/01/2024\n" + LIGNE_OK
                + "\nAB1      420012x5031/02/2024\n").getBytes(StandardCharsets.ISO_8859_1));
        // The arguments are the engine bytes, the validator bytes, dir, and the file to check; the
        // .err file is expected in dir.
        ConfigStreamValidator config = new ConfigStreamValidator(Fpre20.engine(), Files.readAllBytes(Fpre20.validateur(dir)), dir.toString(), txt.toFile());

        // With these three arguments the source file is expected to stay where it is.
        assertFalse(new Validator().validate(config, false, false, 2));
        // The file-level code comes first, on its own line, ending in ';' with no line number.
        assertEquals(List.of("ERR_NOM_FICHIER;", "ERR_TAUX,ERR_DATE : ligne 4 ;"),
                Files.readAllLines(dir.resolve("FPRE20-janvier.txt.err")));
        assertTrue(Files.exists(txt));
    }

    /** «ÉTÉ» read as UTF-8 merges "É»" into one character; read in the detected ISO-8859-1 the line keeps its 28. */
    @Test
    void validatorWithErrorFileReadsLinesInTheDetectedCharset() throws Exception {
        // The name is valid, and each line is 28 characters only when decoded as ISO-8859-1, so a
        // pass shows that charset was used for the lines.
        Path txt = Files.write(dir.resolve("FPRE202024011512000007.txt"), ("Réglé    420012.5015/01/2024\nPayée    420012.5015/01/2024\n"
                + "«ÉTÉ»    420012.5015/01/2024\n").getBytes(StandardCharsets.ISO_8859_1));
        ConfigStreamValidator config = new ConfigStreamValidator(Fpre20.engine(), Files.readAllBytes(Fpre20.validateur(dir)), dir.toString(), txt.toFile());

        assertTrue(new Validator().validate(config, false, false, 2));
        // A valid file produces no .err file at all.
        assertFalse(Files.exists(dir.resolve("FPRE202024011512000007.txt.err")));
    }

    @Test
    void calculPredicatSplitsErrorsFromSuccessesAndSetsTheirCodes() throws Exception {
        byte[] engine = Fpre20.engine();
        byte[] validateur = Files.readAllBytes(Fpre20.validateur(dir));
        // The line "short" is numero 2, and the other two lines are LIGNE_OK.
        List<FileLine> lignes = List.of(new FileLine(LIGNE_OK, 28, 1, "f"), new FileLine("short", 5, 2, "f"),
                new FileLine(LIGNE_OK, 28, 3, "f"));

        // The success list is sorted before comparison, so its order does not affect the result.
        PredicatResult<FileLine> result = CalculPredicat.validateElements(engine, validateur, lignes, 2);
        assertEquals(List.of(1, 3), result.getSuccess().stream().map(FileLine::getNumero).sorted().collect(Collectors.toList()));
        assertEquals(1, result.getErrors().size());
        // "short" fills the code column, so ERR_CODE is absent; every later column and the
        // 28-length check fail. The codes are joined with commas in configuration order.
        assertEquals("ERR_MONTANT,ERR_TAUX,ERR_DATE,ERR_TAILLE_LIGNE", result.getErrors().get(0).getCodeErreur());

        // The name is valid but the extension is csv, so ERR_EXTENSION is the only expected code.
        Path csv = Files.writeString(dir.resolve("FPRE202024011512000007.csv"), LIGNE_OK);
        PredicatResult<GenericTypeFichier> fichier = CalculPredicat.validateElement(engine, validateur, new GenericTypeFichier(csv.toFile()), 1);
        assertEquals("ERR_EXTENSION", fichier.getErrors().get(0).getCodeErreur());
        // An element that fails appears only in errors, never in success.
        assertTrue(fichier.getSuccess().isEmpty());
    }
}
