/*
 * Loads a saved template. handle lets the user pick a file, starting in the saved folder when it
 * still exists, and deserialize reads one Java-serialized Template from it. The stream resolves
 * only the class names accepted by isTemplateClass and refuses proxy classes, so any other class
 * named in the file ends the read with an InvalidClassException. The template's values go first
 * into the main window's controls and then into PrefsUtil, so they are also restored at the next
 * start.
 */
package bridaro.handlers;

import bridaro.GlobalContext;
import bridaro.model.Template;
import bridaro.util.LogUtil;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;

public class LoadTemplateHandler implements EventHandler<ActionEvent>{
    
    @Override
    public void handle(ActionEvent e){
        
        LogUtil.info("load template button");
        
        try{
            final FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Load Template File");
            // The chooser throws for a folder that does not exist, so only an existing one is
            // given; otherwise the dialog opens in its default folder.
            File folder = new File(PrefsUtil.getCoraDiffFolder());
            if(folder.isDirectory()){
                fileChooser.setInitialDirectory(folder);
            }
            fileChooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("Cora Outreach", "*.outreach"), 
                new FileChooser.ExtensionFilter("All Files", "*.*"));
            // Blocks until the dialog closes; null means the user cancelled, and no file is read.
            File file = fileChooser.showOpenDialog(GlobalContext.mainWindow);
            if(file != null){
                deserialize(file);
            }
        } catch(Exception e1){
            LogUtil.error("Load Template Error: ", e1);
        }
    }
    
    /**
     * Does nothing for a null or unreadable file. Any failure while reading is logged, and because
     * the controls are set only after the read and cast succeed, such a failure leaves them
     * unchanged.
     */
    public static void deserialize(File file){
        
        if(file != null && file.canRead()){
            
            Template template = null;

            FileInputStream fin = null;
            ObjectInputStream ois = null;

            try {
                fin = new FileInputStream(file);
                // The anonymous subclass checks each class descriptor as it is read, before any
                // object of that class is built.
                ois = new ObjectInputStream(fin) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if(!isTemplateClass(desc.getName())){
                            throw new InvalidClassException(desc.getName(), "Unexpected class in template file");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in template file");
                    }
                };
                // An allowed object that is not a Template, such as a String written alone, makes
                // this cast throw ClassCastException. The catch below logs it before any control
                // changes.
                template = (Template) ois.readObject();

                GlobalContext.stemUrl.setText(template.getStemUrl());
                GlobalContext.pageTitle.setText(template.getPageTitle());
                GlobalContext.head.setText(template.getHead());
                GlobalContext.metaDescription.setText(template.getMetaDescription());
                GlobalContext.aboveRoadmap.setText(template.getAboveRoadmap());
                GlobalContext.belowRoadmap.setText(template.getBelowRoadmap());
                // Only the roadmap box comes from the template; the cross-linking and chart boxes
                // and the language field keep their current values.
                GlobalContext.displayRoadMap.setSelected(template.getDisplayRoadMap());
                // When this, or the roadmap box above, actually changes, BridaRoController's
                // listeners also save it, so the matching setter below writes the same value
                // again.
                GlobalContext.reportChoiceBox.getSelectionModel().select(template.getReportType());
                
                
                // If any control setter above throws, none of these prefs are written, though the
                // controls already set stay changed.
                PrefsUtil.setStemUrl(template.getStemUrl());
                PrefsUtil.setHead(template.getHead());
                PrefsUtil.setMetaDescription(template.getMetaDescription());
                PrefsUtil.setPageTitle(template.getPageTitle());
                PrefsUtil.setAboveRoadmap(template.getAboveRoadmap());
                PrefsUtil.setBelowRoadmap(template.getBelowRoadmap());
                PrefsUtil.setDisplayRoadmap(template.getDisplayRoadMap());
                PrefsUtil.setReportType(template.getReportType());


            } catch (Exception ex) {
                LogUtil.error("Load Template Error: ", ex);
            } finally{
                // The file stream is closed first and then the object stream, which closes the
                // same file stream again; closing an already closed stream has no effect.
                if(fin != null){
                    try{
                        fin.close();
                    } catch(IOException e){
                        e.printStackTrace();
                    }
                }
                if(ois != null){
                    try{
                        ois.close();
                    } catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }    
        }
    }
    
    /**
     * Allow-list of class names that may appear in a template file: Template itself, anything in
     * bridaro.model, String, and the boxed types listed.
     */
    private static boolean isTemplateClass(String name){
        // Names are compared whole, except the bridaro.model. prefix, which also admits
        // sub-packages such as bridaro.model.x.Y. Anything else, including arrays like String[] or
        // types such as java.lang.Float, is refused.
        return name.equals(Template.class.getName())
            || name.startsWith("bridaro.model.")
            || name.equals("java.lang.String")
            || name.equals("java.lang.Boolean")
            || name.equals("java.lang.Number")
            || name.equals("java.lang.Integer")
            || name.equals("java.lang.Long")
            || name.equals("java.lang.Double");
    }
    
}
