/*
 * Saves the serial typed in the settings window to PrefsUtil and closes that window. It then
 * repeats the check-in and enforcement that BridaRoController runs at start. Any exception ends
 * the remaining steps without a message.
 */
package bridaro.handlers;

import bridaro.GlobalContext;
import bridaro.util.CheckinUtil;
import bridaro.util.LogUtil;
import bridaro.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class SaveSettingsHandler implements EventHandler<ActionEvent> {

    @Override
    public void handle(ActionEvent e) {
        LogUtil.info("save settings");
        
        try{
            
            String serial = GlobalContext.serial.getText();
            PrefsUtil.setSerialKey(serial);
            
            // Needs GlobalContext.settingsDialog to have been set by the code that opened the
            // window; if it is null, this throws and the check-in below is skipped.
            GlobalContext.settingsDialog.close();
            
            CheckinUtil.doCheckin();
            
            CheckinUtil.enforceCheckinResponse();
  
        } catch(Exception e1){
        }
        
    }
    
}
