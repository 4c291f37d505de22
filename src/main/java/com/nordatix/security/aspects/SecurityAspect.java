/*
 * Enforces UI permissions and an open-working-day rule through AspectJ advice. After
 * initialize(URL, ResourceBundle) runs on an Initializable whose class bears Secure, it scans the
 * controller's fields marked SecureNode or SelfSecureNode. It disables each Node or MenuItem the
 * connected user may not use, reading the user, the permitted items and open-node mode from
 * SecurityConfigurationContext.getContext(). Around public methods annotated SecureDateSession, it
 * asks the context's date-session component on a background Task whether an action is allowed. It
 * then runs the method on the JavaFX thread or shows an error notification.
 */
package com.nordatix.security.aspects;

import com.nordatix.components.customdialogs.AlertMessageUtil;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.security.SecureItem;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.User;
import com.nordatix.security.annotations.Secure;
import com.nordatix.security.annotations.SecureDateSession;
import com.nordatix.security.annotations.SecureNode;
import com.nordatix.security.annotations.SelfSecureNode;
import com.nordatix.security.datesession.AbstractDateSessionComponent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.reflections.ReflectionUtils;

/**
 * Point de coupe pour les annotations Secure
 * */
@Aspect
public class SecurityAspect {

    /**
     * Point de coupe pour l'annotation Secure
     * */
    @Pointcut("@this(com.nordatix.security.annotations.Secure)")
    public void annontationSecurePointCut() {}

    /**
     * Matches any public void method of an Initializable subtype with the initialize signature, so
     * the advice fires once FXMLLoader has already injected the fields.
     */
    @Pointcut("execution(public void javafx.fxml.Initializable+.*(java.net.URL, java.util.ResourceBundle))")
    public void atExecution(){}

