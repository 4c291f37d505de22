/*
 * Plain bean with an id, name, price and status. The name and price carry the constraints checked
 * in the ViewCanelFormValidationGroup group before a save.
 */
package com.nordatix.exemple;

import com.nordatix.common.validationgroups.ViewCanelFormValidationGroup;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * The small entity the example lists, validates and rejects.
 */
public class Article {

    private Long id;
    /**
     * Both constraints belong only to this group, so a validation run that does not name it checks
     * neither. A blank name and a null price together yield two messages.
     */
    @NotBlank(message = "Le nom est obligatoire", groups = ViewCanelFormValidationGroup.class)
    private String nom;
    @NotNull(message = "Le prix est obligatoire", groups = ViewCanelFormValidationGroup.class)
    private BigDecimal prix;
    /**
     * This is a field initialiser, so both constructors start an article in this status.
     */
    private String statut = "EN ATTENTE";

    public Article() {
    }

    public Article(Long id, String nom, BigDecimal prix) {
        this.id = id;
        this.nom = nom;
        this.prix = prix;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public BigDecimal getPrix() {
        return prix;
    }

    public void setPrix(BigDecimal prix) {
        this.prix = prix;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }
}
