package com.nordatix.security;

/**
 * LoginService
 */
public interface LoginService {

    /**
     * Contruit , charge et retourne l'objet user par son login
     * @param username username
     * @return User
     */
    User findByUserName(String username);
    
    /**
     * Action à executer si l'utilisateur s'est connecté avec succés
     * @param username username
     */
    default void loginSuccess(String username){}
    
    /**
     * Action à executer si l'utilisateur n'a pas réssi à se connecter
     * @param username username
     */
    default void loginFailed(String username){}
    
    /**
     * L'objet représentant L'utilisateur connecté
     * L'objet permet d'avoir le profil de l'utilisateur connecté dans toute votre application
     * Si l'utilisateur n'est pas connecté , recupere null
     * @return User
     */
    User getAuthenticateUser();
    
    /**
     * Cette methode est appellé aprés la fermeture du login
     */
    default void afterSetCloseCall(){}
    
    /**
     * Cette methode permet d'activer le mode affichage des mot de pass aprés la connexion 
     * @return 
     */
    public default boolean withPasswordSkin(){
        // False unless an implementation overrides it, so password display stays off by default.
        return false;
    }
}
