/*
 * Builds one HTML page for each search result stored in a saved workbook file, plus a sitemap.txt
 * that lists every page URL. The page templates come from the UI text fields, which are saved to
 * preferences first. Placeholders in the templates are filled from the workbook's overview data
 * and the current result, then passed through variant and SpintaxUtil.spin. When the roadmap
 * option is on, a table lists the whitelisted factors that are significant and where this result
 * trails the top three results or the page-1 average; each listed factor can also get a line
 * chart. Pages go into a folder named after the search terms, and files are written only from the
 * fourth result on.
 */
package bridaro.Task;

import bridaro.GlobalContext;
import bridaro.model.OverviewData;
import bridaro.model.Result;
import bridaro.util.CoraJson;
import bridaro.util.FileUtil;
import bridaro.util.GoogleLineChart;
import bridaro.util.LogUtil;
import bridaro.util.NumberUtil;
import bridaro.util.PrefsUtil;
import bridaro.util.SpintaxUtil;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.concurrent.Task;

public class OutreachReportTask extends Task {

    /**
     * Whitelist of "Factor ID" values that may get a roadmap row. Only membership is checked, so
     * rows keep the order of the workbook data, not the order of this list.
     */
    public static List<String> factorIds = new ArrayList<>();

    static {
        //factor ids that may appear in the roadmap table
        factorIds.add("CP470");
        factorIds.add("CP492");
        factorIds.add("CP468");
        factorIds.add("CP469");
        factorIds.add("CP469a");
        factorIds.add("CP481");
        factorIds.add("CP470a");
        factorIds.add("CP484");
        factorIds.add("CP483a");
        factorIds.add("CP152");
        factorIds.add("CP165");
        factorIds.add("CP169");
        factorIds.add("CP173");
        factorIds.add("CP181");
        factorIds.add("CP185");
        factorIds.add("CP164");
        factorIds.add("CP168");
        factorIds.add("CP172");
        factorIds.add("CP180");
        factorIds.add("CP184");
        factorIds.add("CP149");
        factorIds.add("CP162");
        factorIds.add("CP166");
        factorIds.add("CP178");
        factorIds.add("CP182");
        factorIds.add("CP150a");
        factorIds.add("CP150");
        factorIds.add("CP163");
        factorIds.add("CP167");
        factorIds.add("CP171");
        factorIds.add("CP179");
        factorIds.add("CP183");
        factorIds.add("CP161");
        factorIds.add("CP160");
        factorIds.add("CP154");
        factorIds.add("CP473");
        factorIds.add("CP375");
        factorIds.add("CP374");
        factorIds.add("CP381");
        factorIds.add("CP134");
        factorIds.add("CP465");
        factorIds.add("CP337");
        factorIds.add("CP427");
        factorIds.add("CP146");
        factorIds.add("CP128");
        factorIds.add("CP132");
        factorIds.add("CP130");
        factorIds.add("CP133");
    }

    /**
     * The task's own call does nothing and returns true. The report is produced by the separate
     * Task that createWorker returns.
     */
    protected Object call() throws Exception {
        return true;
    }

    /**
     * Returns a fresh Task whose call runs makeReport() and returns true, so each run gets its own
     * worker. The shared fields of this instance are used by every worker it creates.
     */
    public Task createWorker() {
        return new Task() {
            protected Object call() throws Exception {
                makeReport();
                return true;
            }
        };
    }
    /**
     * Instance formatters feed the #YEAR# and #TODAY# placeholders. All pages of one run are
     * formatted from the single Date taken in makeReport(File).
     */
    private SimpleDateFormat yearF = new SimpleDateFormat("yyyy");
    private SimpleDateFormat todayF = new SimpleDateFormat("EEE, d MMM yyyy");

    /**
     * Shared random source that variant uses to pick a keyword for each #VARIANT# placeholder.
     */
    public static SecureRandom sr = new SecureRandom();

