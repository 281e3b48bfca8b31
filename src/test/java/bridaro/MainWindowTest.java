package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.handlers.SettingsButtonHandler;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainWindowTest {

    @TempDir
    File folder;

    @Test
    public void startRestoresTheFormAndKeepsReportsLockedWithoutALicence() throws Exception {
        freshPrefs(folder);
        new File(folder, "b.xlsx").createNewFile();
        new File(folder, "a.xlsx").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        PrefsUtil.setPageTitle("Saved title");
        PrefsUtil.setReportType("PHP");
        PrefsUtil.setDisplayCharts(false);

        loadMain();

        assertEquals("Saved title", GlobalContext.pageTitle.getText());
        assertEquals("PHP", GlobalContext.reportChoiceBox.getValue());
        assertFalse(GlobalContext.displayCharts.isSelected());
        assertEquals(List.of("a.xlsx", "b.xlsx"), GlobalContext.coraChoiceBox1.getItems().sorted());
        assertTrue(GlobalContext.goButton.isDisabled());
        assertTrue(GlobalContext.allInFolderButton.isDisabled());
    }

    @Test
    public void settingsDialogIsModalOverTheMainWindow() throws Exception {
        freshPrefs(folder);
        Parent root = loadMain();
        FxTestSupport.onFx(() -> {
            GlobalContext.mainWindow = new Stage();
            GlobalContext.mainWindow.setScene(new Scene(root, 1400, 650));
            GlobalContext.mainWindow.show();
            new SettingsButtonHandler().handle(null);
            return null;
        });

        assertSame(GlobalContext.mainWindow, GlobalContext.settingsDialog.getOwner());
        assertEquals(Modality.WINDOW_MODAL, GlobalContext.settingsDialog.getModality());
        FxTestSupport.onFx(() -> {
            GlobalContext.settingsDialog.close();
            GlobalContext.mainWindow.close();
            return null;
        });
    }
}
