/*
 * Loads the real main view and checks what its controller and handlers leave in GlobalContext's
 * shared controls and in the stored preferences. Each test first clears preferences and points the
 * saved folder at a fresh temporary folder, then calls loadMain, so stored values come only from
 * what the test itself sets. Checkin status is written straight into GlobalContext and applied
 * through CheckinUtil. An empty onFx call then waits until everything queued on the FX thread has
 * run, so the assertions see the settled controls.
 */
package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static bridaro.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.handlers.ChooseFolderButtonHandler;
import bridaro.handlers.ResetButtonHandler;
import bridaro.handlers.SettingsButtonHandler;
import bridaro.util.CheckinUtil;
import bridaro.util.DefaultsUtil;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TextInputControl;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainWindowTest {

    /**
     * JUnit gives each test a new empty folder; after freshPrefs it is the saved folder whose
     * workbooks fill the choice box.
     */
    @TempDir
    File folder;

    @Test
    public void startRestoresTheFormAndKeepsReportsLockedWithoutALicence() throws Exception {
        freshPrefs(folder);
        // The workbooks are created out of name order, next to a non-workbook file, so the list
        // check shows the .xlsx filter at work whatever order the folder listing returns.
        new File(folder, "b.xlsx").createNewFile();
        new File(folder, "a.xlsx").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        // These are stored before loadMain so the assertions show the form being restored from
        // preferences at start-up.
        PrefsUtil.setPageTitle("Saved title");
        PrefsUtil.setReportType("PHP");
        PrefsUtil.setDisplayCharts(false);

        loadMain();

        assertEquals("Saved title", GlobalContext.pageTitle.getText());
        assertEquals("PHP", GlobalContext.reportChoiceBox.getValue());
        assertFalse(GlobalContext.displayCharts.isSelected());
        // Sorting before comparing keeps the check independent of listing order; notes.txt must
        // not appear.
        assertEquals(List.of("a.xlsx", "b.xlsx"), GlobalContext.coraChoiceBox1.getItems().sorted());
        // With preferences cleared, the test expects both report buttons to start disabled.
        assertTrue(GlobalContext.goButton.isDisabled());
        assertTrue(GlobalContext.allInFolderButton.isDisabled());
    }

    @Test
    public void settingsDialogIsModalOverTheMainWindow() throws Exception {
        freshPrefs(folder);
        Parent root = loadMain();
        // Stages may only be built on the FX thread, so the owner window is made and shown inside
        // onFx before the handler looks for it.
        onFx(() -> {
            GlobalContext.mainWindow = new Stage();
            GlobalContext.mainWindow.setScene(new Scene(root, 1400, 650));
            GlobalContext.mainWindow.show();
            // Called directly with no event, as a button press would call it.
            new SettingsButtonHandler().handle(null);
            return null;
        });

        assertSame(GlobalContext.mainWindow, GlobalContext.settingsDialog.getOwner());
        assertEquals(Modality.WINDOW_MODAL, GlobalContext.settingsDialog.getModality());
        // Closing the last window does not stop the FX thread, because FxTestSupport turned
        // implicit exit off, so later tests can still use it.
        onFx(() -> {
            GlobalContext.settingsDialog.close();
            GlobalContext.mainWindow.close();
            return null;
        });
    }

    @Test
    public void resetPutsTheDefaultsIntoTheFormAndPreferences() throws Exception {
        freshPrefs(folder);
        loadMain();
        // Each field gets a value other than its default, so every assertReset below proves the
        // handler wrote the default back.
        for (TextInputControl field : List.of(GlobalContext.aboveRoadmap, GlobalContext.belowRoadmap, GlobalContext.head, GlobalContext.stemUrl, GlobalContext.pageTitle, GlobalContext.metaDescription)) {
            field.setText("edited");
        }

        // Called on the test thread, and checked straight after with no onFx wait.
        new ResetButtonHandler().handle(null);

        assertReset(GlobalContext.aboveRoadmap, "aboveRoadmap", DefaultsUtil.aboveRoadmap);
        assertReset(GlobalContext.belowRoadmap, "belowRoadmap", DefaultsUtil.belowRoadmap);
        assertReset(GlobalContext.head, "head", DefaultsUtil.head);
        assertReset(GlobalContext.stemUrl, "stemUrl", DefaultsUtil.stemUrl);
        assertReset(GlobalContext.pageTitle, "pageTitle", DefaultsUtil.pageTitle);
        assertReset(GlobalContext.metaDescription, "metaDescription", DefaultsUtil.metaDescription);
    }

    /**
     * The preference is read straight from PrefsUtil.prefs under the given key, so a default kept
     * only in the control, or stored under another key, fails here.
     */
    private static void assertReset(TextInputControl field, String key, String expected) {
        assertEquals(expected, field.getText());
        assertEquals(expected, PrefsUtil.prefs.get(key, null));
    }

    @Test
    public void settingsShowsTheSerialAndSaveChecksInAgain() throws Exception {
        freshPrefs(folder);
        // Stored before loading so the settings dialog has a serial to show.
        PrefsUtil.setSerialKey("OLD-KEY");
        loadMain();
        // Forcing Active first proves that the disabled Go button at the end comes from the save,
        // not from the starting state.
        enforce(CheckinUtil.ACTIVE);
        assertFalse(GlobalContext.goButton.isDisabled());

        assertEquals("OLD-KEY", onFx(() -> {
            new SettingsButtonHandler().handle(null);
            return GlobalContext.serial.getText();
        }));
        onFx(() -> {
            GlobalContext.serial.setText("NEW-KEY");
            // fire runs the Save button's action as a click would.
            GlobalContext.saveSettings.fire();
            return null;
        });
        // Waits until anything the save queued on the FX thread has run before the assertions.
        onFx(() -> null);

        assertEquals("NEW-KEY", PrefsUtil.getSerialKey());
        assertFalse(GlobalContext.settingsDialog.isShowing());
        // After the save, the status is Invalid and Go is locked again.
        assertEquals(CheckinUtil.INVALID, GlobalContext.checkinStatus);
        assertTrue(GlobalContext.goButton.isDisabled());
    }

    @Test
    public void onlyAnActiveCheckinEnablesTheReportControls() throws Exception {
        freshPrefs(folder);
        loadMain();
        // Every named non-Active status, an unknown string and null are tried, so anything but
        // Active must lock the controls.
        for (String status : new String[] {CheckinUtil.INACTIVE, CheckinUtil.INVALID, CheckinUtil.EXPIRED, "Error", null}) {
            // Active is restored at the start of each round, so each status is seen turning
            // enabled controls off.
            enforce(CheckinUtil.ACTIVE);
            assertFalse(GlobalContext.goButton.isDisabled());
            assertFalse(GlobalContext.allInFolderButton.isDisabled());
            assertFalse(GlobalContext.stemUrl.isDisabled());

            enforce(status);
            // The status is the assertion message, so a failure names the value that left a
            // control enabled.
            assertTrue(GlobalContext.goButton.isDisabled(), status);
            assertTrue(GlobalContext.allInFolderButton.isDisabled(), status);
            assertTrue(GlobalContext.stemUrl.isDisabled(), status);
        }
    }

    /**
     * Sets the shared status, applies it, then waits on an empty onFx so control changes queued on
     * the FX thread have landed.
     */
    private static void enforce(String status) throws Exception {
        GlobalContext.checkinStatus = status;
        CheckinUtil.enforceCheckinResponse();
        onFx(() -> null);
    }

    @Test
    public void changedTogglesAreRestoredAtTheNextStart() throws Exception {
        freshPrefs(folder);
        loadMain();
        // The toggles are changed on the FX thread, as a user would change them.
        onFx(() -> {
            GlobalContext.reportChoiceBox.setValue("PHP");
            GlobalContext.displayRoadMap.setSelected(false);
            GlobalContext.displayCrossLinking.setSelected(false);
            GlobalContext.displayCharts.setSelected(false);
            return null;
        });

        // A second load builds a new controller from FXML; nothing in this test stores the values,
        // so it passes only if each change was saved as it was made.
        loadMain();

        assertEquals("PHP", GlobalContext.reportChoiceBox.getValue());
        assertFalse(GlobalContext.displayRoadMap.isSelected());
        assertFalse(GlobalContext.displayCrossLinking.isSelected());
        assertFalse(GlobalContext.displayCharts.isSelected());
    }

    @Test
    public void aSavedFolderThatIsGoneLeavesTheListAsItWas() throws Exception {
        freshPrefs(folder);
        new File(folder, "a.xlsx").createNewFile();
        loadMain();

        // The saved folder now names a path that was never created.
        PrefsUtil.setCoraDiffFolder(new File(folder, "gone").getAbsolutePath());
        onFx(() -> {
            // loadDefaults reads the list again from the saved folder; with that folder gone, the
            // earlier single entry must stay rather than be emptied.
            ChooseFolderButtonHandler.loadDefaults();
            return null;
        });

        assertEquals(List.of("a.xlsx"), GlobalContext.coraChoiceBox1.getItems());
    }
}
