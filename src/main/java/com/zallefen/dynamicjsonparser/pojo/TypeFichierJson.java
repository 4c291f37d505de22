/*
 * The XML root element typeFichierJson, bound by field access. It wraps one JsonStructure, written
 * as a child element named after the field, jsonStructure.
 */
package com.zallefen.dynamicjsonparser.pojo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "typeFichierJson")
@XmlAccessorType(XmlAccessType.FIELD)
public class TypeFichierJson implements Serializable {
    private JsonStructure jsonStructure;

    public JsonStructure getJsonStructure() {
        return jsonStructure;
    }

    public void setJsonStructure(JsonStructure jsonStructure) {
        this.jsonStructure = jsonStructure;
    }
}
