/*
 * Turns the JsonStructure tree of a TypeFichierJson into a list of JsonField descriptors,
 * recursing through OBJET nodes so that a nested object becomes one field holding its converted
 * children. Leaf nodes get a Java class chosen from their TypeDonnee, plus date format and date
 * separator. Every converted node must already have its parent set, as
 * TypeFichierJsonUnMarshaller.setParent does, because the parent's name becomes the field's class
 * name.
 */
package com.zallefen.typefichier.validator.utilities;

import com.zallefen.dynamicjsonparser.enums.TypeDonnee;
import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.dynamicjsonparser.pojo.JsonStructure;
import com.zallefen.dynamicjsonparser.pojo.TypeFichierJson;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class TypeFichierJsonConverter
{
    private final TypeFichierJson typeFichierJson;
    
    public TypeFichierJsonConverter(TypeFichierJson typeFichierJson)
    {
        this.typeFichierJson = typeFichierJson;
    }
    
    public List<JsonField> convert()
    {
        // Starts from the root's direct children; the root itself yields no field.
        return convert(typeFichierJson.getJsonStructure().getFields());
    }
    
    private List<JsonField> convert(List<JsonStructure> jsonStructs)
    {
        List<JsonField> fields = new ArrayList<>();
        
        jsonStructs.forEach(j ->
        {
            // A node with no TypeDonnee is skipped together with everything below it.
            if(j.getTypeDonnee() != null)
            {
                if(j.getTypeDonnee().equals(TypeDonnee.OBJET))
                {
                    // An OBJET with no children produces no field at all. A non-empty one carries
                    // its owner's name as class name, like every other field.
                    if(j.getFields() != null
                    && !j.getFields().isEmpty())
                    {
                        fields.add(new JsonField(j.getName(), convert(j.getFields()), j.getParent().getName(), j.getLengthh(), j.isRequired(), j.isCollection()));
                    }
                }
                else
                {
                    fields.add(convert(j, j.getParent().getName()));
                }
            }
        });
        
        return fields;
    }
    
    private JsonField convert(JsonStructure js, String className)
    {
        Class<?> clazz;
        
        // For example NUMERIQUE gives Long and DECIMAL gives BigDecimal; OBJET never reaches here,
        // and any other constant falls back to String.
        switch(js.getTypeDonnee())
        {
            case ALPHANUMERIQUE: clazz = String.class; break;
            case NUMERIQUE: clazz = Long.class; break;
            case DATE: clazz = LocalDate.class; break;
            case DECIMAL: clazz = BigDecimal.class; break;
            default: clazz = String.class;
        }
        
        JsonField dynamicField = new JsonField(clazz, js.getName(), className, js.getLengthh(), js.isRequired(), js.isCollection());

        // Format and separator are copied for every type, not only DATE.
        dynamicField.setFormatDate(js.getFormatDate());

        dynamicField.setSeparateurDate(js.getCodeDelimiteurDate());

        return dynamicField;
    }
}
