/*
 * Builds the FPRE20 predicate configuration as an XML file for the tests, and loads the engine XML
 * from the classpath. validateur assembles the XML string from entity, colonne and validation.
 * entity wraps the validations for one model class and names codeErreur as its error-report field.
 * colonne turns a column spec into an ifTypeFichier assertion on the ligne field, and validation
 * renders each param as either a field reference or a literal value. Tests pass the bytes from
 * engine and validateur to the code under test.
 */
package com.zallefen.typefichier;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The FPRE20 validator of the samples, written by the tests: file name FPRE20<yyyyMMddHHmmss>[nn].txt,
 * lines of 28 characters: code (5, ALPHANUMERIQUE), montant (6, NUMERIQUE), taux (7, DECIMAL "."
 * 2 decimals), date (10, DATE ddMMyyyy "/").
 */
public final class Fpre20 {

    /**
     * A 28-character line that satisfies every column: code "AB1  " at 0-4, montant "    42" at
     * 5-10, taux "0012.50" at 11-17 and date "15/01/2024" at 18-27.
     */
    public static final String LIGNE_OK = "AB1      420012.5015/01/2024";

    private Fpre20() {
    }

    /**
     * Writes the configuration into dir as validateurFPRE20.xml, replacing any earlier copy, and
     * returns that path. The column offsets chain, each index being the previous index plus its
     * taille: 0+5=5, 5+6=11, 11+7=18. The end, 18+10=28, is the line length the taille check
     * demands.
     */
    public static Path validateur(Path dir) throws IOException {
        String xml = "<predicate-config xmlns=\"http://www.leadware.net/predicatelogic-config\"><entities>"
                + entity("GenericTypeFichier",
                        validation("fileName", "ifTypeFichierFileName", "ERR_NOM_FICHIER", "fileName=.", "prefixe:FPRE20", "formatDate:yyyyMMddHHmmss", "type_suffixe:DATE")
                        + validation("extension", "equal", "ERR_EXTENSION", "equalParam=.", "equalValue:txt"))
                + entity("FileLine",
                        colonne("ERR_CODE", 0, 5, "ALPHANUMERIQUE")
                        + colonne("ERR_MONTANT", 5, 6, "NUMERIQUE")
                        + colonne("ERR_TAUX", 11, 7, "DECIMAL", "taillePartieDecimale:2", "separateurDecimal:.")
                        + colonne("ERR_DATE", 18, 10, "DATE", "formatDate:ddMMyyyy", "separateurDate:/")
                        + validation("taille", "equal", "ERR_TAILLE_LIGNE", "equalParam=.", "equalValue:28"))
                + "</entities></predicate-config>";
        return Files.writeString(dir.resolve("validateurFPRE20.xml"), xml);
    }

    public static byte[] engine() throws IOException {
        // The resource is looked up from the root of the classpath, and try-with-resources closes
        // the stream once all its bytes are read.
        try (InputStream in = Fpre20.class.getResourceAsStream("/predicatelogic-engine.xml")) {
            return in.readAllBytes();
        }
    }

    private static String entity(String classe, String validations) {
        // The entity name is the model class's fully qualified name under
        // com.zallefen.typefichier.validator.model.
        return "<entity name=\"com.zallefen.typefichier.validator.model." + classe + "\" error-report-field=\"codeErreur\">"
                + validations + "</entity>";
    }

    private static String colonne(String code, int index, int taille, String type, String... autres) {
        // The four fixed params come first, then any type-specific ones; the taux column, for
        // example, gives 4 + 2 = 6 params.
        String[] params = new String[4 + autres.length];
        params[0] = "ligne=.";
        params[1] = "index:" + index;
        params[2] = "taille:" + taille;
        params[3] = "typeDonnee:" + type;
        System.arraycopy(autres, 0, params, 4, autres.length);
        // Every column assertion targets the same ligne field and the typefichier.ifTypeFichier
        // assertion, differing only in code, index, taille, type and extras.
        return validation("ligne", "ifTypeFichier", code, params);
    }

    /** "name=field" reads a field of the entity, "name:value" gives a value. */
    private static String validation(String field, String assertName, String code, String... params) {
        StringBuilder sb = new StringBuilder("<validation field-name=\"" + field + "\"><assertion assert-name=\"typefichier."
                + assertName + "\" error-code=\"" + code + "\">");
        for (String p : params) {
            // A '=' anywhere marks a field reference and is tested before ':', so "fileName=."
            // becomes name fileName with field ".".
            boolean champ = p.contains("=");
            // The limit of 2 splits at the first separator only, keeping any later separators in
            // the value: "formatDate:yyyyMMddHHmmss" gives name formatDate and value
            // yyyyMMddHHmmss. Each param must contain its separator for nv[1] to exist.
            String[] nv = p.split(champ ? "=" : ":", 2);
            sb.append("<param-value name=\"").append(nv[0]).append(champ ? "\" field=\"" : "\" value=\"").append(nv[1]).append("\"/>");
        }
        return sb.append("</assertion></validation>").toString();
    }
}
