/*
 * Converts a delimited input file into fixed-width text whose column layout comes from a validator
 * definition, then hands that text to the validation engine. Each record is cleaned and cut or
 * extended to the expected column count, and each column is padded, normalized or truncated by its
 * declared type and width before being encoded and written. Over-long alphanumeric values chosen
 * by the caller are cut and logged in a dated folder; when any are cut the input is archived there
 * too, otherwise the log file is deleted.
 */
package com.zallefen.generatetxt.generate;

import com.zallefen.generatetxt.model.AlphaNumeriqueField;
import com.zallefen.generatetxt.model.TruncatedElement;
import com.zallefen.generatetxt.pojo.FileToValidateDescription;
import com.zallefen.generatetxt.pojo.ResultFileParsing;
import com.zallefen.generatetxt.utilities.ParserUtils;
import com.zallefen.generatetxt.utilities.Utilities;
import com.zallefen.typefichier.validator.Validator;
import com.zallefen.typefichier.validator.model.ConfigStreamValidator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.IOUtils;

public class ParseData {

    /**
     * Converts the CSV to a TXT file and then validates it against the engine config from the
     * classpath plus the validator XML. Returns the TXT on success. On failure it throws with the
     * input, output and expected ".err" file names; a conversion error is thrown as it is.
     */
    public File validateCsvFile(FileToValidateDescription fileDescription, boolean headerPresent, Set<AlphaNumeriqueField> alphaNumeriqueToBeTruncated, int nbreThreads) throws Exception {
        // Conversion runs first; its output is the file given to the validator and the one
        // returned on success.
        File  fileToValidate = parseCsvFile(fileDescription, headerPresent, alphaNumeriqueToBeTruncated);        
        // The engine configuration is loaded as bytes from the classpath root, while the validator
        // XML is read from the file-system path in the description.
        byte[] targetArray = IOUtils.toByteArray(ParseData.class.getClassLoader().getResourceAsStream("predicatelogic-engine.xml"));
        ConfigStreamValidator configValidator = new ConfigStreamValidator(targetArray, Files.readAllBytes(Paths.get(fileDescription.getValidatorPath())),fileDescription.getOutputDir(), fileToValidate);
        // Both flags are passed as false and nbreThreads is forwarded unchanged; only the boolean
        // result decides between returning and throwing.
        boolean result = new Validator().validate(configValidator, Boolean.FALSE, Boolean.FALSE,  nbreThreads);
        if (result) {
            return fileToValidate;
        } else {
            throw new Exception("Echec Validation\n"
                    + "Fichier en entrée : " + fileDescription.getFile().getAbsolutePath()
                    + "\nFichier en TXT sortie : " + fileToValidate.getAbsolutePath()
                    + "\nFichier des erreurs : " + fileToValidate.getName() + ".err");
        }

    }

