package com.nordatix.tools.moteurimportcsv;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class ImportData {

    /**
     * Cette fonction permet d'importer un type d'objet defini sur 'datIm' les information vero seront handle a
     * partir de cet objet la.
     * @param <T> generique
     * @param datIm generique.
     * @return la liste des objets importés
     * @throws AttributeFormatException au cas ou une erreur existe lors de la lecture du fichier
     */
    public static <T> List<T> importDataFromCsvFile(DataToImport<T> datIm)
            throws AttributeFormatException {
        // Returns an empty list for a null datIm or an unreadable file. Read errors are logged,
        // not thrown. Only a badly typed value throws AttributeFormatException.
        FileReader fileReader = null;
        List<String[]> datas = new ArrayList<>();
        List<T> listeToReturn = new ArrayList<>();
        if (datIm != null){
            try {
                // Appending "" turns the file value into its path text. FileReader decodes with
                // the platform default charset.
                fileReader = new FileReader(datIm.getFile()+"");
                LineNumberReader lineReader = new LineNumberReader(fileReader);
                /**
                 * lireLigne repressente la ligne lue.
                 */
                String lireLigne="";
                while ((lireLigne = lineReader.readLine()) != null) {
                    /**
                     * on decoupe la ligne lue selon le delimiteur de lignes.
                     */
                    String[] tabEntries = lireLigne.split(asText(datIm.getRowDelimiter()));
                    for (String elt : tabEntries) {
                        /**
                         * chaque element est une liste de string qui repressente une ligne (variables) de données.
                         */
                        String [] elements = elt.split(asText(datIm.getColumnDelimiter()), -1);
                        datas.add(elements);
                    }
                }
                
            } catch (FileNotFoundException ex) {
                Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            } catch (IOException ex) {
                Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            } finally {
                try {
                    // fileReader is still null when the file is missing. The resulting
                    // NullPointerException is caught and logged here.
                    fileReader.close();
                } catch (IOException | NullPointerException ex) {
                    Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
                
            // Also reached after an IOException, so rows read before the error are still
            // converted.
            if (!datas.isEmpty()) {
                    /**
                     * onrecupere les champs de l'objet que l'on veux important
                     */
                    Field[] fields = datIm.getType().getDeclaredFields();
                    Map<String,Field> fieldsToMap =  fieldsToMap(fields);
                    datas.forEach((d) -> {
                    try {
                        /**
                         * 'objet repressente l'instance d'un objet a T dans les données a importer selon chaque ligne.
                         */
                        T objet = datIm.getType().newInstance();
                        
                        // A row with fewer columns than field names throws
                        // ArrayIndexOutOfBoundsException out of the import.
                        Map <String, String> map = tabToMap(datIm.getFields(), d);
                        for (Field field : fields) {
                            String fieldName = field.getName();
                            
                            if (map.containsKey(fieldName) && fieldsToMap.containsKey(fieldName)) {
                                try {
                                    // Values are not trimmed. For example, "12a" or " 12" in an
                                    // int field throws NumberFormatException, which is an
                                    // IllegalArgumentException and so becomes
                                    // AttributeFormatException.
                                    Object attr = convertToPrimitive(field, map.get(fieldName));
                                    // Needs a bean setter such as setCode for the field code. If
                                    // it is missing, IntrospectionException is logged and the
                                    // field stays unset.
                                    Method method = new PropertyDescriptor(fieldName, datIm.getType()).getWriteMethod();
                                    method.invoke(objet, attr);
                                } catch (IllegalAccessException illegalAccessException) {
                                    Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, illegalAccessException.getMessage(), illegalAccessException);
                                } catch (IllegalArgumentException | ClassCastException i) {
                                    // This is thrown inside the forEach lambda, so it must be
                                    // unchecked. It ends the whole import, and objects built so
                                    // far are not returned.
                                    throw new AttributeFormatException("Erreur de type sur le champ "+fieldName);
                                } catch (IntrospectionException ex) {
                                    Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (InvocationTargetException ex) {
                                    Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                                }

                            }
                        }
                        // Added even when some of its fields could not be set and were only
                        // logged.
                        listeToReturn.add(objet);
                    } catch (InstantiationException | IllegalAccessException ex) {
                        Logger.getLogger(ImportData.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                    }
                });
            }
        }
        return listeToReturn;
    }

    /**
     * Le délimiteur est pris comme texte et non comme expression régulière ("|" sépare les
     * colonnes) ; "\\t" et "\\n", tels que la boite d'import les propose, valent la tabulation et
     * le retour à la ligne.
     */
    private static String asText(String delimiter) {
        return Pattern.quote(delimiter.replace("\\t", "\t").replace("\\n", "\n"));
    }

    /**
     * Cette fonction va generer une map dont les cles sont extraites du contenu de 'attrList'
     * et les valeurs sont extraites du contenu de d.
     *
     * @param attrList la liste des noms d'attributs qui serviront de cles.
     * @param d les datas qui seront liees aux cles de attrList.
     * @return une map indexee par le nom d'attribut et contenant la valeur associee.
     */
    private static Map <String, String> tabToMap(List<String> attrList, String [] d){
        Map <String, String> map = new HashMap<>();
        for(int i = 0; i < attrList.size(); i++){
            // A repeated name keeps the value of the later column.
            map.put(attrList.get(i), d[i]);
        }
        return map;
    }

    /**
     * Cette fonction permet de retourner une map indexee sur les noms des attributs a partir d'un tableau d'un objet qui repressente un attribut.
     *
     * @param fields un tableau d'un objet qui repressante un atrribut.
     * @return une map avec les elements indexee par la cle de l'element.
     */
    private static Map<String, Field> fieldsToMap(Field[] fields){
        Map <String, Field> map = new HashMap<>();
        for(Field f : fields)
            map.put(f.getName(), f);
        return map;
    }

    /**
     * Cette fonction prend en parametre deux attribut et s'occupe de caster le potentiel attribut dans son 
     * champ correspondant.
     * @param field le champ de la classe dans lequel sera inclu la valeur gérer par value
     * @param value la valeur à caster en son type d'objet conforme à celui de la classe qui correspond.
     * @return la valeur convertie, ou la chaine d'origine si le type n'est pas gere
     */
    private static Object convertToPrimitive(Field field, String value){
            Object obj = value;
            // A field typed Object or Number also passes this first test, so its text is parsed as
            // an Integer. Unhandled types such as String keep the raw text.
            if(field.getType().isAssignableFrom(Integer.class) || field.getType().isAssignableFrom(int.class)){
                obj = Integer.parseInt(value);
            }
            else if(field.getType().isAssignableFrom(Double.class) || field.getType().isAssignableFrom(double.class)){
                obj = Double.parseDouble(value);
            }
            else if(field.getType().isAssignableFrom(BigDecimal.class))
                obj = new BigDecimal(value);
            else if(field.getType().isAssignableFrom(Float.class) || field.getType().isAssignableFrom(float.class))
                obj = Float.valueOf(value);
            else if(field.getType().isAssignableFrom(Long.class) || field.getType().isAssignableFrom(long.class))
                obj = Long.parseLong(value);
            else if(field.getType().isAssignableFrom(Boolean.class) || field.getType().isAssignableFrom(boolean.class))
                obj = Boolean.parseBoolean(value);
            // Booleans never fail to parse. Any text other than "true", in any letter case,
            // becomes false.
            return obj;
    }
}
