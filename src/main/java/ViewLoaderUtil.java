import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.layout.Pane;

public class ViewLoaderUtil {

	private ViewLoaderUtil() {

	}

	/**
	 * The root element must be a Pane or the cast throws; included FXML files get the same
	 * controller too.
	 */
	public static Pane getPaneFromFxmlFile(URL fileURL, Object controller) throws IOException {
		FXMLLoader loader = new FXMLLoader(fileURL);
		// always hand back the given controller, whatever class the FXML asks for
		loader.setControllerFactory((Class<?> type) -> controller);
		Parent parent = loader.load();
		return (Pane) parent;
	}
}
