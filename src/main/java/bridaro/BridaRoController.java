/*
 * Sets up the main window. FXMLLoader constructs this controller, which registers itself in
 * GlobalContext, and calls initialize once the annotated controls are injected. initialize copies
 * all twenty controls into GlobalContext's static fields so the handlers can reach them, and gives
 * each button its handler. It then fills the controls from PrefsUtil and only after that adds
 * listeners that write report-type and check box changes back to PrefsUtil. The check-in calls
 * come last, once every control is populated.
 */
package bridaro;

import bridaro.handlers.AllInFolderButtonHandler;
import bridaro.handlers.ChooseFolderButtonHandler;
import bridaro.handlers.GoButtonHandler;
import bridaro.handlers.LoadTemplateHandler;
import bridaro.handlers.ResetButtonHandler;
import bridaro.handlers.SaveTemplateHandler;
import bridaro.handlers.SettingsButtonHandler;
import bridaro.util.CheckinUtil;
import bridaro.util.PrefsUtil;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.web.WebView;

public class BridaRoController {
    
    @FXML
    private Button chooseFolderButton;

    @FXML
    private Button goButton;
    
    @FXML
    private Button allInFolderButton;

    @FXML
    private WebView logWebView;
    
    @FXML
    private ChoiceBox coraChoiceBox1;
    
    @FXML
    private ChoiceBox reportChoiceBox;
    
    @FXML
    private TextArea aboveRoadmap;
    
    @FXML
    private TextArea belowRoadmap;
    
    @FXML
    private TextField pageTitle;
    
    @FXML
    private TextArea metaDescription;
    
    @FXML
    private TextArea head;
    
    @FXML
    private TextField stemUrl;
    
    @FXML
    private CheckBox displayRoadMap;
    
    @FXML
    private Button loadTemplate;
    
    @FXML
    private Button saveTemplate;
    
    @FXML
    private Button settingsButton;
    
    @FXML
    private Button resetButton;
    
    @FXML
    private CheckBox displayCrossLinking;
    
    @FXML
    private CheckBox displayCharts;
    
    @FXML
    private TextField langTextField;

    public BridaRoController(){
        GlobalContext.bridaRoController = this;
    }

    public void initialize() {
        // Handlers are created without references to this controller and read the controls only
        // through these static copies, so the copies must be made before any handler can run.
        GlobalContext.langTextField = langTextField;
        GlobalContext.settingsButton = settingsButton;
        GlobalContext.resetButton = resetButton;
        GlobalContext.loadTemplate = loadTemplate;
        GlobalContext.saveTemplate = saveTemplate;
        GlobalContext.displayRoadMap = displayRoadMap;
        GlobalContext.displayCrossLinking = displayCrossLinking;
        GlobalContext.displayCharts = displayCharts;
        GlobalContext.allInFolderButton = allInFolderButton;
        GlobalContext.stemUrl = stemUrl;
        GlobalContext.head = head;
        GlobalContext.pageTitle = pageTitle;
        GlobalContext.metaDescription = metaDescription;
        GlobalContext.aboveRoadmap = aboveRoadmap;
        GlobalContext.belowRoadmap = belowRoadmap;
        GlobalContext.chooseFolderButton = chooseFolderButton;
        GlobalContext.coraChoiceBox1 = coraChoiceBox1;
        GlobalContext.goButton = goButton;
        GlobalContext.logWebView = logWebView;
        GlobalContext.reportChoiceBox = reportChoiceBox;
        
        // Each button gets its own new handler instance, attached after the copies above.
        GlobalContext.resetButton.setOnAction(new ResetButtonHandler());
        GlobalContext.settingsButton.setOnAction(new SettingsButtonHandler());
        GlobalContext.loadTemplate.setOnAction(new LoadTemplateHandler());
        GlobalContext.saveTemplate.setOnAction(new SaveTemplateHandler());
        GlobalContext.goButton.setOnAction(new GoButtonHandler());
        GlobalContext.allInFolderButton.setOnAction(new AllInFolderButtonHandler());
        GlobalContext.chooseFolderButton.setOnAction(new ChooseFolderButtonHandler());
        
        // The order of these two items fixes the indexes the listener below relies on: index 0 is
        // HTML and index 1 is PHP.
        GlobalContext.reportChoiceBox.setItems(FXCollections.observableArrayList("HTML", "PHP"));
        
        // Saved values are restored before any listener is attached, so restoring them does not
        // immediately write them back to PrefsUtil.
        GlobalContext.reportChoiceBox.getSelectionModel().select(PrefsUtil.getReportType());
        
        GlobalContext.displayRoadMap.setSelected(PrefsUtil.getDisplayRoadmap());
        GlobalContext.displayCrossLinking.setSelected(PrefsUtil.getDisplayCrossLinking());
        GlobalContext.displayCharts.setSelected(PrefsUtil.getDisplayCharts());
        
        // Reads coraChoiceBox1 through GlobalContext, so it must follow the copies above; it lists
        // the .xlsx files in the saved folder.
        ChooseFolderButtonHandler.loadDefaults();
        
        // These text controls get no listener here; their preferences are written by the
        // load-template and reset handlers.
        GlobalContext.aboveRoadmap.setText(PrefsUtil.getAboveRoadmap());
        GlobalContext.belowRoadmap.setText(PrefsUtil.getBelowRoadmap());
        GlobalContext.pageTitle.setText(PrefsUtil.getPageTitle());
        GlobalContext.metaDescription.setText(PrefsUtil.getMetaDescription());
        GlobalContext.head.setText(PrefsUtil.getHead());
        GlobalContext.stemUrl.setText(PrefsUtil.getStemUrl());
        GlobalContext.langTextField.setText(PrefsUtil.getLang());
        
        GlobalContext.reportChoiceBox.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>(){
            public void changed(ObservableValue<? extends Number> observableValue, Number number, Number number2){
                // The selected item is updated only after the index, so the new item is read by
                // its index; the index is -1 if the selection is cleared, which would throw here.
                PrefsUtil.setReportType(GlobalContext.reportChoiceBox.getItems().get(number2.intValue()).toString());
            }
        });
        
        // Reads isSelected() instead of newValue; both hold the same value when the listener
        // fires.
        GlobalContext.displayRoadMap.selectedProperty().addListener(new ChangeListener<Boolean>(){
            public void changed(ObservableValue<? extends Boolean>observable, Boolean oldValue, Boolean newValue){
                PrefsUtil.setDisplayRoadmap(GlobalContext.displayRoadMap.isSelected());
            }
        });
        
        // Same pattern as the roadmap box: each toggle writes the new state to PrefsUtil at once.
        GlobalContext.displayCrossLinking.selectedProperty().addListener(new ChangeListener<Boolean>(){
            public void changed(ObservableValue<? extends Boolean>observable, Boolean oldValue, Boolean newValue){
                PrefsUtil.setDisplayCrossLinking(GlobalContext.displayCrossLinking.isSelected());
            }
        });
        
        GlobalContext.displayCharts.selectedProperty().addListener(new ChangeListener<Boolean>(){
            public void changed(ObservableValue<? extends Boolean>observable, Boolean oldValue, Boolean newValue){
                PrefsUtil.setDisplayCharts(GlobalContext.displayCharts.isSelected());
            }
        });
        
        // Runs on every start, after all controls hold their saved values; SaveSettingsHandler
        // repeats the same two calls.
        CheckinUtil.doCheckin();
        CheckinUtil.enforceCheckinResponse();
        
        
    }
    
}
