/*
 * A serializable bean with five private fields, their getters and setters, and a comma-joined
 * toString. It has the shape that RuntimeClassBuilder produces: dateNaissance is a String, as
 * LocalDate members become, and cptBanque is a List of CompteBancaire, a class in the same
 * package.
 */
package com.zallefen.dynamicjsonparser.generated;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.burningwave.core.Virtual;

public class Personne implements Serializable, Virtual {
    private List<Long> numeros;
    private Long nbreEnfants;
    /**
     * The date is held as text and not as LocalDate.
     */
    private String dateNaissance;
    private BigDecimal salaire;
    private List<CompteBancaire> cptBanque;
    public List<Long> getNumeros() {
        return this.numeros;
    }

    public void setNumeros(List<Long> numeros) {
        this.numeros = numeros;
    }
    public Long getNbreEnfants() {
        return this.nbreEnfants;
    }

    public void setNbreEnfants(Long nbreEnfants) {
        this.nbreEnfants = nbreEnfants;
    }
    public String getDateNaissance() {
        return this.dateNaissance;
    }

    public void setDateNaissance(String dateNaissance) {
        this.dateNaissance = dateNaissance;
    }
    public BigDecimal getSalaire() {
        return this.salaire;
    }

    public void setSalaire(BigDecimal salaire) {
        this.salaire = salaire;
    }
    public List<CompteBancaire> getCptBanque() {
        return this.cptBanque;
    }

    public void setCptBanque(List<CompteBancaire> cptBanque) {
        this.cptBanque = cptBanque;
    }

    @Override
    public String toString() {
        // Null members print as "null"; for example, numeros [1,2] and nbreEnfants 3 with
        // everything else unset give "[1, 2],3,null,null,null".
        return this.numeros +","+this.nbreEnfants +","+this.dateNaissance +","+this.salaire +","+this.cptBanque ;
    }
}
