package com.nordatix.security;

import com.nordatix.security.annotations.Secure;
import com.nordatix.security.annotations.SecureNode;
import com.nordatix.security.controller.LoginFormController;
import com.nordatix.security.datesession.AbstractDateSessionComponent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.concurrent.Task;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.reflections.ReflectionUtils;
import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;

/**
 * SecurityConfigurationContext
 */
public class SecurityConfigurationContext {
    
    private static SecurityConfigurationContext  instance=null;
    private final Set<SecureItem> secureItems = new HashSet<>();
    private LoginService loginService;
    private AbstractDateSessionComponent abstractDateSessionComponent;
    private final LoginFormController loginFormController = new LoginFormController();
    private URL loginPageUrl;
    private String loginPageTitle;
    private boolean withUndecoratedStage;
    /**
     * When true, isNodeDisable never reports a node as disabled.
     */
    private boolean openNodeMode;
    private Runnable loginCloseAction;

    
    private SecurityConfigurationContext() {
    }
    
    /**
     * Rechercher tous les objets Node (MenuItem ,Button ,ALL Nodes,...) annotés par @SecureNode dans tout le package secureBasePackageName et les ajouter dans la liste secureItems
     * @param secureBasePackage le package dans le quel vous voulez rechercher les composants à sécuriser. 
     * @param loginService implementation de l'interface LoginService
     * @param loginPageUrl ressource de la page de la connexion
     * @param loginPageTitle titre  du formulaire de connexion
     */
    @SuppressWarnings("unchecked")
    public void init(String secureBasePackage, LoginService loginService,URL loginPageUrl,String loginPageTitle) throws InstantiationException, IllegalAccessException {     
        // Stored first, so these stay set even if the scan below throws.
        this.loginPageTitle = loginPageTitle;
        this.loginService = loginService;
        this.loginPageUrl = loginPageUrl;
        
        // Cleared so that a repeated init keeps no actions from an earlier package.
        SecurityConfigurationContext.getContext().getSecureItems().clear();
        SecurityConfigurationContext.getContext().getBlockedSecureItems().clear();
        
        
        // Only classes under secureBasePackage are scanned.
        Reflections  r = new Reflections(new ConfigurationBuilder().forPackage(secureBasePackage).filterInputsBy(new FilterBuilder().includePackage(secureBasePackage)));
        
        Set<Class<?>> securedClasses = r.getTypesAnnotatedWith(Secure.class);  
        
        for (Class<?> c : securedClasses) {
          Secure currentSecureAnnotation = c.getAnnotation(Secure.class);
          if (currentSecureAnnotation!= null) {
           List<String> excludeItems = Arrays.asList(currentSecureAnnotation.excludeItems());
           
           Set<Field> fields = ReflectionUtils.get(ReflectionUtils.Fields.of(c));
           for (Field field : fields) {
               
                // newInstance is used to test the field type, so each SecureNode field type needs
                // an accessible no-arg constructor; otherwise init throws.
                if (field.isAnnotationPresent(SecureNode.class) && (field.getType().newInstance() instanceof Node || field.getType().newInstance() instanceof MenuItem) ) {
                    
                SecureNode secureNodeAnnotation =  field.getAnnotation(SecureNode.class);
                
                // Actions named in excludeItems are never registered. Matching is exact and
                // case-sensitive.
                if (!excludeItems.stream().filter((excludeItem) -> (excludeItem.equals(secureNodeAnnotation.action()))).findAny().isPresent()) {
                SecureItem secureItem = new SecureItem(currentSecureAnnotation.actionGroup(), secureNodeAnnotation.action());
                SecurityConfigurationContext.getContext().getSecureItems().add(secureItem);        
                }
            }
        }
       }   
      }
    }
    