    /**
     * Returns the written text file, or null when the description is null. The layout map is keyed
     * by position from 1, and its size minus one is the number of output columns.
     */
    private File parseCsvFile(FileToValidateDescription fileDescription, boolean headerPresent, Set<AlphaNumeriqueField> alphaNumeriqueToBeTruncated) throws Exception {
        // Counts data records only, starting at 1, so truncation log entries give the record
        // number without the header.
        AtomicInteger numeroLigne = new AtomicInteger(0);
        AtomicBoolean columnTruncated = new AtomicBoolean();
        if (fileDescription != null) {
            // Name is the type code, a yyyyMMddHHmmss timestamp, a 00 to 59 suffix and ".txt",
            // placed in the output folder.
            String fileName = fileDescription.getCodeTypeFichier()
                    + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + generateTierce() + ".txt";
            File outputFile = new File(fileDescription.getOutputDir(), fileName);
            Map<Integer, Map> mapParams = ParserUtils.getValidateurElements(fileDescription.getValidatorPath());
            // The detected input charset is reused for writing the text file, so output keeps the
            // input's encoding; the truncation log is always UTF-8.
            Charset charset = Utilities.getCharset(fileDescription.getFile());
            
            // setSkipHeaderRecord only acts when a header is declared on the format, which it is
            // not here, so the first record is dropped by the withHeader flag instead.
            CSVFormat csvFormat = CSVFormat.DEFAULT.builder()
                             .setSkipHeaderRecord(headerPresent)
                             .setIgnoreSurroundingSpaces(true)
                             .setTrim(true)
                             .setDelimiter(fileDescription.getColumnDelimiter()).build();
            AtomicBoolean withHeader = new AtomicBoolean(headerPresent);
            // The log path and its folder are made before reading because the writer below opens
            // that file on every run.
            Path pathOfTruncatedElts = createTruncatedEltsPath(fileDescription.getCodeTypeFichier(), fileDescription.getOutputDir(), fileDescription.getFile());
            try (FileInputStream fis = new FileInputStream(fileDescription.getFile());
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader reader = new BufferedReader(isr)) {
                // APPEND with CREATE: if a file of the generated name already exists it is
                // extended rather than replaced.
                try (BufferedWriter bufferWriter = Files.newBufferedWriter(outputFile.toPath(), charset, StandardOpenOption.APPEND, StandardOpenOption.CREATE, StandardOpenOption.SYNC);
                        BufferedWriter truncateWriter = Files.newBufferedWriter(pathOfTruncatedElts, StandardCharsets.UTF_8, StandardOpenOption.APPEND, StandardOpenOption.CREATE, StandardOpenOption.SYNC)) {
                    Iterable<CSVRecord> records = csvFormat.parse(reader);
                    for (CSVRecord record : records) {
                        String[] columnsTableLine = new String[record.size()];
                        // A mutable counter is needed because the lambda cannot assign a local
                        // variable.
                        AtomicInteger i=new AtomicInteger();
                        if (!withHeader.get()) {
                            record.forEach(column -> {
                                // Runs of two or more spaces collapse before tabs and line breaks
                                // are removed, so "a \t b" ends as "a  b" with two spaces.
                                columnsTableLine[i.get()] = (column != null) ? column.replaceAll(" {2,}", " ").replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "") : "";
                                i.set(i.get()+ 1);
                            });
                            ResultFileParsing resultFileParsing = buildFinalColumnsTableLine(outputFile, columnsTableLine, mapParams, alphaNumeriqueToBeTruncated, numeroLigne.incrementAndGet(), truncateWriter, fileDescription.getCodeTypeFichier());
                            String[] finalColumnsTableLine = resultFileParsing.getFinalColumnsTableLine();
                            // A single truncated value anywhere in the file is enough to trigger
                            // archiving after the loop.
                            if (resultFileParsing.isColumnTruncated()) {
                                columnTruncated.set(true);
                            }
                            String[] encodedStrings = ParserUtils.encodeStrings(finalColumnsTableLine, charset);
                            ParserUtils.writeToFile(encodedStrings, bufferWriter);
                        } else {
                            // Only the first record is skipped when a header is present; every
                            // later record is converted.
                            withHeader.set(false);
                        }
                    }
                } catch (Exception ex) {
                    // A parse or write error stops the conversion: the partial file is neither
                    // returned nor validated.
                    Logger.getLogger(ParseData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                    throw ex;
                }
                // Runs after both writers are closed. With truncations the input is copied into
                // the dated archive folder under a free name; without them the log file is
                // removed.
                if (columnTruncated.get()) {
                    Path originalFilePathInArchiveFolder = createOriginalFileInArchive(fileDescription.getCodeTypeFichier(), fileDescription.getOutputDir(), fileDescription.getFile());
                    if (fileDescription.getFile().exists()) {
                        // Files.copy without REPLACE_EXISTING fails on an existing target, hence
                        // the numbered name chosen by createOriginalFileInArchive.
                        Files.copy(fileDescription.getFile().toPath(), originalFilePathInArchiveFolder);
                    }
                } else {
                    Files.deleteIfExists(pathOfTruncatedElts);
                }
            }
            return outputFile;
        }
        return null;
    }

