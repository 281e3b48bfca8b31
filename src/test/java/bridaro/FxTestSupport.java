package bridaro;

import bridaro.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Starts JavaFX once, loads the main view as Main does, and writes workbooks laid out as CoraJson
 * reads them.
 */
public class FxTestSupport {

    static {
        // Platform.startup throws if called a second time; the static block runs once, so all test
        // classes share one JavaFX start.
        Platform.startup(() -> {});
        // Without this, closing the last window would end the JavaFX runtime and later onFx calls
        // would never run.
        Platform.setImplicitExit(false);
    }

    /** Runs the call on the JavaFX thread, after everything queued before it, and waits. */
    public static <T> T onFx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        // An exception in the call comes back wrapped in an ExecutionException, and after 60
        // seconds a TimeoutException is thrown.
        return task.get(60, TimeUnit.SECONDS);
    }

    /** Loads bridaro.fxml (its controller's initialize checks in) and waits for what it queued. */
    public static Parent loadMain() throws Exception {
        Parent root = onFx(() -> FXMLLoader.load(FxTestSupport.class.getResource("bridaro.fxml")));
        // runLater runs calls in order, so this empty call returns only after everything the load
        // queued has run.
        onFx(() -> null);
        return root;
    }

    /** Forgets every stored preference and points the folder at the given one. */
    public static void freshPrefs(File folder) throws Exception {
        // Clearing first keeps values stored by earlier tests from reaching this one.
        PrefsUtil.prefs.clear();
        PrefsUtil.setCoraDiffFolder(folder.getAbsolutePath());
    }

    /**
     * Writes folder/name with results ranked 1..results on hosts www.siteN.com, and one Overview
     * row per factor: {id, name, value for each result..., page 1 avg, best of both, by page}.
     * Every critical value is 0.5.
     */
    public static File workbook(File folder, String name, String searchTerms, int results, String[]... factors) throws Exception {
        File file = new File(folder, name);
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet overview = wb.createSheet("Overview");
            row(overview, "Version", "1");
            row(overview, "User Agent", "test");
            row(overview, "Date", "2026-12-12");
            row(overview, "Search Terms", searchTerms);
            row(overview, "Blank", "");
            row(overview, "Results on Page", "" + results);
            row(overview, "Estimated Results", "1000");
            row(overview, "Keywords", "{alpha|beta|gamma}");
            // The Spearman value sits in the third cell, with the second left blank.
            row(overview, "Spearman", "", "0.5");
            row(overview, "Pearson", "0.5");
            row(overview, "Spearman by Page", "0.5");
            row(overview, "Pearson by Page", "0.5");
            // Three leading headings, one per result, then three trailing: for 4 results that is
            // 10 headings, with Page 1 Avg at index 7.
            String[] headers = new String[results + 6];
            headers[0] = "Recommendation";
            headers[1] = "Factor ID";
            headers[2] = "Factor Docs";
            for (int i = 1; i <= results; i++) {
                headers[i + 2] = "Result " + i;
            }
            headers[results + 3] = "Page 1 Avg";
            headers[results + 4] = "Best of Both Correlation";
            headers[results + 5] = "Best of Both By Page";
            row(overview, (Object[]) headers);
            for (String[] factor : factors) {
                // Each factor array starts at Factor ID, so "Increase" fills the Recommendation
                // column ahead of it.
                Object[] cells = new Object[factor.length + 1];
                cells[0] = "Increase";
                System.arraycopy(factor, 0, cells, 1, factor.length);
                row(overview, cells);
            }
            Sheet list = wb.createSheet("Results");
            row(list, "Rank", "Host", "Link Text", "URL", "Summary");
            for (int i = 1; i <= results; i++) {
                row(list, "" + i, "www.site" + i + ".com", "Site " + i, "https://www.site" + i + ".com/", "About " + i);
            }
            wb.write(out);
        }
        return file;
    }

    /** Appends a row with a text cell in each column, blank ones included. */
    public static void row(Sheet sheet, Object... cells) {
        // Using the row count as the next index holds only while rows are added without gaps, as
        // here.
        Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
        for (int i = 0; i < cells.length; i++) {
            // An empty string still makes a cell; a null value would throw here.
            row.createCell(i).setCellValue(cells[i].toString());
        }
    }
}