    /**
     * Rechercher tous les objets Node (MenuItem ,Button ,ALL Nodes,...) annotés par @SecureNode dans tout le package secureBasePackageName et les ajouter dans la liste secureItems
     * @param secureBasePackageName le package dans le quel vous voulez rechercher les composants à sécuriser. 
     * @param loginService implementation de l'interface LoginService
     * @param loginPageUrl ressource de la page de la connexion
     * @param loginPageTitle titre  du formulaire de connexion
     * @param withUndecoratedStage if true, the login stage is undecorated otherwise, it uses the loginPageTitle to change the title
     */
    public void init(String secureBasePackageName, LoginService loginService,URL loginPageUrl,String loginPageTitle,boolean withUndecoratedStage) throws InstantiationException, IllegalAccessException {       
        // Set before delegating because login() reads it; the four-argument init keeps the earlier
        // value.
        this.withUndecoratedStage = withUndecoratedStage;
        init(secureBasePackageName, loginService, loginPageUrl, loginPageTitle);
    }
    
    
    /**
     * L'accés au node par la liste des droits secureItems 
     * @param controller  Contrôlleur du formulaire à sécuriser
     * @param node le node à tester
     * @return true si le node est inaccessible false autrement
     */
    @SuppressWarnings("deprecation")
    public boolean isNodeDisable(javafx.fxml.Initializable controller, Object node) throws IllegalArgumentException,InstantiationException, IllegalAccessException{
       
    if (controller.getClass().isAnnotationPresent(Secure.class) ){
        
        Secure secure = controller.getClass().getAnnotation(Secure.class);    
        Set<Field> fields = ReflectionUtils.get(ReflectionUtils.Fields.of(controller.getClass()));

        for (Field field : fields) {
            // Needed to read private injected fields.
            field.setAccessible(true);
            
            if (field.isAnnotationPresent(SecureNode.class)) {
                
                SecureNode secureNode = field.getAnnotation(SecureNode.class);
                // Matching is by id, so every SecureNode field must be injected and carry an id,
                // and node must be the same kind (Node or MenuItem) as the field; otherwise a cast
                // or a null id throws.
                if (((field.getType().newInstance() instanceof Node && ((Node)field.get(controller)).getId().equals(((Node)node).getId())) || (field.getType().newInstance() instanceof MenuItem && ((MenuItem)field.get(controller)).getId().equals(((MenuItem)node).getId())))) {
                    
                    if (secureNode != null) {
                        
                        User user = getConnectUser();
                        // Admin if any role says so; a null or empty role set counts as not admin.
                        boolean connectedUserIsAdmin = ((user!=null && user.getRoles()!=null && !user.getRoles().isEmpty() && user.getRoles().stream().filter((r)->(r.isAdmin())).findAny().isPresent()));
                        boolean connectedUserIsSuperAdmin = ((user!=null && user.getRoles()!=null && !user.getRoles().isEmpty() && user.getRoles().stream().filter((r)->(r.isSuperAdmin())).findAny().isPresent()));
                        boolean connectedUserIsMegaAdmin = ((user!=null && user.getRoles()!=null && !user.getRoles().isEmpty() && user.getRoles().stream().filter((r)->(r.isMegaAdmin())).findAny().isPresent()));
                               
                        SecureItem secureItem = new SecureItem(secure.actionGroup(),secureNode.action());
                        
                        // Disabled only when the user's roles do not grant the action, no admin,
                        // super-admin or mega-admin exemption applies, and open-node mode is off. For
                        // example, a blocked action on a superAdmin=true field stays enabled for a
                        // super admin.
                        return !getBlockedSecureItems().contains(secureItem)
                               && (!secureNode.superAdmin() || !(connectedUserIsSuperAdmin || connectedUserIsMegaAdmin))
                               && (!secureNode.admin() || !(connectedUserIsAdmin || connectedUserIsMegaAdmin)) && !getContext().isOpenNodeMode();
                    }
                }
            }
        }
     } else {
         return false;
     }
    // Also reached when no SecureNode field matches node, so unknown nodes stay enabled.
    return false;
    }
    
    /**
     * Afficher le formulaire de connexion
     * @throws IOException IOException
     */
    public void login() throws IOException{

        // Falls back to the bundled LoginForm.fxml, and the fallback is kept for later calls.
        if (loginPageUrl == null) {
           loginPageUrl = LoginFormController.class.getResource("LoginForm.fxml");
        }
        // Passed on every call, so a service set by a later init is used on the next login.
        loginFormController.setLoginService(loginService);
        final FXMLLoader fxmlloader = new FXMLLoader(loginPageUrl);
        // The same controller serves every login, so its connected state carries over between
        // calls.
        fxmlloader.setController(loginFormController);
      
        final Parent loginRootNode;         
        loginRootNode = (fxmlloader.load());
        Stage loginStage = new Stage();
        // Fires only when the user closes the window, not when code calls close().
        loginStage.setOnCloseRequest((event)->{
        loginService.afterSetCloseCall();
        });
        // The style must be set before the stage is shown; the title is used only on decorated
        // stages.
        if (withUndecoratedStage) {
            loginStage.initStyle(StageStyle.UNDECORATED);
        } else {
            loginStage.setTitle(loginPageTitle);
        }
        loginStage.setScene(new Scene(loginRootNode));
        loginStage.setMaximized(false);
        loginStage.setResizable(false);
        // Blocks until the login window closes; must run on the JavaFX application thread.
        loginStage.showAndWait();
    }
    
