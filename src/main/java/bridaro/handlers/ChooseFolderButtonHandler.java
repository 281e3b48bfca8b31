/*
 * Fills the file choice box with the names of the .xlsx files in a folder. handle asks the user
 * for a folder and saves its path to PrefsUtil first, while loadDefaults rereads the saved folder
 * at startup. Both build the same list, keeping each name once in listing order, then replace the
 * choice box's items.
 */
package bridaro.handlers;

import bridaro.GlobalContext;
import bridaro.util.LogUtil;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.DirectoryChooser;

public class ChooseFolderButtonHandler implements EventHandler<ActionEvent>{

    @Override
    public void handle(ActionEvent e) {
        
        LogUtil.info("choose button");
              
        try{
            DirectoryChooser directoryChooser = new DirectoryChooser();
            
            // Blocks until the dialog closes and returns null on cancel, so cancelling keeps both
            // the saved folder and the current list.
            File selectedDirectory = directoryChooser.showDialog(GlobalContext.mainWindow);
            
            if(selectedDirectory != null){
                PrefsUtil.setCoraDiffFolder(selectedDirectory.getAbsolutePath());

                
                // list() returns null if the path cannot be read; the loop then throws, and the
                // catch below logs it after the folder has already been saved.
                String[] files = selectedDirectory.list();
                List<String> list = new CopyOnWriteArrayList<String>();
                
                for(String f : files){
                    // The match is case-sensitive and on the suffix only: a.xlsx is kept, while
                    // a.XLSX and a.xls are skipped.
                    if(f.endsWith(".xlsx")){
                        if(!list.contains(f)){
                            list.add(f);
                        }
                    }
                }
                
                // A folder with no matching files leaves the choice box empty.
                GlobalContext.coraChoiceBox1.setItems(FXCollections.observableArrayList(list));
            }
            
        } catch(Exception e1){
            LogUtil.error("Choose Folder Error: ", e1);
        }
    }
    
    /**
     * Called from BridaRoController.initialize. Unlike handle, it saves nothing and catches no
     * exceptions.
     */
    public static void loadDefaults(){
        File selectedDirectory = new File(PrefsUtil.getCoraDiffFolder());

        String[] files = selectedDirectory.list();
        // the saved folder may no longer exist
        if(files == null){
            return;
        }
        List<String> list = new CopyOnWriteArrayList<String>();
        
        for(String f : files){
            if(f.endsWith(".xlsx")){
                if(!list.contains(f)){
                    list.add(f);
                }
            }
        }
        
        GlobalContext.coraChoiceBox1.setItems(FXCollections.observableArrayList(list));
    }
    
}
