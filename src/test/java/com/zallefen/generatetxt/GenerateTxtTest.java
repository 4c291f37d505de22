/*
 * Checks the conversion of a semicolon CSV into a fixed-width TXT for the FPRE20 file type,
 * followed by validation of that TXT against the validator file that Fpre20.validateur writes into
 * the temporary directory. Invalid lines are listed in a ".err" file beside the TXT, and the run
 * then ends in an exception that names it. Other tests cover charset handling, truncation of
 * listed columns and its log, the copy of the CSV kept under out/<today>/FPRE20, the Hibernate
 * mapping of TruncatedElement, and the bean-validation groups of the FileToValidate form.
 */
package com.zallefen.generatetxt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.validationgroups.ViewFormValidationGroup;
import com.zallefen.generatetxt.enums.DataType;
import com.zallefen.generatetxt.generate.ParseData;
import com.zallefen.generatetxt.model.AlphaNumeriqueField;
import com.zallefen.generatetxt.model.TruncatedElement;
import com.zallefen.generatetxt.model.TypeFichier;
import com.zallefen.generatetxt.pojo.Delimiteur;
import com.zallefen.generatetxt.pojo.FileToValidate;
import com.zallefen.generatetxt.pojo.FileToValidateDescription;
import com.zallefen.typefichier.Fpre20;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateTxtTest {

    @TempDir
    Path dir;

    /**
     * Expects exactly one TXT in the folder, named "FPRE20" plus sixteen digits (the fifteenth
     * between 0 and 5), and returns it.
     */
    private Path txtIn(Path out) throws Exception {
        try (Stream<Path> files = Files.list(out)) {
            List<Path> txts = files.filter(p -> p.toString().endsWith(".txt")).collect(Collectors.toList());
            assertEquals(1, txts.size(), txts.toString());
            assertTrue(txts.get(0).getFileName().toString().matches("FPRE20\\d{14}[0-5]\\d\\.txt"), txts.toString());
            return txts.get(0);
        }
    }

    @Test
    void appWritesTheFixedWidthTxtAndValidatesIt() throws Exception {
        // A header and two records; the second record leaves its date empty.
        Path csv = Files.writeString(dir.resolve("E20.csv"), "code;montant;taux;date\nAB1;42;12.5;15/01/2024\nXYZ99;1500;3.25;\n");
        Path out = Files.createDirectory(dir.resolve("out"));

        // The arguments are, in order, the CSV, the validator file and the output folder.
        App.main(new String[]{csv.toString(), Fpre20.validateur(dir).toString(), out.toString()});

        Path txt = txtIn(out);
        // Widths come from the validator file: code 5, montant 6 aligned right, taux 7 with two
        // decimals, date 10. "3.25" becomes "0003.25", and an empty date becomes ten spaces.
        assertEquals(List.of(Fpre20.LIGNE_OK, "XYZ99  15000003.25          "), Files.readAllLines(txt));
        assertTrue(Files.notExists(Path.of(txt + ".err")));
        // Nothing needed cutting, so no truncation log was created; the log is named after the
        // CSV's base name.
        assertTrue(Files.notExists(out.resolve(LocalDate.now().toString()).resolve("FPRE20").resolve("logs").resolve("E20_truncated_elements.txt")));
    }

    @Test
    void appFailsNamingTheErrFileWhenTheTxtIsInvalid() throws Exception {
        // Record 2 has the montant "4x" and 31 February, so both of its checks fail.
        Path csv = Files.writeString(dir.resolve("E20.csv"), "code;montant;taux;date\nAB1;42;12.5;15/01/2024\nAB1;4x;12.5;31/02/2024\n");
        Path out = Files.createDirectory(dir.resolve("out"));

        Exception ex = assertThrows(Exception.class,
                () -> App.main(new String[]{csv.toString(), Fpre20.validateur(dir).toString(), out.toString()}));

        Path txt = txtIn(out);
        // The TXT still exists when validation fails, and the message ends with the name of the
        // error file beside it.
        assertTrue(ex.getMessage().endsWith("Fichier des erreurs : " + txt.getFileName() + ".err"), ex.getMessage());
        // Codes are comma-separated and the line is counted among data records, without the
        // header.
        assertEquals(List.of("ERR_MONTANT,ERR_DATE : ligne 2 ;"), Files.readAllLines(Path.of(txt + ".err")));
    }

    /** A Latin-1 CSV keeps its letters in the TXT; a CSV whose charset is not detected is read in the fallback one. */
    @Test
    void appKeepsTheCsvLettersAndFallsBackWhenNoCharsetIsDetected() throws Exception {
        // Written in ISO-8859-1 so the accented letters are single bytes that a UTF-8 reader would
        // not accept.
        Path csv = Files.write(dir.resolve("E20.csv"), "code;montant;taux;date\nRéglé;42;12.5;15/01/2024\nPayée;42;12.5;15/01/2024\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        Path out = Files.createDirectory(dir.resolve("out"));
        App.main(new String[]{csv.toString(), Fpre20.validateur(dir).toString(), out.toString()});
        // Read back in ISO-8859-1: the letters survive, and "Réglé" exactly fills the 5-character
        // code.
        assertEquals(List.of("Réglé    420012.5015/01/2024", "Payée    420012.5015/01/2024"), Files.readAllLines(txtIn(out), StandardCharsets.ISO_8859_1));

        // One line with no newline, which the run treats as the header only, so the TXT comes out
        // empty.
        Files.write(csv, "N°".getBytes(StandardCharsets.ISO_8859_1));
        // A separate folder, because txtIn needs exactly one TXT.
        Path vide = Files.createDirectory(dir.resolve("vide"));
        App.main(new String[]{csv.toString(), Fpre20.validateur(dir).toString(), vide.toString()});
        assertEquals(List.of(), Files.readAllLines(txtIn(vide)));
    }

    @Test
    void aMalformedRecordFailsTheConversion() throws Exception {
        // The third record opens a quoted field and continues after the closing quote, a form the
        // CSV reader is expected to reject; the two identical records before it are valid.
        Path csv = Files.writeString(dir.resolve("E20.csv"), "code;montant;taux;date\nAB1;42;12.5;15/01/2024\nAB1;42;12.5;15/01/2024\n\"AB\"x;1;1.5;\n");
        Path out = Files.createDirectory(dir.resolve("out"));
        assertThrows(Exception.class, () -> App.main(new String[]{csv.toString(), Fpre20.validateur(dir).toString(), out.toString()}));
    }

    @Test
    void truncatedElementIsAMappedEntity() {
        // Builds Hibernate metadata for TruncatedElement alone; a non-null binding shows the class
        // is mapped as an entity.
        assertNotNull(new MetadataSources(new StandardServiceRegistryBuilder().applySetting("hibernate.dialect", "org.hibernate.dialect.H2Dialect").build())
                .addAnnotatedClass(TruncatedElement.class).buildMetadata().getEntityBinding(TruncatedElement.class.getName()));
    }

    /** Each column type is padded or kept to its taille; an overlong code listed as truncatable is cut and logged. */
    @Test
    void columnsArePaddedOrTruncatedByType() throws Exception {
        // The records hold overlong values, a number in exponent form, a leading dot, a trailing
        // dot, an all-empty row and a row missing its date column.
        Path csv = Files.writeString(dir.resolve("E21.csv"), "code;montant;taux;date\n"
                + "ABCDEFGH;1234567;123456.5;15/01/2024 12\n"
                + "A;1.5E3;.5;1/1/2024\n"
                + "AB;x;12.;\n"
                + ";;;\n"
                + "AB;7;42\n");
        Path out = Files.createDirectory(dir.resolve("out"));
        FileToValidateDescription description = new FileToValidateDescription(csv.toFile(), "\n", ";", "FPRE20",
                Fpre20.validateur(dir).toString(), out.toString());
        // Only CODE, width 5, is listed as truncatable; every other overlong value is kept whole.
        Set<AlphaNumeriqueField> toTruncate = Set.of(new AlphaNumeriqueField("ALPHANUMERIQUE", "CODE", 5, 0));

        // The call still throws, yet the TXT, the log and the CSV copy checked below have already
        // been written.
        assertThrows(Exception.class, () -> new ParseData().validateCsvFile(description, true, toTruncate, 1));

        // "ABCDEFGH" is cut to "ABCDE" while 1234567 and "123456.5" stay whole; "1.5E3" becomes
        // "1500"; an empty integer part shows as "????" and empty decimals as "??"; and the
        // non-numeric "x" is kept and aligned right.
        assertEquals(List.of(
                "ABCDE1234567123456.515/01/2024 12",
                "A      1500????.501/1/2024  ",
                "AB        x0012.??          ",
                "           ????.??          ",
                "AB        70042.00          "), Files.readAllLines(txtIn(out)));
        Path day = out.resolve(LocalDate.now().toString()).resolve("FPRE20");
        String log = Files.readString(day.resolve("logs").resolve("E21_truncated_elements.txt"));
        assertTrue(log.contains("|Ligne:1|Colonne:CODE|Taille attendue:5|Donnée finale:ABCDE|Taille trouvée:8|Donnée initiale:ABCDEFGH"), log);
        // The source CSV is copied unchanged into the day's "fichiers" folder.
        assertEquals(Files.readString(csv), Files.readString(day.resolve("fichiers").resolve("E21.csv")));
    }

    @Test
    void fileToValidateFormCheckRequiresFieldsAndCsvTxtDelimiters() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        FileToValidate form = new FileToValidate();
        // The default group has no violations, so every required-field check below belongs to the
        // view group.
        assertTrue(validator.validate(form).isEmpty());
        assertEquals(Set.of("Le fichier à valider est obligatoire", "Le typefichier est obligatoire",
                "Le format du fichier de données est obligatoire"), messages(validator, form));

        form.setFilePath("E20.csv");
        form.setTypeFichier(new TypeFichier());
        String delimiteurs = "Les délimiteurs de ligne et de colonne sont obligatoires pour un fichier CSV ou TXT";
        // For each type, a line delimiter alone is not enough: CSV and TXT also need a column
        // delimiter, and adding one clears the message; other types report nothing either way.
        for (DataType type : DataType.values()) {
            form.setDataType(type);
            form.setDelimiteurLigne(new Delimiteur());
            form.setDelimiteurColonne(null);
            boolean needsDelimiters = type == DataType.CSV || type == DataType.TXT;
            assertEquals(needsDelimiters ? Set.of(delimiteurs) : Set.of(), messages(validator, form), type.name());
            form.setDelimiteurColonne(new Delimiteur());
            assertEquals(Set.of(), messages(validator, form), type.name());
        }
    }

    /**
     * Validates against the view group only, and gathers messages into a set so their order and
     * duplicates do not matter.
     */
    private static Set<String> messages(Validator validator, FileToValidate form) {
        return validator.validate(form, ViewFormValidationGroup.class).stream()
                .map(ConstraintViolation::getMessage).collect(Collectors.toSet());
    }
}