    /**
     * Afficher le formulaire de connexion sur un stage déjà crée
     * @param loginStage loginStage
     * @throws IOException IOException
     */
    public void login(Stage loginStage) throws IOException{
       
        if (loginPageUrl == null) {
           loginPageUrl = LoginFormController.class.getResource("LoginForm.fxml");
        }
        loginFormController.setLoginService(loginService);
        final FXMLLoader fxmlloader = new FXMLLoader(loginPageUrl);
        fxmlloader.setController(loginFormController);
      
        final Parent loginRootNode;  
        loginRootNode = (fxmlloader.load());
        loginStage.setOnCloseRequest((WindowEvent event) -> {
            Task<Void> task = new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                    
                    loginCloseAction.run();
                    return null;
                }
            };
            
            task.setOnSucceeded((event1)->{
                loginService.afterSetCloseCall();
            });
            new Thread(task).start();
        });   
        // Without a configured close action, closing only tells the service.
        if (loginCloseAction == null) {
        loginStage.setOnCloseRequest((event)->{
            loginService.afterSetCloseCall();
        });
        }

        // The caller's stage keeps its own style; only the title is set here.
        loginStage.setTitle(loginPageTitle);
        loginStage.setScene(new Scene(loginRootNode));
        loginStage.setMaximized(false);
        loginStage.setResizable(false);
        loginStage.showAndWait();
    }
    
    /**
     * Action de deconnexion 
     */
    public void logout(){
        // Delegates to the login controller, whose connected state isLoginSuccess reports.
        loginFormController.disconnect();
    }

    /**
     * return true si l'utilisateur est connecté
     * @return boolean
     */
    public boolean isLoginSuccess() {
        return loginFormController.isConnect();
    }
    
    /**
     * The singleton SecurityConfigurationContext instance.
     * @return SecurityConfigurationContext
     */
    public static SecurityConfigurationContext getContext() {
        // Created on first call and reused afterward; the check is unsynchronized, so first access
        // should come from one thread.
        if (instance == null) {
            instance = new SecurityConfigurationContext();
        }
        return instance;
    }
    
    /**
     * Retourner tous les Nodes annotés par @SecureNode 
     * @return Set<SecureItem>
     */
    public  Set<SecureItem> getSecureItems() {
            // Returns the live set, so changes made by a caller affect every later check.
            return secureItems;
        }
    
    
    /**
     * A fresh set on each call, empty when nobody is connected; a connected user must have
     * non-null roles.
     */
    public  Set<SecureItem> getBlockedSecureItems() {
        Set<SecureItem> items = new HashSet<>();
        if (getConnectUser() != null) {
        items = getConnectUser().getRoles().stream().flatMap((role) -> role.getSecureItems().stream()).collect(Collectors.toSet());
        }
        return items;
    }
        
    
    /**
     * Retourner l'utilisateur connecté (si login a reussi)
     * @return User
     */
    public User getConnectUser() {  
        // Null unless a service is set and the login controller reports a connection.
        if (loginService!=null && isLoginSuccess()) {
            return loginService.getAuthenticateUser();
        } else {
            return null;
        }
    }
	
    /**
     * Hache le mot de passe avec PBKDF2
     * @param password password
     * @return une string "iterations:salt:hash" 
     */
    public String encryptPassword(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Each call draws a new salt, so hashing one password twice gives different strings.
        // Compare with verifyPassword, not equals.
        return generateStorngPasswordHash(password);
    }
	
    /**
     * Comparer le mot de passe avec le mot de passe haché
	 * @param newPassword newPassword
     * @param oldPassword oldPassword
     * @return true si ce sont les deux mots de passe sont identiques
	 */
    public boolean verifyPassword(String newPassword, String oldPassword) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // newPassword is the plain text and oldPassword the stored iterations:salt:hash string;
        // swapping them throws or fails.
        return validatePassword(newPassword, oldPassword);
    }

    /**
     * AbstractDateSessionComponent
     * @return AbstractDateSessionComponent
     */
    public AbstractDateSessionComponent getAbstractDateSessionComponent() {
        return abstractDateSessionComponent;
    }

    /**
     * Setter abstractDateSessionComponent
     * @param abstractDateSessionComponent abstractDateSessionComponent
     */
    public void setAbstractDateSessionComponent(AbstractDateSessionComponent abstractDateSessionComponent) {
        this.abstractDateSessionComponent = abstractDateSessionComponent;
    }

    /**
     * loginCloseAction
     * @param loginCloseAction 
     */
    public void setLoginCloseAction(Runnable loginCloseAction) {
        this.loginCloseAction = loginCloseAction;
    }

    /**
     * isOpenNodeMode
     * @return 
     */
    public boolean isOpenNodeMode() {
        return openNodeMode;
    }

    /**
     * setOpenNodeMode
     * @param openNodeMode 
     */
    public void setOpenNodeMode(boolean openNodeMode) {
        this.openNodeMode = openNodeMode;
    }
    
    
    private String generateStorngPasswordHash(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The count is written into the result, so changing it affects only new hashes, because
        // verification reads the count back from the stored string.
        int iterations = 1300000;
        char[] chars = password.toCharArray();
        
        byte[] salt = getSalt();

        // Key length is given in bits: 64 * 8 = 512 bits, so the hash is 64 bytes and 128 hex
        // characters.
        PBEKeySpec spec = new PBEKeySpec(chars, salt, iterations, 64 * 8);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        
        byte[] hash = skf.generateSecret(spec).getEncoded();
        // The result looks like 1300000:<32 hex salt>:<128 hex hash>; validatePassword splits it
        // on the colons.
        return iterations + ":" + toHex(salt) + ":" + toHex(hash);
    }

    private byte[] getSalt() throws NoSuchAlgorithmException {
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        // Sixteen random bytes per hash, stored beside it, so two hashes of one password differ.
        byte[] salt = new byte[16];
        sr.nextBytes(salt);
        return salt;
    }

    /**
     * Fixed-width hex with two characters per byte and leading zeros restored. For example, bytes
     * {0x00, 0x0f} give BigInteger hex "f", padding 3, result "000f".
     */
    private String toHex(byte[] array) throws NoSuchAlgorithmException {
        
        // Signum 1 reads the bytes as unsigned, so a set high bit never yields a minus sign.
        BigInteger bi = new BigInteger(1, array);
        String hex = bi.toString(16);
        int paddingLength = (array.length * 2) - hex.length();
        if (paddingLength > 0) {
            // "%0Nd" applied to 0 prints N zeros.
            return String.format("%0" + paddingLength + "d", 0) + hex;
        } else {
            return hex;
        }
    }

    private boolean validatePassword(String originalPassword,  String storedPassword) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects exactly the iterations:salt:hash form that encryptPassword produces; malformed
        // input throws instead of returning false.
        String[] parts = storedPassword.split(":");
        int iterations = Integer.parseInt(parts[0]);
        byte[] salt = fromHex(parts[1]);
        byte[] hash = fromHex(parts[2]);

        // Reuses the stored count, salt and hash length, so the right password reproduces the
        // stored bytes exactly.
        PBEKeySpec spec = new PBEKeySpec(originalPassword.toCharArray(), salt, iterations, hash.length * 8);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] testHash = skf.generateSecret(spec).getEncoded();

        // Any length mismatch already makes diff nonzero, and the loop checks every byte without
        // stopping early.
        int diff = hash.length ^ testHash.length;
        
        for (int i = 0; i < hash.length && i < testHash.length; i++) {
            diff |= hash[i] ^ testHash[i];
        }
        if (diff == 0) {
            return true;
        } else {
            return false;
        }
    }

    private byte[] fromHex(String hex) throws NoSuchAlgorithmException {
        // Two hex digits per byte; an odd trailing digit is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

}