    /**
     * Makes the report for the workbook selected in coraChoiceBox1.
     */
    public void makeReport() {
        // Builds the workbook path from the folder saved in preferences and the file name selected
        // in coraChoiceBox1. This assumes an item is selected.
        File folder = new File(PrefsUtil.getCoraDiffFolder());

        File cora1 = new File(folder, GlobalContext.coraChoiceBox1.getSelectionModel().getSelectedItem().toString());

        makeReport(cora1);
    }

    /**
     * Runs once per workbook. It loops over the results in file order and builds a complete page
     * string for each one, so it ends up writing up to n-3 page files plus one sitemap.
     */
    public void makeReport(File cora1) {
        // X-axis values for every chart: the page numbers 1 to 10.
        double[] pages = new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        // The current text of each field is saved to preferences before the loop. The loop reads
        // every template back through the PrefsUtil getters, so this order makes a run use what is
        // on screen right now.
        PrefsUtil.setAboveRoadmap(GlobalContext.aboveRoadmap.getText());
        PrefsUtil.setBelowRoadmap(GlobalContext.belowRoadmap.getText());
        PrefsUtil.setPageTitle(GlobalContext.pageTitle.getText());
        PrefsUtil.setMetaDescription(GlobalContext.metaDescription.getText());
        PrefsUtil.setHead(GlobalContext.head.getText());
        PrefsUtil.setStemUrl(GlobalContext.stemUrl.getText());
        PrefsUtil.setLang(GlobalContext.langTextField.getText());

        File folder = new File(PrefsUtil.getCoraDiffFolder());

        // coraResults1 drives the page loop, and coraData1 supplies the search terms, keywords,
        // critical values and per-factor rows. Both are read from the same file.
        List<Result> coraResults1 = CoraJson.getResultsDataFromFile(cora1);

        OverviewData coraData1 = CoraJson.getOverviewDataFromFile(cora1);

        String searchTerms = coraData1.getSearchTerms();
        // Example: search terms "  Best Coffee Mugs! " become "best coffee mugs!", then
        // "best_coffee_mugs!", and finally the folder name "best_coffee_mugs".
        String outFolderName = searchTerms.toLowerCase().trim().replaceAll("\\s+", "_").replaceAll("[^\\w\\d_]+", "");
        File outFolder = new File(folder, outFolderName);
        outFolder.mkdirs();
        String keywords = coraData1.getKeywords();
        // Turns spintax-style keywords into a comma list. For example, "{a|b|c}" becomes "a,b,c".
        keywords = keywords.replaceAll("[\\{\\}]", "").replaceAll("\\|", ",");
        String scvs = coraData1.getSpearmansCritValue();
        String pcvs = coraData1.getPearsonsCritValue();
        String scvbps = coraData1.getSpearmansByPageCritValue();
        String pcvbps = coraData1.getPearsonsByPageCritValue();

        // These four critical values are the thresholds for the significance test further down. A
        // factor counts as significant if either of its correlations beats any one of them.
        Double scv = NumberUtil.parse(scvs);
        Double pcv = NumberUtil.parse(pcvs);
        Double scvbp = NumberUtil.parse(scvbps);
        Double pcvbp = NumberUtil.parse(pcvbps);

        StringBuilder sitemap = new StringBuilder();
        // Taken once, so every page and placeholder in this run shows the same day and year.
        Date date = new Date();

        // The selected report type becomes the file extension. "HTML" and "PHP" in any letter case
        // map to lowercase, and any other choice is used exactly as written.
        String ext = GlobalContext.reportChoiceBox.getSelectionModel().getSelectedItem().toString();
        if ("HTML".equalsIgnoreCase(ext)) {
            ext = "html";
        }
        if ("PHP".equalsIgnoreCase(ext)) {
            ext = "php";
        }

        // Counts results from 1. It is used only to skip writing the first three pages.
        int i = 1;
        for (Result result : coraResults1) {
            //shuffle around the keywords
            List<String> ks = new ArrayList<>();
            // Re-splits and shuffles the keyword list on every result, so each page gets its
            // keywords in a different order. Trimming drops the spaces that the previous pass
            // added after each comma.
            String[] parts = keywords.split(",");
            for (String p : parts) {
                ks.add(p.trim());
            }
            Collections.shuffle(ks);
            StringBuilder sb = new StringBuilder();
            for (String k : ks) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(k);
            }
            // The shuffled list, joined with ", ", replaces keywords for this page and is also the
            // input to the next result's shuffle.
            keywords = sb.toString();

            String url = result.getUrl();
            String host = result.getHost();
            // Column name for this result in the factor rows. For example, ordinal 7 reads the
            // "Result 7" value.
            String key = "Result " + result.getOrdinal();
            Integer ordinal = result.getOrdinal();
            String aboveTemplate = PrefsUtil.getAboveRoadmap().replaceAll("#TODAY#", todayF.format(date)).replaceAll("#YEAR#", yearF.format(date)).replace("#URL#", url).replace("#HOST#", host.replaceAll("www\\.", "")).replace("#SEARCH_TERMS#", searchTerms).replace("#KEYWORDS#", keywords);
            String titleTemplate = PrefsUtil.getPageTitle().replaceAll("#TODAY#", todayF.format(date)).replaceAll("#YEAR#", yearF.format(date)).replace("#URL#", url).replace("#HOST#", host.replaceAll("www\\.", "")).replace("#SEARCH_TERMS#", searchTerms).replace("#KEYWORDS#", keywords);
            // variant runs before spin on the title, description and body templates. A keyword
            // picked for #VARIANT# can therefore itself contain spintax that spin then resolves.
            titleTemplate = variant(titleTemplate, keywords);
            String metaDescription = PrefsUtil.getMetaDescription().replaceAll("#TODAY#", todayF.format(date)).replaceAll("#YEAR#", yearF.format(date)).replace("#URL#", url).replace("#HOST#", host.replaceAll("www\\.", "")).replace("#SEARCH_TERMS#", searchTerms).replace("#KEYWORDS#", keywords);
            metaDescription = variant(metaDescription, keywords);
            String stemUrl = PrefsUtil.getStemUrl();
            String filename = ordinal + "_" + host.replaceAll("[^\\w\\d\\-]+", "_") + "." + ext;
            // Every result gets a sitemap line, including the first three, whose files are not
            // written below.
            String pageUrl = stemUrl + "/" + filename;
            //add to sitemap

            sitemap.append(pageUrl).append("\n");

            titleTemplate = SpintaxUtil.spin(titleTemplate);
            metaDescription = SpintaxUtil.spin(metaDescription);

            // The same shuffled keyword string is used in the HTML comment, which appears right
            // after <body> and again before </body>, and in the meta keywords tag.
            String comment = "<!-- " + keywords + " -->\n";
            String title = "<title>" + titleTemplate + "</title>\n";
            String metaD = "<meta name=\"description\" content=\"" + metaDescription + "\">\n";
            String metaK = "<meta name=\"keywords\" content=\"" + keywords + "\">\n";

            // The head template gets placeholders and variant but is not spun, so any spintax in
            // it appears in the page as written.
            String head = PrefsUtil.getHead().replaceAll("#TODAY#", todayF.format(date)).replaceAll("#YEAR#", yearF.format(date)).replace("#URL#", url).replace("#HOST#", host.replaceAll("www\\.", "")).replace("#SEARCH_TERMS#", searchTerms).replace("#KEYWORDS#", keywords);
            head = variant(head, keywords);

            // Page skeleton: the lang attribute comes from preferences, then head, title and meta
            // tags. The body opens a fixed 900px-wide div that is closed at the end of the page.
            String html = "<!DOCTYPE html>\n"
                    + "<html lang=\"" + PrefsUtil.getLang() + "\">\n"
                    + "<head>\n" + head + "\n" + title + "\n"
                    + metaD + "\n"
                    + metaK + "\n"
                    + "</head>\n"
                    + "<body>" + comment + "<div style=\"width:900px;margin-left:40px;margin-top:40px;\">\n";

            // The text above the roadmap is expanded here, just before it is appended, and follows
            // the same variant-then-spin order as the title.
            aboveTemplate = variant(aboveTemplate, keywords);
            aboveTemplate = SpintaxUtil.spin(aboveTemplate);
            html = html + aboveTemplate;

            // Everything in the table and charts is skipped when the roadmap option is off. The
            // page then holds only the templates and optional cross-links.
            if (GlobalContext.displayRoadMap.isSelected()) {

                // A new chart collector is made for each page, so charts from one page never reach
                // the next.
                GoogleLineChart charts = new GoogleLineChart();

                // The first row has six empty cells and then the bare host. This puts the host
                // above the last column, which holds this result's values.
                html = html + "<table>\n<tr class=\"blank\">\n";
                html = html + "<td></td>\n";
                html = html + "<td></td>\n";
                html = html + "<td></td>\n";
                html = html + "<td></td>\n";
                html = html + "<td></td>\n";
                html = html + "<td></td>\n";
                html = html + "<td>" + host.replaceAll("www\\.", "") + "</td>\n";
                html = html + "</tr>\n";
                // The header row gives the seven columns: factor, recommendation, results 1 to 3,
                // the page-1 average, and this result's rank.
                html = html + "<tr class=\"heading\">\n";
                html = html + "<td class=\"bl\">Factor</td>\n";
                html = html + "<td>Recommend</td>\n";
                html = html + "<td>#1</td>\n";
                html = html + "<td>#2</td>\n";
                html = html + "<td>#3</td>\n";
                html = html + "<td>Page 1 Avg</td>\n";
                html = html + "<td class=\"br\">#" + ordinal + "</td>\n";
                html = html + "</tr>\n";

                // Counts the rows written so far. A row is added only while the count is below 11,
                // so a page shows at most 11 factors.
                int added = 0;
                // Each map is one factor row of the workbook, keyed by column name.
                for (Map<String, String> data : coraData1.getData()) {
                    String factorID = data.get("Factor ID");
                    String factorName = data.get("Factor Docs");

                    String result1 = data.get("Result 1");
                    String result2 = data.get("Result 2");
                    String result3 = data.get("Result 3");
                    String page1Avg = data.get("Page 1 Avg");

                    // Value of this factor for the page's own result, looked up in the "Result
                    // <ordinal>" column.
                    String yourResult = data.get(key);

                    Double r1 = NumberUtil.parse(result1);
                    Double r2 = NumberUtil.parse(result2);
                    Double r3 = NumberUtil.parse(result3);
                    Double pa = NumberUtil.parse(page1Avg);
                    Double your = NumberUtil.parse(yourResult);

                    // The target is the largest of results 1 to 3 and the page-1 average. Example:
                    // r1=10, r2=14, r3=8, pa=12 gives 14.
                    Double pracMax = r1;
                    if (r2 > pracMax) {
                        pracMax = r2;
                    }
                    if (r3 > pracMax) {
                        pracMax = r3;
                    }
                    if (pa > pracMax) {
                        pracMax = pa;
                    }

                    // A deficit exists only when this result is strictly below the target. A
                    // result equal to the target gets no row.
                    boolean hasDeficit = your < pracMax;

                    // Example: target 14 and your value 9 give a deficit of 5.0.
                    Double deficit = pracMax - your;

                    String bobs = data.get("Best of Both Correlation");
                    String bobbps = data.get("Best of Both By Page");

                    Double bob = NumberUtil.parse(bobs);
                    Double bobbp = NumberUtil.parse(bobbps);

                    boolean isSignificant = false;
                    // Absolute values let strong negative correlations count as well. Example:
                    // bob=-0.3 against scv=0.25 is significant even if the other three tests fail.
                    if (Math.abs(bob) > scv || Math.abs(bob) > pcv || Math.abs(bobbp) > scvbp || Math.abs(bobbp) > pcvbp) {
                        isSignificant = true;
                    }

                    if (isSignificant && hasDeficit) {
                        //is a deficit--will make html line
                        if (factorIds.contains(factorID) && added < 11) {
                            // A row needs all three conditions: the factor is significant, this
                            // result has a deficit, and the factor ID is on the whitelist.
                            html = html + "<tr class=\"datarow\">\n";
                            html = html + "<td class=\"bl\">" + factorName + "</td>\n";
                            // The regex drops the decimal point and all digits after it, so the
                            // advice is the truncated whole number. For example, 5.0 shows "Add 5
                            // more." and 12.75 shows "Add 12 more.".
                            html = html + "<td><b>Add " + deficit.toString().replaceAll("\\.\\d+", "") + " more.</b></td>\n";
                            // This removes a dot followed by exactly two digits. So "12.50" shows
                            // as "12", while "12.5" and "0.125" stay as they are.
                            html = html + "<td class=\"right\">" + result1.replaceAll("\\.\\d{2}(?!\\d)", "") + "</td>\n";
                            html = html + "<td class=\"right\">" + result2.replaceAll("\\.\\d{2}(?!\\d)", "") + "</td>\n";
                            html = html + "<td class=\"right\">" + result3.replaceAll("\\.\\d{2}(?!\\d)", "") + "</td>\n";
                            html = html + "<td class=\"right\">" + page1Avg.replaceAll("\\.\\d{2}(?!\\d)", "") + "</td>\n";
                            html = html + "<td class=\"yellow right br\">" + yourResult.replaceAll("\\.\\d{2}(?!\\d)", "") + "</td>\n";
                            html = html + "</tr>\n";

                            // Only rows actually written count toward the limit of 11 and toward
                            // the later check on whether to add charts.
                            added++;

                            // Collects this factor's values for results 1 to 100.
                            // GoogleLineChart.avgByPage then turns them into the per-page series
                            // for the chart.
                            double[] vector = getVector(data);

                            double[] byPage = GoogleLineChart.avgByPage(vector);

                            // A missing or empty value is charted as 0. The table cell above has
                            // already been written from the raw string.
                            if (yourResult == null || yourResult.isEmpty()) {
                                yourResult = "0";
                            }

                            // Starts at 0.0, so text that Double.valueOf cannot parse leaves the
                            // marker at 0.0 because the exception is ignored.
                            Double v = 0.0;
                            try {
                                v = Double.valueOf(yourResult);
                            } catch (Exception x) {

                            }
                            if (v == null) {
                                v = 0.0;
                            }
                            // A NaN would break the chart value, so it is turned into 0.0 as well.
                            if (v.isNaN()) {
                                v = 0.0;
                            }

                            // Adds one chart of page number against the page averages, 300 by 900,
                            // and passes this result's ordinal and value. The chart collector
                            // accumulates the scripts and divs that are appended after the table.
                            charts.addChart(pages, byPage, "Page # in Google", factorName, factorID, 300, 900, ordinal, v);
                        }
                    }
                }

                // The table is closed whether or not any factor rows were added.
                html = html + "</table>\n";

                //if we have added factors, then add the charts
                if (added > 0 && GlobalContext.displayCharts.isSelected()) {
                    // Chart output is added only when at least one row was written and the charts
                    // option is on. The collected scripts come first, then the chart containers.
                    html = html + charts.headScripts.toString() + "\n\n";
                    html = html + charts.chartDivs.toString() + "\n\n";
                }

            }

            // The text below the roadmap goes through the same placeholder, variant and spin steps
            // as the text above it.
            String belowTemplate = PrefsUtil.getBelowRoadmap().replaceAll("#TODAY#", todayF.format(date)).replaceAll("#YEAR#", yearF.format(date)).replace("#URL#", url).replace("#HOST#", host.replaceAll("www\\.", "")).replace("#SEARCH_TERMS#", searchTerms).replace("#KEYWORDS#", keywords);
            belowTemplate = variant(belowTemplate, keywords);
            belowTemplate = SpintaxUtil.spin(belowTemplate);
            html = html + belowTemplate;

            // Links to every result's page in list order, including this page itself and the first
            // three results, whose files are not saved.
            if (GlobalContext.displayCrossLinking.isSelected()) {
                StringBuilder linking = new StringBuilder();
                for (Result r : coraResults1) {
                    String fname = r.getOrdinal() + "_" + r.getHost().replaceAll("[^\\w\\d\\-]+", "_") + "." + ext;
                    String text = r.getHost().replaceFirst("www\\.", "");
                    linking.append("<div class=\"crosslink\"><a href=\"").append(fname).append("\">").append(text).append("</a></div>\n");
                }
                html = html + linking.toString();
            }

            // The keyword comment is repeated just before </body>, mirroring the one after <body>.
            html = html + "</div>\n" + comment + "</body>\n</html>\n";

            // The first three results still go through all the work above and into the sitemap,
            // but no file is saved for them.
            if (i > 3) {
                //SKIP THE FIRST THREE
                File out = new File(outFolder, filename);
                FileUtil.saveTextFile(out, html);
            }

            i++;

        }

