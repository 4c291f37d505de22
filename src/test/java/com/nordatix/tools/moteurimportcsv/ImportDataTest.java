package com.nordatix.tools.moteurimportcsv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportDataTest {

    public static class Ligne {
        private String code;
        private int taille;
        private BigDecimal montant;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public int getTaille() { return taille; }
        public void setTaille(int taille) { this.taille = taille; }
        public BigDecimal getMontant() { return montant; }
        public void setMontant(BigDecimal montant) { this.montant = montant; }
    }

    @TempDir
    Path dir;

    @Test
    void importsEachLineIntoABean() throws Exception {
        File csv = dir.resolve("lignes.csv").toFile();
        Files.writeString(csv.toPath(), "A1;12;10.50\nB2;7;0.1\n");

        List<Ligne> lignes = ImportData.importDataFromCsvFile(
                new DataToImport<>(csv, "\n", ";", Ligne.class, Arrays.asList("code", "taille", "montant")));

        assertEquals(2, lignes.size());
        assertEquals("A1", lignes.get(0).getCode());
        assertEquals(12, lignes.get(0).getTaille());
        assertEquals(new BigDecimal("10.50"), lignes.get(0).getMontant());
        assertEquals("B2", lignes.get(1).getCode());
        assertEquals(new BigDecimal("0.1"), lignes.get(1).getMontant());
    }
}
