package com.nordatix.security;

import java.util.Set;

/**
 * Role
 */
public interface Role {
    
    /**
     * L'un des rôles est administrateur 
     * Dans ce cas , vous pouvez créer un compte d'administration pour tester les autres rôles    
     * la methode isAdmin returnera true si ce role est l'administrateur
     * @return boolean
     */
    public boolean isAdmin();
    
    /**
     * la methode isMegaAdmin returnera true si ce role est le mega admin
     * @return boolean
     */
    public default boolean isMegaAdmin(){
        // Defaults to false; only roles that override it report mega admin.
        return false;
    }
    
    /**
     * L'un des rôles est un super admin
     * Dans ce cas les composants qui ont la propriété superAdmin = true sont accessibles à ce rôle
     * la methode isSuperAdmin returnera true dans ce cas  
     */
    public boolean isSuperAdmin();

        /**
     * Retourner le nom du rôle
     * @return String
     */
    public String getRoleName();
    
    /**
     * Retourner la liste des secureItem  qui sont autorisé par le rôle
     * @return  Set<SecureItem> 
     */
    public Set<SecureItem> getSecureItems();
    
}
