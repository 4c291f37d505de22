/*
 * Feeds small CSV texts through ImportData into Ligne beans and through App.main. It checks type
 * conversion, the column separator and the error raised on a bad value. Each import writes its
 * text to a file in a JUnit temporary directory and maps columns to fields in the order of FIELDS.
 */
package com.nordatix.tools.moteurimportcsv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportDataTest {

    /**
     * One field per supported type; the import fills them through the setters and the asserts read
     * them through the getters.
     */
    public static class Ligne {
        private String code;
        private int taille;
        private BigDecimal montant;
        private long nombre;
        private double taux;
        private float ratio;
        private boolean actif;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public int getTaille() { return taille; }
        public void setTaille(int taille) { this.taille = taille; }
        public BigDecimal getMontant() { return montant; }
        public void setMontant(BigDecimal montant) { this.montant = montant; }
        public long getNombre() { return nombre; }
        public void setNombre(long nombre) { this.nombre = nombre; }
        public double getTaux() { return taux; }
        public void setTaux(double taux) { this.taux = taux; }
        public float getRatio() { return ratio; }
        public void setRatio(float ratio) { this.ratio = ratio; }
        public boolean isActif() { return actif; }
        public void setActif(boolean actif) { this.actif = actif; }
    }

    /**
     * Column i of each row goes to field i here, so code is read from the last column although it
     * is declared first.
     */
    private static final List<String> FIELDS = Arrays.asList("taille", "montant", "nombre", "taux", "ratio", "actif", "code");

    @TempDir
    File dir;

    private List<Ligne> importer(String contenu, String colonne) throws Exception {
        File csv = new File(dir, "lignes.csv");
        Files.writeString(csv.toPath(), contenu);
        // Passes the file, a newline string, the column separator, the bean class and the field
        // order.
        return ImportData.importDataFromCsvFile(new DataToImport<>(csv, "\n", colonne, Ligne.class, FIELDS));
    }

    @Test
    void convertsEachColumnToItsFieldType() throws Exception {
        // 9000000000 is beyond the int range, so nombre must be parsed as a long. 10.50 must stay
        // a BigDecimal of scale 2, since BigDecimal.equals would reject 10.5.
        List<Ligne> lignes = importer("12;10.50;9000000000;0.5;1.5;true;A1\n7;0.1;3;2;0;false;B2\n", ";");

        assertEquals(2, lignes.size());
        Ligne l = lignes.get(0);
        assertEquals(12, l.getTaille());
        assertEquals(new BigDecimal("10.50"), l.getMontant());
        assertEquals(9000000000L, l.getNombre());
        assertEquals(0.5, l.getTaux());
        assertEquals(1.5f, l.getRatio());
        assertTrue(l.isActif());
        assertEquals("A1", l.getCode());
        assertEquals("B2", lignes.get(1).getCode());
    }

    @Test
    void splitsOnThePipeAsTextAndKeepsAnEmptyLastColumn() throws Exception {
        // A pipe read as a regular expression would split between every character. String.split
        // also drops trailing empty fields by default. Still, the row must give montant 2 and an
        // empty code.
        List<Ligne> lignes = importer("1|2|3|4|5|true|\n", "|");

        assertEquals(1, lignes.size());
        assertEquals(new BigDecimal("2"), lignes.get(0).getMontant());
        assertEquals("", lignes.get(0).getCode());
    }

    @Test
    void stopsOnAWrongTypedValue() {
        // douze is not an int, so the import must stop with an AttributeFormatException naming the
        // taille field.
        AttributeFormatException e = assertThrows(AttributeFormatException.class, () -> importer("douze;1;1;1;1;true;A\n", ";"));
        assertTrue(e.getMessage().contains("taille"));
    }

    @Test
    void appPrintsEachImportedStructureLine() throws Exception {
        File csv = new File(dir, "structureLignes.csv");
        // Two rows of ten columns; the second row's ninth column is empty.
        Files.writeString(csv.toPath(), "1;NOM;Nom;;1;CLIENT;30;ALPHANUMERIQUE;Banque;10\n2;MONTANT;Montant;;2;COMPTE;15;DECIMAL;;11\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // App.main prints to System.out, so output is captured and the console restored in
        // finally.
        System.setOut(new PrintStream(out, true));
        try {
            App.main(new String[]{csv.getPath()});
        } finally {
            System.setOut(console);
        }
        // \R matches any line break, so the count holds whatever separator println uses.
        String[] lignes = out.toString().trim().split("\\R");
        assertEquals(2, lignes.length);
        assertTrue(lignes[0].contains("id=1") && lignes[0].contains("taille=30") && lignes[0].contains("validateurFichierId=10"));
        // The empty ninth column must print as application_source_libelle= followed directly by a
        // comma.
        assertTrue(lignes[1].contains("code=MONTANT") && lignes[1].contains("application_source_libelle=,"));
    }
}
