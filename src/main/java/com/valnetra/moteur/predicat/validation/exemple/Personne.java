/*
 * Plain bean for a login, a name, a first name, a password and an error code, with no checks on
 * any of them.
 */
package com.valnetra.moteur.predicat.validation.exemple;

/**
 * The record that App validates; the engine writes the error code of a rejected record into
 * codeerreur.
 */
public class Personne {

    private String login;
    private String nom;
    private String prenom;
    private String password;
    private String codeerreur;

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public Personne() {
    }

    /**
     * Fills the four data fields only; codeerreur stays null until setCodeerreur is called.
     */
    public Personne(String login, String nom, String prenom, String password) {
        this.login = login;
        this.nom = nom;
        this.prenom = prenom;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCodeerreur() {
        return codeerreur;
    }

    public void setCodeerreur(String codeerreur) {
        this.codeerreur = codeerreur;
    }
}
