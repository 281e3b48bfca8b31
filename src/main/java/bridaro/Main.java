/*
 * Starts the JavaFX application. main calls launch, and start loads the main layout, sets the
 * version in the title and shows the window at 1400 by 650. It records the stage in GlobalContext
 * for use as the dialogs' owner, then starts the log.
 */
package bridaro;

import bridaro.util.LogUtil;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
    
    @Override
    public void start(Stage primaryStage) throws Exception{
        // Loading the FXML constructs BridaRoController and runs its initialize before the
        // stage is shown.
        Parent root = FXMLLoader.load(getClass().getResource("bridaro.fxml"));
        primaryStage.setTitle("Cora Outreach Tool " + GlobalContext.VERSION);
        primaryStage.setScene(new Scene(root, 1400, 650));
        GlobalContext.mainWindow = primaryStage;
        primaryStage.show();
        LogUtil.initLog();
    }


    public static void main(String[] args) {
        launch(args);
    }
    
}
