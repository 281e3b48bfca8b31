/*
 * Controller for the settings window. Like the main controller, it registers itself and its two
 * controls in GlobalContext, attaches the save handler and fills the serial field from PrefsUtil.
 */
package bridaro;

import bridaro.handlers.SaveSettingsHandler;
import bridaro.util.PrefsUtil;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

public class SettingsController {
    
    @FXML
    private Button saveSettings;
    
    @FXML
    private TextField serial;
    
    public SettingsController(){
        GlobalContext.settingsController = this;
    }
    
    public void initialize() {
        GlobalContext.saveSettings = saveSettings;
        GlobalContext.serial = serial;
        
        GlobalContext.saveSettings.setOnAction(new SaveSettingsHandler());
        
        GlobalContext.serial.setText(PrefsUtil.getSerialKey());
    }
    
    
    
}
