/*
 * Reads an XML file describing a TypeFichierJson with JAXB through a StAX reader, links each
 * JsonStructure node to its parent, then converts the tree into JsonField descriptors. The linking
 * must come before conversion, because TypeFichierJsonConverter reads each node's parent name.
 */
package com.zallefen.typefichier.validator.utilities;

import com.zallefen.dynamicjsonparser.pojo.JsonField;
import com.zallefen.dynamicjsonparser.pojo.JsonStructure;
import com.zallefen.dynamicjsonparser.pojo.TypeFichierJson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class TypeFichierJsonUnMarshaller
{
    public static List<JsonField> unMarshallOne(String filePath) throws JAXBException
    {
        // A new JAXBContext is built on every call.
        JAXBContext context = JAXBContext.newInstance(TypeFichierJson.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        TypeFichierJson typeFichierJson;

        // Parser sans DTD ni entités externes
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        try (InputStream input = new FileInputStream(filePath))
        {
            XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(input);
            typeFichierJson = (TypeFichierJson)unmarshaller.unmarshal(xmlStreamReader);
        }
        catch(IOException | XMLStreamException ex)
        {
            // File and stream errors are wrapped, so callers see only JAXBException.
            throw new JAXBException(ex);
        }
        
        setParent(typeFichierJson.getJsonStructure());

        return new TypeFichierJsonConverter(typeFichierJson).convert();
    }
    
    /**
     * Depth-first walk that sets each child's parent; the root gets none. It calls getFields() on
     * every node, leaves included, so each must return a list, possibly empty.
     */
    private static void setParent(JsonStructure jsonStruct)
    {
        jsonStruct.getFields().forEach(f ->
        {
            f.setParent(jsonStruct);
            
            setParent(f);
        });
    }
}
