package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.util.PrefsUtil;

import java.io.File;
import java.util.List;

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
}
