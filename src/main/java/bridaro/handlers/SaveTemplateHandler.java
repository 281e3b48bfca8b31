/*
 * Saves the current form as a template file. On a button action, handle reads the shared form
 * widgets in GlobalContext into a Template, asks for a target file with a save dialog owned by the
 * main window, and writes the Template there with Java object serialization. formToTemplate and
 * serialize are static, so other code can call them without the handler. Any failure while
 * building the template or choosing the file is logged, and the action ends without writing.
 */
package bridaro.handlers;

import bridaro.GlobalContext;
import bridaro.model.Template;
import bridaro.util.LogUtil;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;

public class SaveTemplateHandler implements EventHandler<ActionEvent>{
	
	@Override
	public void handle(final ActionEvent event) {
		
		LogUtil.info("save template button");
		
		try {
			
			// The template is built before the dialog opens, so the saved values are those the
			// form held when the button was pressed.
			Template template = formToTemplate();
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Template File");
			// The save dialog opens in the folder held in preferences; the chooser throws for one
			// that does not exist, so then it opens in its default folder.
			File folder = new File(PrefsUtil.getCoraDiffFolder());
			if (folder.isDirectory()) {
				fileChooser.setInitialDirectory(folder);
			}
			fileChooser.getExtensionFilters().addAll(
					new FileChooser.ExtensionFilter("Cora Outreach", "*.outreach"),
					new FileChooser.ExtensionFilter("All Files", "*.*")
					);
			
			// showSaveDialog blocks until the dialog closes and returns null on cancel, so
			// cancelling writes nothing.
			File file = fileChooser.showSaveDialog(GlobalContext.mainWindow);
	        if (file != null) {
	        	serialize(template, file);
	        }
			
		} catch (Exception ex) {
			LogUtil.error("Save Template Error: ", ex);
		}
	}
	
	/**
	 * Builds a Template from the current form fields.
	 */
	public static Template formToTemplate() {
		
		String head = GlobalContext.head.getText();
		String metaDescription = GlobalContext.metaDescription.getText();
		String aboveRoadmap = GlobalContext.aboveRoadmap.getText();
		String belowRoadmap = GlobalContext.belowRoadmap.getText();
		// isSelected yields a primitive boolean that is autoboxed here, so on this path the
		// template's flag is never null.
		Boolean displayRoadMap = GlobalContext.displayRoadMap.isSelected();
		String pageTitle = GlobalContext.pageTitle.getText();
		String stemUrl = GlobalContext.stemUrl.getText();
		// The report choice box must have a selection; with none this throws, and the catch
		// in handle logs it without saving.
		String reportType = GlobalContext.reportChoiceBox.getSelectionModel().getSelectedItem().toString();
		
		Template template = new Template();
		template.setHead(head);
		template.setAboveRoadmap(aboveRoadmap);
		template.setBelowRoadmap(belowRoadmap);
		template.setMetaDescription(metaDescription);
		template.setDisplayRoadMap(displayRoadMap);
		template.setPageTitle(pageTitle);
		template.setReportType(reportType);
		template.setStemUrl(stemUrl);
		return template;
	}
	
    /**
     * Writes the template as one serialized object and replaces any earlier content of the file; a
     * null template writes nothing and leaves the file untouched. Errors are logged, not thrown,
     * so callers can tell a failed write from a good one only through the log.
     */
    public static void serialize(Template template, File file) {
		
    	if (template != null) {
    		
    		FileOutputStream fos = null;
            ObjectOutputStream out = null;
    		
    		try {
    			
                fos = new FileOutputStream(file);
                out = new ObjectOutputStream(fos);
                out.writeObject(template);
                
                LogUtil.info("template saved.");
                
            } catch (Exception ex) {
            	
            	LogUtil.error("Save Template Error:",ex);
            	
            } finally {
            	
            	// Closing the object stream also closes fos beneath it, and the second close is
            	// then a no-op. The second close still matters when the ObjectOutputStream
            	// constructor throws, because out stays null and fos would otherwise stay open. A
            	// failing close is ignored, so cleanup never replaces the error already logged.
            	if (out != null) {
            		try {
						out.close();
					} catch (Exception e) {
						// Ignore
					}
            	}
            	
            	if (fos != null) {
	        		try {
	        			fos.close();
	        		} catch (Exception e) {
						// Ignore
					}
	        	}
            }
    	}
	}
}
