/*
 * Holds the application's shared state as public static fields: the main window's controls, the
 * settings window's two controls, both controllers and stages, and a few constants. The controls,
 * controllers and stages start null and are filled as windows load, by Main and the two
 * controllers' constructors and initialize methods. Code reading a control must therefore run
 * after its window has loaded.
 */
package bridaro;

import java.text.SimpleDateFormat;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

public class GlobalContext {
    
    public static Stage mainWindow = null;
    
    public static Button chooseFolderButton = null;
    
    public static Button goButton = null;
    
    public static WebView logWebView = null;
    
    public static ChoiceBox coraChoiceBox1 = null;
    
    /**
     * Set by BridaRoController's constructor, before that controller's own fields are injected.
     */
    public static BridaRoController bridaRoController = null;
    
    public static ChoiceBox reportChoiceBox = null;
    
    public static TextArea aboveRoadmap = null;
    
    public static TextArea belowRoadmap = null;
    
    public static TextField pageTitle = null;
    
    public static TextArea metaDescription = null;
    
    public static TextArea head = null;
    
    public static TextField stemUrl = null;
    
    public static String build = "MAC";
    
    /**
     * Shown in the main window's title by Main.start.
     */
    public static String VERSION = "1.5";
    
    public static String fileSystemPathSeparator = "/";
    
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    public static String checkinStatus = null;
    
    public static CheckBox displayRoadMap = null;
    
    public static CheckBox displayCrossLinking = null;
    
    public static CheckBox displayCharts = null;
    
    public static Button loadTemplate = null;
    
    public static Button saveTemplate = null;
    
    /**
     * Closed by SaveSettingsHandler, so it must be set before the settings window's save button
     * can be pressed.
     */
    public static Stage settingsDialog = null;
    
    public static SettingsController settingsController = null;
    
    public static Button settingsButton = null;
    
    public static Button saveSettings = null;
    
    public static Button resetButton = null;
    
    public static Button allInFolderButton = null;
    
    /**
     * Set by SettingsController.initialize; stays null until the settings window has loaded, and
     * is read by SaveSettingsHandler.
     */
    public static TextField serial = null;
    
    public static TextField langTextField = null;
    
    
}
