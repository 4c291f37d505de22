/*
 * Holds one line of a file structure as a mutable bean. No getter or setter checks or converts its
 * value, and toString prints every field in declaration order. Id fields are Long and can stay
 * null, while position and taille are int and read as 0 when never set.
 */
package com.nordatix.tools.moteurimportcsv;

/**
 * One line of a file structure, as App imports it from structureLignes.csv (columns in the order
 * of the fields).
 */
public class StructureLigne {

    /**
     * Long rather than long, so an unset id stays null and toString prints id=null.
     */
    private Long id;
    private String code;
    private String designation;
    private String formatDate;
    /**
     * Primitive int: an unset position reads as 0, and nothing here tells that apart from a real
     * 0.
     */
    private int position;
    private String source;
    /**
     * Primitive int like position: it defaults to 0 when never set.
     */
    private int taille;
    private String typeDonnee;
    /**
     * The underscore carries into the accessor names, getApplication_source_libelle and
     * setApplication_source_libelle, so any lookup by property name must use this exact spelling.
     */
    private String application_source_libelle;
    /**
     * Long, so it stays null when the line has no validator id.
     */
    private Long validateurFichierId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTaille() {
        return taille;
    }

    public void setTaille(int taille) {
        this.taille = taille;
    }

    public String getTypeDonnee() {
        return typeDonnee;
    }

    public void setTypeDonnee(String typeDonnee) {
        this.typeDonnee = typeDonnee;
    }

    public String getApplication_source_libelle() {
        return application_source_libelle;
    }

    public void setApplication_source_libelle(String application_source_libelle) {
        this.application_source_libelle = application_source_libelle;
    }

    public Long getValidateurFichierId() {
        return validateurFichierId;
    }

    public void setValidateurFichierId(Long validateurFichierId) {
        this.validateurFichierId = validateurFichierId;
    }

    @Override
    public String toString() {
        // Plain string concatenation, so a null field prints as null. For example, a bean with
        // only code set to X prints id=null, code=X, ..., position=0, ..., taille=0, and so on.
        return "StructureLigne{" + "id=" + id + ", code=" + code + ", designation=" + designation + ", formatDate=" + formatDate
                + ", position=" + position + ", source=" + source + ", taille=" + taille + ", typeDonnee=" + typeDonnee
                + ", application_source_libelle=" + application_source_libelle + ", validateurFichierId=" + validateurFichierId + '}';
    }
}
