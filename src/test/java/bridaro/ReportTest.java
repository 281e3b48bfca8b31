package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static bridaro.FxTestSupport.workbook;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.Task.AllOutreachReportTask;
import bridaro.Task.OutreachReportTask;

import java.io.File;
import java.nio.file.Files;

import javafx.concurrent.Task;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ReportTest {

    @TempDir
    File folder;

    @Test
    public void reportCarriesTheTypedLanguage() throws Exception {
        freshPrefs(folder);
        workbook(folder, "one.xlsx", "lang terms", 4);
        loadMain();
        GlobalContext.coraChoiceBox1.setValue("one.xlsx");
        GlobalContext.langTextField.setText("de");

        new OutreachReportTask().makeReport();

        assertTrue(Files.readString(new File(folder, "lang_terms/4_www_site4_com.html").toPath()).contains("<html lang=\"de\">"));
    }

    @Test
    public void allInFolderMakesTheReportOfEveryWorkbook() throws Exception {
        freshPrefs(folder);
        workbook(folder, "one.xlsx", "first terms", 4);
        workbook(folder, "two.xlsx", "second terms", 5);
        loadMain();

        Task worker = new AllOutreachReportTask().createWorker();
        worker.run();
        worker.get();

        assertTrue(new File(folder, "first_terms/4_www_site4_com.html").isFile());
        assertTrue(new File(folder, "second_terms/5_www_site5_com.html").isFile());
        assertEquals(4, Files.readAllLines(new File(folder, "first_terms/sitemap.txt").toPath()).size());
        assertEquals(5, Files.readAllLines(new File(folder, "second_terms/sitemap.txt").toPath()).size());
    }
}