        // The sitemap is written once, after the loop, with one page URL per line in result order.
        File out = new File(outFolder, "sitemap.txt");
        FileUtil.saveTextFile(out, sitemap.toString());

        LogUtil.debug("done.");
    }

    /**
     * Returns 100 slots filled from columns "Result 1" to "Result 100" in order. Any later column
     * that is missing becomes 0.0.
     */
    private double[] getVector(Map<String, String> data) {
        double[] vec = new double[100];

        String result = data.get("Result 1");
        Double r = NumberUtil.parse(result);
        // Only "Result 1" is parsed without the null check that the other 99 columns get.
        vec[0] = r;

        result = data.get("Result 2");
        // Example: a row that stops at "Result 40" fills slots 0 to 39 and leaves 0.0 in slots 40
        // to 99.
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[1] = r;
        result = data.get("Result 3");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[2] = r;
        result = data.get("Result 4");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[3] = r;
        result = data.get("Result 5");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[4] = r;
        result = data.get("Result 6");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[5] = r;
        result = data.get("Result 7");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[6] = r;
        result = data.get("Result 8");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[7] = r;
        result = data.get("Result 9");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[8] = r;
        result = data.get("Result 10");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[9] = r;
        result = data.get("Result 11");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[10] = r;
        result = data.get("Result 12");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[11] = r;
        result = data.get("Result 13");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[12] = r;
        result = data.get("Result 14");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[13] = r;
        result = data.get("Result 15");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[14] = r;
        result = data.get("Result 16");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[15] = r;
        result = data.get("Result 17");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[16] = r;
        result = data.get("Result 18");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[17] = r;
        result = data.get("Result 19");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[18] = r;
        result = data.get("Result 20");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[19] = r;
        result = data.get("Result 21");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[20] = r;
        result = data.get("Result 22");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[21] = r;
        result = data.get("Result 23");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[22] = r;
        result = data.get("Result 24");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[23] = r;
        result = data.get("Result 25");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[24] = r;
        result = data.get("Result 26");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[25] = r;
        result = data.get("Result 27");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[26] = r;
        result = data.get("Result 28");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[27] = r;
        result = data.get("Result 29");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[28] = r;
        result = data.get("Result 30");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[29] = r;
        result = data.get("Result 31");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[30] = r;
        result = data.get("Result 32");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[31] = r;
        result = data.get("Result 33");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[32] = r;
        result = data.get("Result 34");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[33] = r;
        result = data.get("Result 35");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[34] = r;
        result = data.get("Result 36");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[35] = r;
        result = data.get("Result 37");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[36] = r;
        result = data.get("Result 38");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[37] = r;
        result = data.get("Result 39");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[38] = r;
        result = data.get("Result 40");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[39] = r;
        result = data.get("Result 41");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[40] = r;
        result = data.get("Result 42");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[41] = r;
        result = data.get("Result 43");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[42] = r;
        result = data.get("Result 44");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[43] = r;
        result = data.get("Result 45");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[44] = r;
        result = data.get("Result 46");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[45] = r;
        result = data.get("Result 47");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[46] = r;
        result = data.get("Result 48");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[47] = r;
        result = data.get("Result 49");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[48] = r;
        result = data.get("Result 50");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[49] = r;
        result = data.get("Result 51");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[50] = r;
        result = data.get("Result 52");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[51] = r;
        result = data.get("Result 53");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[52] = r;
        result = data.get("Result 54");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[53] = r;
        result = data.get("Result 55");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[54] = r;
        result = data.get("Result 56");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[55] = r;
        result = data.get("Result 57");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[56] = r;
        result = data.get("Result 58");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[57] = r;
        result = data.get("Result 59");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[58] = r;
        result = data.get("Result 60");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[59] = r;
        result = data.get("Result 61");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[60] = r;
        result = data.get("Result 62");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[61] = r;
        result = data.get("Result 63");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[62] = r;
        result = data.get("Result 64");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[63] = r;
        result = data.get("Result 65");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[64] = r;
        result = data.get("Result 66");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[65] = r;
        result = data.get("Result 67");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[66] = r;
        result = data.get("Result 68");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[67] = r;
        result = data.get("Result 69");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[68] = r;
        result = data.get("Result 70");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[69] = r;
        result = data.get("Result 71");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[70] = r;
        result = data.get("Result 72");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[71] = r;
        result = data.get("Result 73");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[72] = r;
        result = data.get("Result 74");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[73] = r;
        result = data.get("Result 75");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[74] = r;
        result = data.get("Result 76");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[75] = r;
        result = data.get("Result 77");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[76] = r;
        result = data.get("Result 78");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[77] = r;
        result = data.get("Result 79");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[78] = r;
        result = data.get("Result 80");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[79] = r;
        result = data.get("Result 81");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[80] = r;
        result = data.get("Result 82");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[81] = r;
        result = data.get("Result 83");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[82] = r;
        result = data.get("Result 84");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[83] = r;
        result = data.get("Result 85");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[84] = r;
        result = data.get("Result 86");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[85] = r;
        result = data.get("Result 87");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[86] = r;
        result = data.get("Result 88");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[87] = r;
        result = data.get("Result 89");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[88] = r;
        result = data.get("Result 90");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[89] = r;
        result = data.get("Result 91");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[90] = r;
        result = data.get("Result 92");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[91] = r;
        result = data.get("Result 93");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[92] = r;
        result = data.get("Result 94");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[93] = r;
        result = data.get("Result 95");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[94] = r;
        result = data.get("Result 96");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[95] = r;
        result = data.get("Result 97");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[96] = r;
        result = data.get("Result 98");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[97] = r;
        result = data.get("Result 99");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[98] = r;
        result = data.get("Result 100");
        r = result == null ? 0.0 : NumberUtil.parse(result);
        vec[99] = r;

        return vec;
    }

    /**
     * Replaces each #VARIANT# in text with one keyword picked at random from the comma-separated
     * keywords. Each placeholder gets its own pick, so a text with two placeholders may get two
     * different keywords.
     */
    public String variant(String text, String keywords) {
        // The pattern is used only to count matches in the original text. Each match triggers one
        // replacement on the working copy below.
        Pattern v = Pattern.compile("#VARIANT#", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
        Matcher m = v.matcher(text);
        // The matcher scans the original text, so a keyword that itself contains #VARIANT# does
        // not add more passes.
        while (m.find()) {
            String variant = "";
            if (keywords != null && !keywords.trim().isEmpty()) {
                String[] parts = keywords.split(",");
                // The parts are not trimmed. Because the keywords are joined with ", ", every pick
                // except the first entry starts with a space.
                variant = parts[sr.nextInt(parts.length)];
            }
            // quoteReplacement keeps any $ or \ in a keyword literal. When keywords is null or
            // blank, the placeholder is replaced with the empty string.
            text = text.replaceFirst("#VARIANT#", Matcher.quoteReplacement(variant));
        }
        return text;
    }
}
