/*
 * Checks the CoraJson workbook readers, number parsing, spintax, per-page chart averages and the
 * log file; none of these tests load the main view. Workbooks are written by hand in temporary
 * folders with Roadmap, Overview and Results sheets laid out as CoraJson reads them. Absent rows
 * and cells are included to show that values stay under their own headings.
 */
package bridaro;

import static bridaro.FxTestSupport.row;
import static bridaro.FxTestSupport.workbook;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.model.Deficit;
import bridaro.model.OverviewData;
import bridaro.model.Result;
import bridaro.util.CoraJson;
import bridaro.util.GoogleLineChart;
import bridaro.util.LogUtil;
import bridaro.util.NumberUtil;
import bridaro.util.PrefsUtil;
import bridaro.util.SpintaxUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UtilTest {

    @TempDir
    File folder;

    @Test
    public void roadmapSheetGivesTheDeficitOfEachFactor() throws Exception {
        // The workbook has only a Roadmap sheet: a title row, then one row per factor with the
        // name, the advice text and a third cell.
        File file = new File(folder, "roadmap.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet roadmap = wb.createSheet("Roadmap");
            row(roadmap, "SEO Tuning Roadmap");
            row(roadmap, "Word count", "Add 12 more.", "Content");
            wb.write(out);
        }

        List<Deficit> deficits = CoraJson.getRoadmapDataFromFile(file);

        assertEquals(1, deficits.size());
        assertEquals("Word count", deficits.get(0).getFactorName());
        // The deficit is the number inside the advice: 12 from "Add 12 more.".
        assertEquals(12.0, deficits.get(0).getDeficit());
        // With no Results or Overview sheet, the readers return an empty list and null instead of
        // failing.
        assertTrue(CoraJson.getResultsDataFromFile(file).isEmpty());
        assertNull(CoraJson.getOverviewDataFromFile(file));
        // A workbook without a Roadmap sheet gives an empty deficit list.
        assertTrue(CoraJson.getRoadmapDataFromFile(workbook(folder, "plain.xlsx", "terms", 1)).isEmpty());
    }

    @Test
    public void absentCellsAndRowsLeaveOverviewAndResultValuesUnderTheirOwnHeadings() throws Exception {
        File file = new File(folder, "gaps.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet overview = wb.createSheet("Overview");
            // Row 4 is null and so never written. The Spearman row has no second cell, so its
            // value sits only in the third. The factor row lacks its Factor ID cell, and some rows
            // carry an extra cell past the last heading.
            String[][] rows = {{"Version", "1"}, {"User Agent", "test"}, {"Date", "2026-12-12"}, {"Search Terms", "gaps"}, null,
                {"Results on Page", "10"}, {"Estimated Results", "1000"}, {"Keywords", "{a|b}"}, {"Spearman", null, "0.5"},
                {"Pearson", "0.5"}, {"Spearman by Page", "0.5"}, {"Pearson by Page", "0.5"},
                {"Recommendation", "Factor ID", "Factor Docs", "Result 1"}, {"Increase", null, "Word count", "12", "extra"}};
            for (int i = 0; i < rows.length; i++) {
                cells(overview, i, rows[i]);
            }
            Sheet results = wb.createSheet("Results");
            cells(results, 0, "Rank", "Host", "Link Text", "URL", "Summary");
            cells(results, 1, "1", "www.a.com", null, "https://www.a.com/", "About", "extra");
            wb.write(out);
        }

        OverviewData od = CoraJson.getOverviewDataFromFile(file);
        // Row 4 is absent, yet Keywords and the Spearman value still come from their own rows.
        assertEquals("{a|b}", od.getKeywords());
        assertEquals("0.5", od.getSpearmansCritValue());
        // Cells go under headings by column: with Factor ID absent, Word count still lands under
        // Factor Docs and 12 under Result 1.
        assertEquals("Word count", od.getData().get(0).get("Factor Docs"));
        assertEquals("12", od.getData().get(0).get("Result 1"));
        Result result = CoraJson.getResultsDataFromFile(file).get(0);
        // The missing Link Text cell reads as null, while URL and Summary keep their own columns.
        assertNull(result.getLinkText());
        assertEquals("https://www.a.com/", result.getUrl());
        assertEquals("About", result.getSummary());
    }

    /** Writes the row at rowNum with a cell for each value that is not null; a null row writes nothing. */
    private static void cells(Sheet sheet, int rowNum, String... values) {
        if (values != null) {
            Row row = sheet.createRow(rowNum);
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    row.createCell(i).setCellValue(values[i]);
                }
            }
        }
    }

    @Test
    public void numbersAreReadInUsFormatFirst() {
        // US format is tried first, so "1,234.5" gives 1234.5, while "1.234,5" gives 1.234: there
        // the comma is not read as a decimal mark.
        assertEquals(1234.5, NumberUtil.parse("1,234.5"));
        assertEquals(1.234, NumberUtil.parse("1.234,5"));
        // Text, a blank and null all give 0.
        assertEquals(0.0, NumberUtil.parse("abc"));
        assertEquals(0.0, NumberUtil.parse(" "));
        assertEquals(0.0, NumberUtil.parse(null));
        // parseInt drops the fraction: "2.9" gives 2.
        assertEquals(2, NumberUtil.parseInt("2.9"));
        assertEquals(0, NumberUtil.parseInt(null));
    }

    @Test
    public void nestedSpintaxResolvesToOneOption() {
        String spun = SpintaxUtil.spin("{a {b|c}|d} end");

        // The nested group resolves inside its option, so the result is one whole option: a b, a c
        // or d.
        assertTrue(spun.matches("(a b|a c|d) end"), spun);
        // Parentheses, @ and / are plain text to the spinner; identical options make the output
        // fixed.
        assertEquals("(a) b@c/d", SpintaxUtil.spin("{(a)|(a)} {b@c/d|b@c/d}"));
        // An empty option is allowed, leaving the two surrounding spaces.
        assertEquals("x  y", SpintaxUtil.spin("x {|} y"));
    }

    @Test
    public void chartsAverageByPage() {
        // The first 90 values are 2.0 and the last 5 are 4.0; page 9, index 8, averages to 2.0,
        // and page 10, index 9, to 4.0.
        double[] full = new double[95];
        Arrays.fill(full, 0, 90, 2.0);
        Arrays.fill(full, 90, 95, 4.0);
        double[] byPage = GoogleLineChart.avgByPage(full);
        assertEquals(2.0, byPage[8]);
        assertEquals(4.0, byPage[9]);

        double[] part = new double[15];
        Arrays.fill(part, 1.0);
        // The result has ten slots; with 15 values only the first page gets an average, 1, and the
        // other nine stay 0.
        assertArrayEquals(new double[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, GoogleLineChart.avgByPage(part));

        GoogleLineChart chart = new GoogleLineChart();
        chart.addChart(new double[] {1, 2, 3}, new double[] {5, 6, 7}, "Page", "Words", "CP1", 300, 900, 15, 7.5);
        // Each row pairs an x with a y; the extra 7.5 appears as a third column only on the second
        // row and is null elsewhere, and CP1 becomes the chart div's id.
        assertTrue(chart.headScripts.toString().contains("[1.0,5.0,null]\n,[2.0,6.0,7.5]\n,[3.0,7.0,null]"));
        assertTrue(chart.chartDivs.toString().contains("id=\"CP1\""));
    }

    @Test
    public void logStartsFreshAndWritesEachLevel() throws Exception {
        PrefsUtil.prefs.clear();
        File log = new File(System.getProperty("user.home"), "bridaRo.log");
        log.getParentFile().mkdirs();
        // A line is written first, so its absence afterwards shows that initLog starts the file
        // afresh.
        Files.writeString(log.toPath(), "stale line\n");

        LogUtil.initLog();
        LogUtil.info("info message");
        LogUtil.warn("warn message");
        LogUtil.error("error message");

        String text = Files.readString(log.toPath());
        assertFalse(text.contains("stale line"));
        // initLog writes a launch line naming GlobalContext.VERSION.
        assertTrue(text.contains(" - " + GlobalContext.VERSION + " launched."));
        // Each line is the level, a colon, text up to " - ", then the message; (?s) lets .* span
        // the lines of the whole file.
        assertTrue(text.matches("(?s).*INFO: [^\n]* - info message\n.*"));
        assertTrue(text.matches("(?s).*WARN: [^\n]* - warn message\n.*"));
        assertTrue(text.matches("(?s).*ERROR: [^\n]* - error message\n.*"));
    }
}
