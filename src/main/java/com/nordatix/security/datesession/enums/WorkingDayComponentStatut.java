package com.nordatix.security.datesession.enums;

public enum WorkingDayComponentStatut {
    
    /**
     * Each value is the same text as the constant's name, which fromValeur and toString rely on.
     */
    NEW("NEW"), /* Ceci porte exactement le sens NEW c'est à dire que le jour est en cours de création. */
    ACTIVE("ACTIVE"), /* Le session est active, un utilisateur peut ce connecter.*/
    CLOSE("CLOSE"), /* Le jour est cloturé, aucune action autres que celles verifications ne sont possibles*/
    FORCE("FORCE"); /* Le jour est forcé.*/
    
    //<editor-fold defaultstate="collapsed" desc="Valeur de l'enum.">
    private final String value;
    //</editor-fold>
    
    /**
     * Constructeur prives. On initialise donc la valeur de l'enum.
     * @param value 
     */
    private WorkingDayComponentStatut(String value){
        this.value = value;
    }
    //<editor-fold defaultstate="collapsed" desc="Accesseurs (getter & setter).">
    public String getValue() {
        return value;
    }
    //</editor-fold>
    
    /**
     * Cette fonction permet de transforrmer une chaine en  enuméré
     * @param valeur chaine de carectére qu'on veut transformé en enuméré
     * @return une enuméré si tout ce passe bien sinon retourne null.
     */
    public static WorkingDayComponentStatut fromValeur(String valeur){
        // Matching is exact and case-sensitive, so "active" returns null. Any other text also
        // returns null. A null argument throws NullPointerException, because a switch on a String
        // reads it.
        switch (valeur){
            case "NEW":
                return NEW;
            case "ACTIVE":
                return ACTIVE;
            case "CLOSE":
                return CLOSE;
            case "FORCE":
                return FORCE;
            default:
                return null;
        }
    }
    
    /**
     * This returns the stored value, so fromValeur(x.toString()) gives x back for every constant.
     */
    @Override
    public String toString(){
        return this.value;
    }
}