    /**
     * Builds <dir>/<today>/<code>/fichiers/<name>, creating folders as needed. When that name is
     * taken, the suffix is the count of folder entries whose path contains the base name: with
     * data.csv present it gives data(1).csv, with data.csv and data(1).csv it gives data(2).csv.
     */
    private static Path createOriginalFileInArchive(String codeTypeFichier, String archivageDirectory, File originalFile) throws IOException {
        String today = LocalDate.now().toString();
        Path originalFilesDir = Paths.get(archivageDirectory, today, codeTypeFichier, "fichiers");
        if (!Files.exists(originalFilesDir, LinkOption.NOFOLLOW_LINKS)) {
            Files.createDirectories(originalFilesDir);
        }
        Path originalFilePath = Paths.get(archivageDirectory, today, codeTypeFichier, "fichiers", originalFile.getName());
        String fileNameWithoutExtension = fileNameWithoutExtension(originalFile);
        if (Files.exists(originalFilePath, LinkOption.NOFOLLOW_LINKS)) {
            List<Path> existingFiles = Files.list(originalFilesDir).filter(p -> p.toString().contains(fileNameWithoutExtension)).collect(Collectors.toList());
            int nbFiles = existingFiles.size();
            if (nbFiles > 0) {
                originalFilePath = Paths.get(archivageDirectory, today, codeTypeFichier, "fichiers", (fileNameWithoutExtension + "(" + nbFiles + ")" + getFileExtension(originalFile)));
            }
        }
        return originalFilePath;
    }

    /**
     * Fits one record to the layout: column n is described by map entry n + 1 through keys taille
     * and typeDonnee, plus index, taillePartieDecimale or separateurDecimal for some types. Extra
     * input columns are dropped and missing ones become empty strings.
     */
    private static ResultFileParsing buildFinalColumnsTableLine(File outputFile, String[] initialColumnsTableLine, Map<Integer, Map> mapParams,
            Set<AlphaNumeriqueField> fieldsToBeTruncated, int numeroLigne, BufferedWriter truncateWriter, String codeTypeFichier) throws Exception {

        String columnTableLine;
        String[] finalColumnsTableLine = new String[mapParams.size() - 1];        
        String[] columnsTableLine = new String[mapParams.size() - 1];
        int j;
        // Copy at most the expected number of columns; missing ones stay null
        for (j = 0; j < finalColumnsTableLine.length; j++) {
            if (j >= initialColumnsTableLine.length) {
                // Setting j to the length ends the loop as soon as the input runs out of columns.
                j= finalColumnsTableLine.length;
            } else {
                columnsTableLine[j] = initialColumnsTableLine[j];
            }

        }
        int index = 0;
        ResultFileParsing resultFileParsing = new ResultFileParsing();
        for (String str : columnsTableLine) {
            columnTableLine = (str != null) ? str.trim():"";
            if (index < mapParams.size() - 1) {
                Map<String, String> map = mapParams.get(index + 1);

                int taille = Integer.parseInt(map.get("taille"));
                String typeDonnee = map.get("typeDonnee");
                if (typeDonnee.equalsIgnoreCase("DECIMAL")) {
                    // Values already at or over the width are kept unchanged, never shortened.
                    if (columnTableLine.length() >= taille) {
                        finalColumnsTableLine[index] = columnTableLine ;
                    } else {
                        finalColumnsTableLine[index] = normalizeDecimal(columnTableLine, map);
                    }
                } else if (typeDonnee.equalsIgnoreCase("DATE")) {
                    if (columnTableLine.length() >= taille) {
                        finalColumnsTableLine[index] = columnTableLine;
                    } else {
                        // Dates are right-padded with spaces, so an 8-character value in width 10
                        // gains two spaces; longer values are kept whole.
                        finalColumnsTableLine[index] = columnTableLine + generateUnknown(taille - columnTableLine.length(), " ");
                    }
                } else if (typeDonnee.equalsIgnoreCase("NUMERIQUE")) {
                    // Numbers go to normalizeNumber whatever their length.
                    finalColumnsTableLine[index] = normalizeNumber(columnTableLine,taille);
                } else if (typeDonnee.equalsIgnoreCase("ALPHANUMERIQUE")) {
                    // With width 5, "AB" becomes "AB   ", "ABCDE" is kept, and "ABCDEFG" is cut to
                    // "ABCDE" only when its field is selected below.
                    if (columnTableLine.length() < taille) {
                        finalColumnsTableLine[index] = columnTableLine + generateUnknown(taille - columnTableLine.length(), " ");
                    } else if (columnTableLine.length() == taille) {
                        finalColumnsTableLine[index] = columnTableLine ;
                    } else {
                        if (!fieldsToBeTruncated.isEmpty()) {
                            int indexDebutChamp = Integer.parseInt(map.get("index"));
                            // The field is chosen by matching its index to the layout's index
                            // value; exactly one match is required, otherwise the long value is
                            // written whole.
                            List<AlphaNumeriqueField> liste = Arrays.asList(fieldsToBeTruncated.toArray(new AlphaNumeriqueField[0])).stream().filter(a->a.getIndex()==indexDebutChamp).collect(Collectors.toList());
                            boolean found =  liste.size()==1;
                            if (found) {
                                AlphaNumeriqueField alphaField = liste.get(0);
                                String finalData = columnTableLine.substring(0, taille);
                                // The log entry keeps both the retained prefix and the original
                                // text with their lengths, for example expected 5 and found 7.
                                TruncatedElement truncatedElement = new TruncatedElement(codeTypeFichier, alphaField.getCodeColonne(), columnTableLine, finalData, outputFile.getName(), LocalDateTime.now(), numeroLigne, taille, columnTableLine.length());
                                writeTruncatedElementsToFile(truncatedElement, truncateWriter );  
                                resultFileParsing.setColumnTruncated(true);
                                finalColumnsTableLine[index] = finalData ;
                            } else {
                                finalColumnsTableLine[index] = columnTableLine ;
                            }
                            
                        } else {
                            finalColumnsTableLine[index] = columnTableLine ;
                        }
                    }

                } else {
                    // Any other type passes through trimmed, with no padding.
                    finalColumnsTableLine[index] = columnTableLine ;
                }

            }
            index++;
        }

        resultFileParsing.setFinalColumnsTableLine(finalColumnsTableLine);
        return resultFileParsing;
    }

