/*
 * Builds workbooks with FxTestSupport and loads the main view, so the report task can read the
 * form from GlobalContext. Then it checks the pages and sitemap the task writes. Output goes to a
 * folder beside the workbook named from its search terms: "first terms" gives first_terms, and
 * "Best Pizza NYC! $5" gives best_pizza_nyc_5. Each page is named rank_host with the host's dots
 * made underscores, as 4_www_site4_com.html.
 */
package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static bridaro.FxTestSupport.workbook;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridaro.Task.AllOutreachReportTask;
import bridaro.Task.OutreachReportTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javafx.concurrent.Task;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ReportTest {

    @TempDir
    File folder;

    @Test
    public void allInFolderMakesTheReportOfEveryWorkbook() throws Exception {
        freshPrefs(folder);
        workbook(folder, "one.xlsx", "first terms", 4);
        workbook(folder, "two.xlsx", "second terms", 5);
        loadMain();

        // run executes call on the test thread, and get rethrows any exception it raised, so a
        // failed report fails the test here.
        Task worker = new AllOutreachReportTask().createWorker();
        worker.run();
        worker.get();

        // The sitemap lists every rank, so its line count equals the result count: 4 and 5.
        assertTrue(new File(folder, "first_terms/4_www_site4_com.html").isFile());
        assertTrue(new File(folder, "second_terms/5_www_site5_com.html").isFile());
        assertEquals(4, Files.readAllLines(new File(folder, "first_terms/sitemap.txt").toPath()).size());
        assertEquals(5, Files.readAllLines(new File(folder, "second_terms/sitemap.txt").toPath()).size());
    }

    @Test
    public void goWritesAPagePerResultFromTheFourthOn() throws Exception {
        freshPrefs(folder);
        // The terms mix capitals, punctuation and a dollar sign, which check folder naming,
        // escaping and literal insertion together.
        workbook(folder, "pizza.xlsx", "Best Pizza NYC! $5", 6);
        loadMain();
        GlobalContext.coraChoiceBox1.setValue("pizza.xlsx");
        // Each sitemap line is this stem, a slash and the page name.
        GlobalContext.stemUrl.setText("https://mine.example/out");
        GlobalContext.langTextField.setText("de");

        new OutreachReportTask().makeReport();

        File out = new File(folder, "best_pizza_nyc_5");
        List<String> sitemap = Files.readAllLines(new File(out, "sitemap.txt").toPath());
        assertEquals(6, sitemap.size());
        for (int i = 1; i <= 6; i++) {
            assertEquals("https://mine.example/out/" + i + "_www_site" + i + "_com.html", sitemap.get(i - 1));
            // The sitemap has all six ranks, but files exist only above rank 3: pages 4, 5 and 6
            // are written, 1 to 3 are not.
            assertEquals(i > 3, new File(out, i + "_www_site" + i + "_com.html").isFile());
        }
        String page = Files.readString(new File(out, "5_www_site5_com.html").toPath());
        assertTrue(page.contains("<html lang=\"de\">"));
        assertTrue(page.contains(">site5.com</span>"));
        assertTrue(page.contains("&quot;Best Pizza NYC! $5&quot;"));
        // The keyword spintax {alpha|beta|gamma} is resolved three times, each pick independent,
        // so the pattern allows repeats.
        assertTrue(Pattern.compile("like: (alpha|beta|gamma), (alpha|beta|gamma), (alpha|beta|gamma)\\.").matcher(page).find());

        // The PHP report type writes the same pages with a .php extension.
        GlobalContext.reportChoiceBox.setValue("PHP");
        new OutreachReportTask().makeReport();

        assertTrue(new File(out, "4_www_site4_com.php").isFile());
    }

    @Test
    public void roadmapListsOnlyListedSignificantFactorsWhereThePageFallsShort() throws Exception {
        freshPrefs(folder);
        List<String[]> factors = new ArrayList<>();
        // Each row is id, name, results 1 to 4, page 1 average, then the two best-of-both
        // correlations; the page under test is rank 4, so its value is the fourth result, and
        // every critical value is 0.5.
        factors.add(new String[] {"XX999", "Unlisted factor", "12", "18", "9", "1", "15", "0.9", "0.9"});
        factors.add(new String[] {"CP470", "Word count", "12", "18", "9", "9.25", "15", "0.9", "0"});
        factors.add(new String[] {"CP492", "Already ahead", "12", "18", "9", "20", "15", "0.9", "0.9"});
        factors.add(new String[] {"CP468", "Weak factor", "12", "18", "9", "1", "15", "0.1", "-0.2"});
        factors.add(new String[] {"CP469", "Negative factor", "12", "18", "9", "1", "15", "0", "-0.9"});
        for (String id : new String[] {"CP481", "CP470a", "CP484", "CP483a", "CP152", "CP165", "CP169", "CP173", "CP181", "CP185"}) {
            factors.add(new String[] {id, "Factor " + id, "5", "5", "5", "1", "5", "0.9", "0.9"});
        }
        workbook(folder, "road.xlsx", "road", 4, factors.toArray(new String[0][]));
        loadMain();
        GlobalContext.coraChoiceBox1.setValue("road.xlsx");
        File pageFile = new File(folder, "road/4_www_site4_com.html");

        new OutreachReportTask().makeReport();
        String page = Files.readString(pageFile.toPath());

        // Word count is listed, with its page at 9.25 below the page 1 average of 15, and its
        // advice reads Add 8 more.
        assertTrue(page.contains("<td class=\"bl\">Word count</td>\n<td><b>Add 8 more.</b></td>"));
        // Negative factor is kept on its -0.9, while Weak factor, at 0.1 and -0.2, falls short of
        // 0.5 and is dropped; Already ahead is dropped because its 20 beats the average.
        assertTrue(page.contains("Negative factor"));
        assertFalse(page.contains("Unlisted factor"));
        assertFalse(page.contains("Already ahead"));
        assertFalse(page.contains("Weak factor"));
        // Twelve listed factors qualify (Word count, Negative factor and the ten added above), yet
        // only 11 rows appear, and CP185, the last one added, is not among them.
        assertEquals(11, page.split("<tr class=\"datarow\">", -1).length - 1);
        assertFalse(page.contains("Factor CP185"));
        // Charts and cross-links are on after freshPrefs cleared every preference.
        assertTrue(page.contains("google.visualization"));
        assertTrue(page.contains("<div class=\"crosslink\">"));

        // Turning charts and cross-linking off removes their markup but keeps the roadmap.
        GlobalContext.displayCharts.setSelected(false);
        GlobalContext.displayCrossLinking.setSelected(false);
        new OutreachReportTask().makeReport();
        page = Files.readString(pageFile.toPath());

        assertTrue(page.contains("Word count"));
        assertFalse(page.contains("google.visualization"));
        assertFalse(page.contains("<div class=\"crosslink\">"));

        GlobalContext.displayRoadMap.setSelected(false);
        new OutreachReportTask().makeReport();

        // With the roadmap off as well, no table is written.
        assertFalse(Files.readString(pageFile.toPath()).contains("<table>"));
    }

    @Test
    public void variantPicksAKeywordForEachToken() {
        OutreachReportTask task = new OutreachReportTask();

        // Each #VARIANT# gets its own pick from the keywords, split on commas only, so " b" keeps
        // its space, a lone space gives two spaces, and "$5" goes in literally.
        assertTrue(task.variant("#VARIANT# and #VARIANT#", "a, b").matches("(a| b) and (a| b)"));
        assertEquals("x  y", task.variant("x #VARIANT# y", " "));
        assertEquals("$5 off", task.variant("#VARIANT# off", "$5"));
    }
}