    /**
     * Point de coupe pour contrôler le code après l'exécution de la méthode initialize du controller
     * */
    @After("atExecution() && annontationSecurePointCut()")
    public void afterInitialize(final JoinPoint thisJoinPoint){
        // The pointcut already requires Secure on the runtime type; this reads it from the
        // target's class so its actionGroup and excludeItems can be used.
        if(thisJoinPoint.getTarget().getClass().isAnnotationPresent(Secure.class)){
            Secure secure = thisJoinPoint.getTarget().getClass().getAnnotation(Secure.class);
            List<String> excludeItems = Arrays.asList(secure.excludeItems());
            // Fields found through the Reflections library, kept only when annotated SecureNode;
            // they are collected into a set, so the iteration order is unspecified.
            Set<Field> secureNodeFields = ReflectionUtils.get(ReflectionUtils.Fields.of(thisJoinPoint.getTarget().getClass()))
                    .stream().filter(field -> field.isAnnotationPresent(SecureNode.class))
                    .collect(Collectors.toSet());

            secureNodeFields.forEach( field -> {
                // The context is re-read for each field; a (group, action) pair found in this set
                // enables the control.
                Set<SecureItem> secureItems = SecurityConfigurationContext.getContext().getBlockedSecureItems();
                SecureNode secureNode = field.getAnnotation(SecureNode.class);
                // Lets field.get read private fields.
                field.setAccessible(true);
                try {
                    User user = SecurityConfigurationContext.getContext().getConnectUser();
                    // Each role flag is false when there is no user or the role list is null or
                    // empty; a mega-admin role satisfies both the admin and the super-admin
                    // conditions below.
                    boolean connectedUserIsAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isAdmin()).findAny().isPresent();
                    boolean connectedUserIsSuperAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isSuperAdmin()).findAny().isPresent();
                    boolean connectedUserIsMegaAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isMegaAdmin()).findAny().isPresent();
                    // Any one condition enables the control. Example: a SecureNode with
                    // admin=true, a user holding an admin role and no matching pair in the set
                    // gives true; with admin=false, no matching pair and open-node mode off it
                    // gives false.
                    boolean enable = secureItems.contains(new SecureItem(secure.actionGroup(), secureNode.action()))
                            || (secureNode.admin() && (connectedUserIsAdmin || connectedUserIsMegaAdmin))
                            || (secureNode.superAdmin() && (connectedUserIsSuperAdmin || connectedUserIsMegaAdmin))
                            || SecurityConfigurationContext.getContext().isOpenNodeMode();
                    // The field type is tested by building a throwaway instance, so an abstract
                    // type or one without an accessible no-argument constructor throws; the
                    // exception is logged and the control is left as it was.
                    if(field.getType().newInstance() instanceof Node) {
                        Node node = (Node)field.get(thisJoinPoint.getTarget());
                        if(node != null) {
                            // Only ever disables: a control already disabled stays disabled even
                            // when enable is true, and an enabled one becomes disabled when enable
                            // is false.
                            node.setDisable(!enable || node.isDisable());
                        }
                    } else if(field.getType().newInstance() instanceof MenuItem) {
                        MenuItem menu = (MenuItem)field.get(thisJoinPoint.getTarget());
                        if(menu != null) {
                            menu.setDisable(!enable || menu.isDisable());
                        }
                    }
                } catch (InstantiationException | IllegalAccessException ex) {
                    // Logs and moves on to the next field, leaving this control untouched.
                    Logger.getLogger(SecurityAspect.class.getName()).log(Level.SEVERE, null, ex);
                }

                Optional<String> asExclude = excludeItems.stream().filter(excludeItem -> excludeItem.equals(secureNode.action())).findAny();
                if(asExclude.isPresent()){

                }
            });

            // Same scan for SelfSecureNode fields, which may name their own action group and add
            // adminOnly or superAdminOnly restrictions.
            Set<Field> selfSecureNodeFields = ReflectionUtils.get(ReflectionUtils.Fields.of(thisJoinPoint.getTarget().getClass()))
                    .stream().filter(field -> field.isAnnotationPresent(SelfSecureNode.class))
                    .collect(Collectors.toSet());

            selfSecureNodeFields.forEach( f -> {
                Set<SecureItem> secureItems = SecurityConfigurationContext.getContext().getBlockedSecureItems();
                SelfSecureNode selfSecureNode = f.getAnnotation(SelfSecureNode.class);
                f.setAccessible(true);
                try {
                    User user = SecurityConfigurationContext.getContext().getConnectUser();
                    boolean connectedUserIsAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isAdmin()).findAny().isPresent();
                    boolean connectedUserIsSuperAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isSuperAdmin()).findAny().isPresent();
                    boolean connectedUserIsMegaAdmin = user != null && user.getRoles() != null && !user.getRoles().isEmpty() && user.getRoles().stream().filter(r -> r.isMegaAdmin()).findAny().isPresent();
                    // The field's own group, or the class's Secure group when the field gives none.
                    boolean enable = secureItems.contains(new SecureItem(selfSecureNode.actionGroup().isEmpty() ? secure.actionGroup() : selfSecureNode.actionGroup(), selfSecureNode.action()))
                            || (selfSecureNode.admin() && (connectedUserIsAdmin || connectedUserIsMegaAdmin))
                            || (selfSecureNode.superAdmin() && (connectedUserIsSuperAdmin || connectedUserIsMegaAdmin))
                            || SecurityConfigurationContext.getContext().isOpenNodeMode();
                    // adminOnly and superAdminOnly keep the node disabled for any other role.
                    enable = enable && (!selfSecureNode.adminOnly() || connectedUserIsAdmin || connectedUserIsMegaAdmin)
                            && (!selfSecureNode.superAdminOnly() || connectedUserIsSuperAdmin || connectedUserIsMegaAdmin);
                    // Same type test and disable-only update as for SecureNode fields.
                    if(f.getType().newInstance() instanceof Node) {
                        Node node = (Node)f.get(thisJoinPoint.getTarget());
                        if(node != null) {
                            node.setDisable(!enable || node.isDisable());
                        }
                    } else if(f.getType().newInstance() instanceof MenuItem) {
                        MenuItem menu = (MenuItem)f.get(thisJoinPoint.getTarget());
                        if(menu != null) {
                            menu.setDisable(!enable || menu.isDisable());
                        }
                    }
                } catch (InstantiationException | IllegalAccessException ex) {
                    Logger.getLogger(SecurityAspect.class.getName()).log(Level.SEVERE, null, ex);
                }

                Optional<String> asExclude = excludeItems.stream().filter(excludeItem -> excludeItem.equals(selfSecureNode.action())).findAny();
                if(asExclude.isPresent()){

                }
            });
        }
    }

    /**
     * Point de coupe pour l'annotation SecureDateSession
     * */
    @Pointcut("execution(@com.nordatix.security.annotations.SecureDateSession * *(..))")
    public void annontationSecureDateSessionMethodPointCut() {}

    /**
     * Point de coupe pour l'annotation SecureDateSession
     * */
    @Pointcut("within(@com.nordatix.security.annotations.SecureDateSession *)")
    public void annontationSecureDateSessionTypePointCut() {}

    /**
     * Point de coupe pour toutes les méthodes publiques
     * */
    @Pointcut("execution(public * *(..))")
    public void anyMethodAtExecution(){}

    /**
     * Contôle la date de travaille du système avant d'executer une méthode
     * @param thisJoinPoint de la méthode à exécuter
     * @throws java.lang.Throwable
     * */
    @Around("anyMethodAtExecution() && annontationSecureDateSessionMethodPointCut()")
    public void checkSessionDate(final ProceedingJoinPoint thisJoinPoint) throws Throwable {

        // The advice matches methods annotated SecureDateSession, but the day check also needs the
        // annotation on the target's runtime class; otherwise the else branch runs the method
        // directly.
        if(thisJoinPoint.getTarget().getClass().isAnnotationPresent(SecureDateSession.class)){

            SecurityConfigurationContext securityConfigurationContext = SecurityConfigurationContext.getContext();

            // Runs canPerformAction off the JavaFX thread; with no date-session component
            // configured the answer is true and the method is allowed.
            final Task task = new Task() {
                @Override
                protected Object call() throws Exception {
                    AbstractDateSessionComponent dateSessionComponent = securityConfigurationContext.getAbstractDateSessionComponent();
                    return (dateSessionComponent != null) ? dateSessionComponent.canPerformAction() : true;
                }
            };
            // Task event handlers run on the JavaFX application thread, so the loading dialog is
            // shown there while the check runs.
            task.setOnRunning(e ->  LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show());
            task.setOnSucceeded(e -> {
                // Deferred once more with runLater; the intercepted method therefore executes on
                // the JavaFX thread, after this advice has already returned to its caller.
                Platform.runLater(() -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                    // The task's Object result is unboxed; false means no open day, so the method
                    // is skipped and an error notification is shown.
                    if(!(boolean) task.getValue()){
                        NotificationDialog notificationDialog =  new NotificationDialog("L'opération ne peut pas être effectuée car il n'y a aucune journée ouverte dans le système", NotificationType.ERROR, null);
                        notificationDialog.showNotification();
                    } else {
                        try {
                            // Any return value of proceed is dropped, since this advice returns
                            // void; exceptions go to an alert instead of to the caller.
                            thisJoinPoint.proceed();
                        } catch (Throwable ex) {
                            AlertMessageUtil.showAlertException(ex, "Une exception s'est produite pendant le traitement des données", "Erreur");
                        }
                    }
                });
            });
            // Reached when the check itself throws; the dialog is hidden and the intercepted
            // method never runs.
            task.setOnFailed( e -> {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                AlertMessageUtil.showAlertException(task.getException(),
                        "Une exception s'est produite pendant le traitement des données", "Erreur");
            });
            // A new thread is started for each intercepted call to run the check.
            new Thread(task).start();
        } else {
            // Here the method runs synchronously on the calling thread, and its exceptions are
            // shown in an alert rather than thrown to the caller.
            try {
                thisJoinPoint.proceed();
            } catch (Throwable ex) {
                AlertMessageUtil.showAlertException(ex, "Une exception s'est produite pendant le traitement des données", "Erreur");
            }
        }
    }
}
