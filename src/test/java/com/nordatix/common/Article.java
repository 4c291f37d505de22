package com.nordatix.common;

import com.nordatix.common.validationgroups.ViewCanelFormValidationGroup;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

public class Article {

    private Long id;
    @NotBlank(message = "Nom obligatoire", groups = ViewCanelFormValidationGroup.class)
    private String nom;
    private BigDecimal prix;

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
}
