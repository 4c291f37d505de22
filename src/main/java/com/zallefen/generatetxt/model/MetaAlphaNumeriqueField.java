/*
 * JPA entity joining one AlphaNumeriqueField to a Tache through the alphaNumeriqueField_id and
 * tache_id foreign key columns, with Hibernate-managed creation and update timestamps. It owns the
 * link that AlphaNumeriqueField exposes through its metaAlphaNumeriqueFields set. The
 * FileToValidate reference is kept only in memory and is not written with the row.
 */
package com.zallefen.generatetxt.model;

import com.zallefen.generatetxt.pojo.FileToValidate;
import com.nordatix.common.schedules.Tache;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
public class MetaAlphaNumeriqueField implements Serializable {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    @JoinColumn(name = "alphaNumeriqueField_id")
    private AlphaNumeriqueField alphaNumeriqueField;

    /**
     * Transient, so JPA ignores this field: after the entity is reloaded it is null and must be
     * set again if needed.
     */
    @Transient
    @ManyToOne
    private FileToValidate fileToValidate;

    @ManyToOne
    @JoinColumn(name = "tache_id")
    private Tache tache;

    @CreationTimestamp
    private LocalDateTime dateCreation;
    @UpdateTimestamp
    private LocalDateTime dateMiseAJour;

    /**
     * Fills only the column link; tache and fileToValidate stay null until their setters are
     * called.
     */
    public MetaAlphaNumeriqueField(AlphaNumeriqueField field) {
        this.alphaNumeriqueField = field;
    }

    @Override
    public String toString() {
        // Needs alphaNumeriqueField to be set: an instance built with the no-argument constructor
        // and never given a field throws NullPointerException here.
        return alphaNumeriqueField.getCodeColonne();
    }

    public Long getId() {
        return id;
    }

    public AlphaNumeriqueField getAlphaNumeriqueField() {
        return alphaNumeriqueField;
    }

    public FileToValidate getFileToValidate() {
        return fileToValidate;
    }

    public Tache getTache() {
        return tache;
    }

    public LocalDateTime getDateCreation() {
        return dateCreation;
    }

    public LocalDateTime getDateMiseAJour() {
        return dateMiseAJour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAlphaNumeriqueField(AlphaNumeriqueField alphaNumeriqueField) {
        this.alphaNumeriqueField = alphaNumeriqueField;
    }

    public void setFileToValidate(FileToValidate fileToValidate) {
        this.fileToValidate = fileToValidate;
    }

    public void setTache(Tache tache) {
        this.tache = tache;
    }

    public void setDateCreation(LocalDateTime dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDateMiseAJour(LocalDateTime dateMiseAJour) {
        this.dateMiseAJour = dateMiseAJour;
    }

    /**
     * Required by JPA to build instances when rows are read.
     */
    public MetaAlphaNumeriqueField() {
    }

}
