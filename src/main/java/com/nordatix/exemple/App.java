package com.nordatix.exemple;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.security.SecurityConfigurationContext;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Example of the dialog library: the login form, then the list of articles to validate or reject.
 * User "admin", password "admin123".
 */
public class App extends Application {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        // The login window closes before the list opens; JavaFX must not stop in between.
        Platform.setImplicitExit(false);
        SecurityConfigurationContext securite = SecurityConfigurationContext.getContext();
        securite.init(App.class.getPackageName(), new ExempleLoginService("admin", "admin123"), null, "Connexion");
        securite.login();
        if (!securite.isLoginSuccess()) {
            Platform.exit();
            return;
        }
        AbstractViewContext.getInstance().setAppTitle("Exemple");
        FXMLLoader loader = new FXMLLoader(App.class.getResource("ArticleList.fxml"));
        loader.setController(new ArticleListController(new ArticleService()));
        stage.setTitle("Articles");
        stage.setScene(new Scene(loader.load()));
        stage.show();
        Platform.setImplicitExit(true);
    }
}
