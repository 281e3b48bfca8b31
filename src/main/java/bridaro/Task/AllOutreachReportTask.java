package bridaro.Task;

import bridaro.util.PrefsUtil;

import java.io.File;

import javafx.concurrent.Task;

/**
 * Makes the same report as OutreachReportTask for every .xlsx file in the folder held in
 * preferences, one after the other, each into its own output folder.
 */
public class AllOutreachReportTask extends OutreachReportTask {

    @Override
    public Task createWorker() {
        return new Task() {
            protected Object call() throws Exception {
                File folder = new File(PrefsUtil.getCoraDiffFolder());
                // list() returns null if the folder cannot be read; then there is nothing to make.
                String[] files = folder.list();
                if (files != null) {
                    // list() gives no set order, so the reports are made in whatever order the
                    // file system returns the names.
                    for (String f : files) {
                        // The match is case-sensitive, so a name ending in .XLSX is skipped.
                        if (f.endsWith(".xlsx")) {
                            makeReport(new File(folder, f));
                        }
                    }
                }
                return true;
            }
        };
    }
}