    /**
     * Right-aligns a number in the width by left-padding with spaces; values at or over the width
     * are returned as they are because a negative count pads nothing. Non-breaking spaces need
     * their own replace since \s does not match them.
     */
    private static String normalizeNumber(String value, int taille) {
        String newValue= value.trim().replaceAll("\\s+", "").replaceAll("\\u00A0","").replaceAll("\\t","").replaceAll("\\r","").replaceAll("\\n","");
        // Scientific notation, with a dot or, after one to three digits, a comma, is expanded:
        // width 6 and "1,2E2" become "1.2E2", then "120", then "   120".
        if (newValue.matches("[-+]?\\d+(\\.\\d+)?[eE][-+]?\\d+") ||  newValue.matches("^\\d{1,3},\\d+E[+-]?\\d+$")) {
            newValue = new BigDecimal(newValue.replace(',','.')).toPlainString();
        }  else if (!newValue.matches("\\d+")) {
            return generateUnknown( (taille-newValue.length()),  " ") + newValue;
        }
        return generateUnknown( (taille-newValue.length()),  " ") + newValue;
    }

    /**
     * Builds a fixed-width decimal with the separator counted in the width: the integer part is
     * left-padded with zeros, the decimal part right-padded with zeros, and a missing part is
     * shown as question marks. Parts longer than their share are not shortened.
     */
    private static String normalizeDecimal(String value, Map<String, String> map) {
        String newValue= value.trim();
        int taillePartieDecimale = Integer.parseInt(map.get("taillePartieDecimale"));
        int taille = Integer.parseInt(map.get("taille"));
        // Width 8 with 2 decimals leaves 5 integer characters, one character going to the
        // separator.
        int taillePartieEntiere = taille - taillePartieDecimale - 1;
        String separator = map.get("separateurDecimal");
        String escapedSeparator;
        // split takes a regex, so a dot must be escaped; any other separator is used as given.
        if (separator.equals(".")) {
            escapedSeparator = "\\.";
        } else {
            escapedSeparator = separator;
        }
        String result = "";
        if (value.isEmpty()) {
            // Empty input with width 8 and 2 decimals gives "?????.??".
            result = generateUnknown(taillePartieEntiere, "?") + separator + generateUnknown(taillePartieDecimale,"?");
        } else {
            // split drops trailing empty strings but keeps a leading one, so "12." yields one part
            // and ".5" yields two.
            String[] parts = newValue.split(escapedSeparator);
            if (newValue.contains(separator)) {
                switch (parts.length) {
                    // "12." takes this route and becomes "00012.??".
                    case 1:
                        if (newValue.matches(escapedSeparator + ".+")) {
                            result += generateUnknown(taillePartieEntiere, "?") + separator + parts[0] + generateUnknown(taillePartieDecimale - parts[0].length(), "0");
                        } else if (newValue.matches(".+" + escapedSeparator)) {
                            result += generateUnknown(taillePartieEntiere - parts[0].length(), "0") + parts[0] + separator + generateUnknown(taillePartieDecimale, "?");
                        }
                        break;
                    case 2:
                        // ".5" becomes "?????.50" and "3.5" becomes "00003.50".
                        if (!parts[0].isEmpty()) {
                            result = generateUnknown(taillePartieEntiere - parts[0].length(), "0") + parts[0];
                        } else {
                            result = generateUnknown(taillePartieEntiere, "?");
                        }
                        result += separator;
                        if (!parts[1].isEmpty()) {
                            result += parts[1] + generateUnknown(taillePartieDecimale - parts[1].length(), "0");
                        } else {
                            result += generateUnknown(taillePartieDecimale, "?");
                        }   break;
                    // No parts or more than two, as for "." or "1.2.3", give question marks
                    // throughout.
                    default:
                        result += generateUnknown(taillePartieEntiere, "?") + separator + generateUnknown(taillePartieDecimale,"?");
                        break;
                }
            } else {
                // Without a separator the whole value is the integer part: "42" becomes
                // "00042.00".
                result = generateUnknown(taillePartieEntiere - newValue.length(), "0") + newValue + separator + generateUnknown(taillePartieDecimale, "0");
            }
        }

        return result;
    }

