/*
 * A JAXB-mapped node describing a JSON layout in XML. Scalar properties are XML attributes and
 * child nodes are repeated jsonStructure elements, which makes a tree. The link to the owning
 * TypeFichierJson and the parent back-reference are transient.
 */
package com.zallefen.dynamicjsonparser.pojo;

import com.zallefen.dynamicjsonparser.enums.TypeDonnee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With FIELD access, JAXB binds the fields directly and the getters and setters play no part in
 * the mapping.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JsonStructure implements Serializable {
    @XmlAttribute
    private TypeDonnee typeDonnee;
    @XmlAttribute
    private String name;
    @XmlAttribute
    private int lengthh;
    @XmlAttribute
    private boolean required;
    @XmlAttribute
    private boolean collection;
    @XmlAttribute
    private String formatDate;
    @XmlAttribute
    private String codeDelimiteurDate;
    /**
     * The fields marked transient are not written to the XML and are not filled in when it is
     * read, so they stay null unless code sets them.
     */
    @XmlTransient
    private TypeFichierJson typeFichierJson;
    /**
     * Keeping parent out of the binding avoids a child-to-parent cycle during marshalling.
     */
    @XmlTransient
    private JsonStructure parent;
    /**
     * Each child is written as a <jsonStructure> element carrying its own attributes and children.
     */
    @XmlElement(name = "jsonStructure")
    private List<JsonStructure> fields = new ArrayList<>();

    public TypeDonnee getTypeDonnee() {
        return typeDonnee;
    }

    public String getName() {
        return name;
    }

    public int getLengthh() {
        return lengthh;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isCollection() {
        return collection;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getCodeDelimiteurDate() {
        return codeDelimiteurDate;
    }

    public TypeFichierJson getTypeFichierJson() {
        return typeFichierJson;
    }

    public JsonStructure getParent() {
        return parent;
    }

    public List<JsonStructure> getFields() {
        return fields;
    }

    public void setTypeDonnee(TypeDonnee typeDonnee) {
        this.typeDonnee = typeDonnee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLengthh(int lengthh) {
        this.lengthh = lengthh;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setCodeDelimiteurDate(String codeDelimiteurDate) {
        this.codeDelimiteurDate = codeDelimiteurDate;
    }

    public void setTypeFichierJson(TypeFichierJson typeFichierJson) {
        this.typeFichierJson = typeFichierJson;
    }

    public void setParent(JsonStructure parent) {
        this.parent = parent;
    }

    public void setFields(List<JsonStructure> fields) {
        this.fields = fields;
    }
}
