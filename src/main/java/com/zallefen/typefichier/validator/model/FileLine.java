/*
 * Represents one line of a checked file: its text, a size, its line number, the name of its file,
 * and an error code assigned later through setCodeErreur. The four-argument constructor leaves
 * codeErreur null. The no-argument constructor leaves every reference null and both numbers zero.
 */
package com.zallefen.typefichier.validator.model;

public class FileLine {
    /**
     * Set by neither constructor, so it stays null until setCodeErreur is called.
     */
    private String codeErreur;

    private String ligne;

    /**
     * Supplied by the caller rather than computed from ligne, so it can differ from
     * ligne.length().
     */
    private int taille;

    private String fileName;

    private int numero;

    public FileLine(String ligne, int taille, int numero, String fileName) {
        this.ligne = ligne;
        this.taille = taille;
        this.numero = numero;
        this.fileName = fileName;
    }

    public String getCodeErreur() {
        return codeErreur;
    }

    public String getLigne() {
        return ligne;
    }

    public int getTaille() {
        return taille;
    }

    public String getFileName() {
        return fileName;
    }

    public int getNumero() {
        return numero;
    }

    public void setCodeErreur(String codeErreur) {
        this.codeErreur = codeErreur;
    }

    public void setLigne(String ligne) {
        this.ligne = ligne;
    }

    public void setTaille(int taille) {
        this.taille = taille;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public FileLine() {
    }
}