    /**
     * Writes one pipe-separated line of label:value pairs per truncation, with the action time
     * formatted to the second.
     */
    private static void writeTruncatedElementsToFile(TruncatedElement t, BufferedWriter bufferWriter) throws IOException {
        StringBuilder safeLineBuilder = new StringBuilder(0);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime date = t.getDateAction();
        safeLineBuilder.append("Fichier:").append(t.getFileName()).append("|");
        safeLineBuilder.append("Date:").append(date.format(formatter)).append("|");
        safeLineBuilder.append("Ligne:").append(t.getLineNumber()).append("|");
        safeLineBuilder.append("Colonne:").append(t.getCodeColonne()).append("|");
        safeLineBuilder.append("Taille attendue:").append(t.getTailleAttendue()).append("|");
        safeLineBuilder.append("Donnée finale:").append(t.getFinalData()).append("|");
        safeLineBuilder.append("Taille trouvée:").append(t.getTailleTrouvee()).append("|");
        safeLineBuilder.append("Donnée initiale:").append(t.getInitialData());
        String safeLine = safeLineBuilder.toString();
        if (safeLine.length() > 0) {
            bufferWriter.write(safeLine + System.lineSeparator());
        }
    }

    /**
     * Repeats character nbOfCharacter times; zero or a negative count gives an empty string, which
     * callers rely on when a value already fills its width.
     */
    private static String generateUnknown(int nbOfCharacter, String character) {
        String str = "";
        for (int i = 0; i < nbOfCharacter; i++) {
            str += character;
        }
        return str;
    }

    /**
     * Returns the extension with its dot, such as ".csv"; a name with no dot, or whose only dot is
     * first, gives "".
     */
    private static String getFileExtension(File file) {
        int index = file.getName().lastIndexOf(".");
        if (index <= 0) {
            return "";
        }
        return file.getName().substring(index);
    }

    /**
     * Log path is <dir>/<today>/<code>/logs/<base>_truncated_elements.txt with an ISO yyyy-MM-dd
     * date, so runs on the same day for the same input name share one log.
     */
    private static Path createTruncatedEltsPath(String codeTypeFichier, String archivageDirectory, File originalFile) throws IOException {
        String today = LocalDate.now().toString();
        Path logDir = Paths.get(archivageDirectory, today, codeTypeFichier, "logs");
        if (!Files.exists(logDir, LinkOption.NOFOLLOW_LINKS)) {
            Files.createDirectories(logDir);
        }
        return Paths.get(archivageDirectory, today, codeTypeFichier, "logs", (fileNameWithoutExtension(originalFile) + "_truncated_elements.txt"));
    }

    /**
     * Strips only the last extension, so "a.b.csv" gives "a.b", while ".env" stays whole.
     */
    private static String fileNameWithoutExtension(File file) {
        int index = file.getName().lastIndexOf(".");
        if (index > 0) {
            return file.getName().substring(0, index);
        }
        return file.getName();
    }

    /**
     * The two-digit suffix, from 00 to 59, lowers without ruling out name clashes between runs in
     * the same second.
     */
    private String generateTierce() {
        Random rand = new Random();
        int upperbound = 60;
        int random = rand.nextInt(upperbound);
        return String.format("%02d", random);
    }
}
