/*
 * JPA entity recording, for one column of one line of a named file, the value before and after it
 * was changed, together with the expected and found sizes and the moment of the change.
 * initialData and finalData are stored in columns declared with length 1000, while the other
 * fields use provider defaults. Creation and update timestamps are filled by Hibernate, whereas
 * dateAction is supplied by the caller. displayDate is kept only in memory for presentation.
 */
package com.zallefen.generatetxt.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
public class TruncatedElement implements Serializable {

    @Id
    @GeneratedValue
    private Long id;

    private String codeTypeFichier;

    private String codeColonne;

    /**
     * Values longer than 1000 characters exceed the declared column length, for both this field
     * and finalData.
     */
    @Column(length = 1000)
    private String initialData;

    @Column(length = 1000)
    private String finalData;

    /**
     * Expected size, set from the constructor's tailleA argument.
     */
    private int tailleAttendue;

    /**
     * Size actually found, set from the constructor's tailleT argument.
     */
    private int tailleTrouvee;

    private String fileName;

    private int lineNumber;

    private LocalDateTime dateAction;

    /**
     * Separate date-only field: the constructor does not derive it from dateAction, so it stays
     * null unless setLocalDateAction is called.
     */
    private LocalDate localDateAction;

    /**
     * Not persisted; null after loading until a caller sets it.
     */
    @Transient
    private String displayDate;

    @CreationTimestamp
    private LocalDateTime dateCreation;

    @UpdateTimestamp
    private LocalDateTime dateMiseAJour;

    public TruncatedElement(String codeTypeFichier, String codeColonne, String initialData, String finalData, String fileName, LocalDateTime dateAction, int ligne, int tailleA, int tailleT) {
        this.codeTypeFichier = codeTypeFichier;
        this.codeColonne = codeColonne;
        this.initialData = initialData;
        this.finalData = finalData;
        this.fileName = fileName;
        this.dateAction = dateAction;
        this.lineNumber = ligne;
        this.tailleAttendue = tailleA;
        this.tailleTrouvee = tailleT;
    }

    @Override
    public String toString() {
        // Lists the two codes, both values and the file name only; sizes, line number and dates
        // are left out.
        return "TruncatedElement{" + "codeTypeFichier=" + codeTypeFichier + ", codeColonne=" + codeColonne + ", initialData=" + initialData + ", finalData=" + finalData + ", fileName=" + fileName + '}';
    }

    public Long getId() {
        return id;
    }

    public String getCodeTypeFichier() {
        return codeTypeFichier;
    }

    public String getCodeColonne() {
        return codeColonne;
    }

    public String getInitialData() {
        return initialData;
    }

    public String getFinalData() {
        return finalData;
    }

    public int getTailleAttendue() {
        return tailleAttendue;
    }

    public int getTailleTrouvee() {
        return tailleTrouvee;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public LocalDateTime getDateAction() {
        return dateAction;
    }

    public LocalDate getLocalDateAction() {
        return localDateAction;
    }

    public String getDisplayDate() {
        return displayDate;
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

    public void setCodeTypeFichier(String codeTypeFichier) {
        this.codeTypeFichier = codeTypeFichier;
    }

    public void setCodeColonne(String codeColonne) {
        this.codeColonne = codeColonne;
    }

    public void setInitialData(String initialData) {
        this.initialData = initialData;
    }

    public void setFinalData(String finalData) {
        this.finalData = finalData;
    }

    public void setTailleAttendue(int tailleAttendue) {
        this.tailleAttendue = tailleAttendue;
    }

    public void setTailleTrouvee(int tailleTrouvee) {
        this.tailleTrouvee = tailleTrouvee;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setDateAction(LocalDateTime dateAction) {
        this.dateAction = dateAction;
    }

    public void setLocalDateAction(LocalDate localDateAction) {
        this.localDateAction = localDateAction;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setDateCreation(LocalDateTime dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDateMiseAJour(LocalDateTime dateMiseAJour) {
        this.dateMiseAJour = dateMiseAJour;
    }

    /**
     * No-argument constructor required by JPA.
     */
    public TruncatedElement() {
    }

}
