/*
 * JPA entity describing one column of a file type: its column code, file type code, width,
 * position and data type label, with creation and update timestamps filled by Hibernate. The table
 * forbids two rows with the same codeColonne and codeTypeFichier pair, and equals compares exactly
 * that pair, so two instances are equal when they would clash on that constraint.
 * MetaAlphaNumeriqueField rows point back here, and this side only mirrors that link through
 * mappedBy.
 */
package com.zallefen.generatetxt.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(name = "UniquecodeColonneAndCodeTypeFichier", columnNames = {"codeColonne", "codeTypeFichier"})
})
public class AlphaNumeriqueField implements Serializable {

    @GeneratedValue
    @Id
    private Long id;
    private String codeColonne;
    private String codeTypeFichier;
    private int taille;
    private int index;
    private String typeDonnee;
    @CreationTimestamp
    private LocalDateTime dateCreation;
    @UpdateTimestamp
    private LocalDateTime dateMiseAJour;
    // The foreign key lives in MetaAlphaNumeriqueField's alphaNumeriqueField_id column, so adding
    // an element to this set alone does not link it in the database; the owning side must be set.
    @OneToMany(mappedBy = "alphaNumeriqueField")
    private Set<MetaAlphaNumeriqueField> metaAlphaNumeriqueFields;

    // Sets only the type, column, width and index; codeTypeFichier stays null until
    // setCodeTypeFichier is called, and until then equals matches only instances whose file type
    // code is also null.
    public AlphaNumeriqueField(String type, String codeColonne, int taille, int index) {
        this.codeColonne = codeColonne;
        this.taille = taille;
        this.index = index;
        this.typeDonnee = type;
    }

    @Override
    public int hashCode() {
        // Hashes codeColonne alone, a subset of the fields equals compares, so equal objects still
        // share a hash; for a null codeColonne the result is 31 * 7 + 0 = 217.
        int hash = 7;
        hash = 31 * hash + Objects.hashCode(this.codeColonne);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass is never equal to an instance of
        // this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AlphaNumeriqueField other = (AlphaNumeriqueField) obj;
        if (!Objects.equals(this.codeTypeFichier, other.codeTypeFichier)) {
            return false;
        }
        return Objects.equals(this.codeColonne, other.codeColonne);
    }

    @Override
    public String toString() {
        // An unset code prints as null, e.g. a field built by the four-argument constructor with
        // column "C1" gives "null - C1".
        return codeTypeFichier + " - " + codeColonne;
    }

    public Long getId() {
        return id;
    }

    public String getCodeColonne() {
        return codeColonne;
    }

    public String getCodeTypeFichier() {
        return codeTypeFichier;
    }

    public int getTaille() {
        return taille;
    }

    public int getIndex() {
        return index;
    }

    public String getTypeDonnee() {
        return typeDonnee;
    }

    public LocalDateTime getDateCreation() {
        return dateCreation;
    }

    public LocalDateTime getDateMiseAJour() {
        return dateMiseAJour;
    }

    public Set<MetaAlphaNumeriqueField> getMetaAlphaNumeriqueFields() {
        return metaAlphaNumeriqueFields;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCodeColonne(String codeColonne) {
        this.codeColonne = codeColonne;
    }

    public void setCodeTypeFichier(String codeTypeFichier) {
        this.codeTypeFichier = codeTypeFichier;
    }

    public void setTaille(int taille) {
        this.taille = taille;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTypeDonnee(String typeDonnee) {
        this.typeDonnee = typeDonnee;
    }

    public void setDateCreation(LocalDateTime dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDateMiseAJour(LocalDateTime dateMiseAJour) {
        this.dateMiseAJour = dateMiseAJour;
    }

    public void setMetaAlphaNumeriqueFields(Set<MetaAlphaNumeriqueField> metaAlphaNumeriqueFields) {
        this.metaAlphaNumeriqueFields = metaAlphaNumeriqueFields;
    }

    // No-argument constructor that JPA needs to instantiate the entity when loading rows.
    public AlphaNumeriqueField() {
    }

}
