/*
 * Static helpers for reading a validator XML and for turning spreadsheet cells and text lines into
 * fields and output lines. getValidateurElements parses the XML bytes through initialize, then
 * collects the error code and parameter pairs of each validation's assertions, keyed by validation
 * position. The other methods do not depend on it or on each other. characterOfDelimiteur turns a
 * configured delimiter string into the char that splitIntoColumns cuts lines on. encodeStrings and
 * writeToFile pass fields through a charset and write them as one line. No state is shared: every
 * member is static, and the private constructor blocks instantiation.
 */
package com.zallefen.generatetxt.utilities;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dhatim.fastexcel.reader.Cell;
import org.dhatim.fastexcel.reader.CellType;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParserUtils {

    /**
     * Number of entity elements the validator XML must contain; with any other count,
     * getValidateurElements skips parsing and returns an empty map.
     */
    private static final int ENTITY_LIST_SIZE = 2;

    private ParserUtils() {
    }

    /**
     * Returns a map from the 1-based position of each element child of the second entity to the
     * attributes gathered from its assertions. Each map holds the error-code attribute plus one
     * entry per pair of attributes on the assertion's element children, with the first attribute's
     * value as key and the second's as value; attributes read as name="min", value="3" add min→3.
     * Read and parse failures propagate as exceptions.
     */
    public static Map<Integer, Map> getValidateurElements(String validatorPath) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(validatorPath).toPath());
        Document doc = initialize(bytes);

        NodeList entityList = doc.getElementsByTagName("entity");
        Map<Integer, Map> mapParams = new HashMap<Integer, Map>();
        int position = 0;
        if (entityList.getLength() == ENTITY_LIST_SIZE) {
            // Only the second entity is read; the first one is ignored.
            NodeList entityFileLineChildren = entityList.item(1).getChildNodes();
            for (int i = 0; i < entityFileLineChildren.getLength(); i++) {
                // In DOM only element nodes have attributes, so whitespace text nodes between
                // elements are skipped and do not advance position.
                if (entityFileLineChildren.item(i) != null && entityFileLineChildren.item(i).getAttributes() != null) {
                    Node validation = entityFileLineChildren.item(i);
                    if (validation != null) {
                        // Position grows for every element child even when it yields no entries,
                        // so the keys of the result can have gaps.
                        position++;
                        NodeList assertions = validation.getChildNodes();
                        for (int r = 0; r < assertions.getLength(); r++) {
                            Node assertion = assertions.item(r);
                            Map<String, String> mapAttributes = new HashMap<String, String>();
                            if (assertion != null && assertion.getAttributes() != null) {
                                NamedNodeMap attributesAssertion = assertion.getAttributes();
                                for (int k = 0; k < attributesAssertion.getLength(); k++) {
                                    String nodeValue = attributesAssertion.item(k).getNodeValue();
                                    String nodeName = attributesAssertion.item(k).getNodeName();
                                    // The scan stops at error-code; no other attribute of the
                                    // assertion is copied into the map.
                                    if (nodeName.equals("error-code")) {
                                        mapAttributes.put(nodeName, nodeValue);
                                        break;
                                    }
                                }
                                NodeList params = assertion.getChildNodes();
                                for (int j = 0; j < params.getLength(); j++) {
                                    if (params.item(j) != null && params.item(j).getAttributes() != null) {
                                        NamedNodeMap attributesParamValue = params.item(j).getAttributes();
                                        for (int k = 0; k < attributesParamValue.getLength(); k++) {
                                            String nodeValue = attributesParamValue.item(k).getNodeValue();
                                            // Attributes are consumed two at a time, so k advances
                                            // by two on each pass.
                                            k++;
                                            String nextNodeValue = attributesParamValue.item(k).getNodeValue();
                                            mapAttributes.put(nodeValue, nextNodeValue);

                                        }
                                        // The map is stored under the current position after each
                                        // element child, so when a validation has several
                                        // assertions with element children, the last one's map is
                                        // the one kept.
                                        mapParams.put(position, mapAttributes);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return mapParams;
    }

    /**
     * Returns the cell's text form. It returns an empty string for a null cell, for a text cell
     * holding exactly "null", and for any type other than text, number and boolean.
     */
    public static String getCellValueAsString(Cell cell) {
        String val = "";
        if (cell != null) {
            CellType cellType = cell.getType();
            switch (cellType) {
                case STRING:
                    if (!cell.getText().equals("null")) {
                        // Control characters are stripped, so a cell holding "12\r\n" gives "12".
                        val = cell.getText().replaceAll("\\p{Cntrl}", "");
                    }
                    break;
                case NUMBER:
                    // toPlainString avoids exponent notation, so a value of 1E+3 gives "1000".
                    val = cell.asNumber().toPlainString();
                    if (val.equals("null")) {
                        //Do Nothing
                    }
                    break;
                case BOOLEAN:
                    val = String.valueOf(cell.asBoolean());
                    if (val.equals("null")) {
                        //Do Nothing
                    }
                    break;
                default:
                    break;
            }

        }
        return val;
    }

    /**
     * Removes line feeds by splitting on them and joining the pieces; carriage returns stay, so
     * "a\r\nb" becomes "a\rb".
     */
    public static String removeReturnCharriot(String str) {
        String tab[] = str.split("\n");
        String result = "";
        for (String s : tab) {
            result += s;
        }
        return result;
    }

    /**
     * Parses the bytes into a DOM; normalize merges adjacent text nodes and drops empty ones, so
     * the child lists walked above hold no split text.
     */
    private static Document initialize(byte[] array) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Entity references stay as reference nodes instead of being replaced by their text.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(new ByteArrayInputStream(array));
        doc.getDocumentElement().normalize();
        return doc;
    }

    /**
     * Maps the configured delimiter text to a char. The two-character sequences backslash-t and
     * backslash-n give tab and line feed, an empty string gives the NUL char, and anything else
     * gives its first char, so ";;" gives ';'. A null argument makes the string switch throw
     * NullPointerException.
     */
    public static char characterOfDelimiteur(String delimiteur) {
        char character;
        switch (delimiteur) {
            case "\\t":
                character = '\t';
                break;

            case "\\n":
                character = '\n';
                break;

            case "":
                character = '\0';
                break;

            default:
                character = delimiteur.charAt(0);
                break;
        }
        return character;
    }

    public static String[] encodeStrings(String[] datas,Charset charset) {
        // The result has the same length as the input, with entries at matching indexes.
        String[] encodedStrings = new String[datas.length];
        for (int i = 0; i < encodedStrings.length; i++) {
            // Encoded and decoded in the given charset, so "é" stays "é" and a character the
            // charset lacks becomes "?".
            byte[] bytesOfString = datas[i].getBytes(charset);
            encodedStrings[i] = new String(bytesOfString, charset);
        }
        return encodedStrings;
    }

    /**
     * Splits on every occurrence of character and keeps empty fields, including trailing ones:
     * "a;;b;" with ';' gives ["a", "", "b", ""]. The first pass counts delimiters, so the array is
     * sized count + 1 before it is filled.
     */
    public static String[] splitIntoColumns(String line, char character) {
        int count = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == character) {
                count++;
            }
        }
        String[] columns = new String[count + 1];
        StringBuilder builder = new StringBuilder(0);
        count = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == character) {
                columns[count] = builder.toString();
                builder = new StringBuilder(0);
                count++;
            } else {
                builder.append(line.charAt(i));
            }
        }
        // The text after the last delimiter, possibly empty, fills the final slot.
        columns[count] = builder.toString();

        return columns;
    }

    /**
     * Joins the fields with no separator and writes them followed by the platform line separator.
     * When every field is empty, nothing is written, so blank rows are dropped. This method
     * neither flushes nor closes the writer.
     */
    public static void writeToFile(String[] finalColumnsTableLine, BufferedWriter bufferWriter) throws IOException {
        StringBuilder safeLineBuilder = new StringBuilder(0);
        for (String element : finalColumnsTableLine) {
            safeLineBuilder.append(element);
        }
        String safeLine = safeLineBuilder.toString();
        if (safeLine.length() > 0) {
            bufferWriter.write(safeLine + System.lineSeparator());
        }
    }
}
