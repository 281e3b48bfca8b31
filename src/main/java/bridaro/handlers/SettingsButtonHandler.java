/*
 * Opens the settings window. Each button action closes any settings stage already held in
 * GlobalContext, loads a fresh layout from the settings FXML resource, and shows it in a new
 * utility stage owned by the main window. Storing the new stage in the shared field means repeated
 * clicks replace the dialog rather than stack copies.
 */
package bridaro.handlers;

import bridaro.GlobalContext;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class SettingsButtonHandler implements EventHandler<ActionEvent> {
	
	@Override
	public void handle(final ActionEvent event) {
		
		System.out.println("settings button");
		
		try {

			if (GlobalContext.settingsDialog != null) {
				
				GlobalContext.settingsDialog.close();
			}
			
			FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("/bridaro/settings.fxml"));
			// If loading throws, the old dialog is already closed, but the shared field still
			// refers to it.
			Parent root = fxmlLoader.load();

			GlobalContext.settingsDialog = new Stage();
			// Window modal blocks only the owner window, the main window stored by Main.
			GlobalContext.settingsDialog.initOwner(GlobalContext.mainWindow);
			GlobalContext.settingsDialog.initModality(Modality.WINDOW_MODAL);
			GlobalContext.settingsDialog.initStyle(StageStyle.UTILITY);
			GlobalContext.settingsDialog.setTitle("Cora Outreach Settings");

			GlobalContext.settingsDialog.setScene(new Scene(root));
			GlobalContext.settingsDialog.show();
			
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
}
