/*
 * Restores the default template text. Six controls get a default, each set on screen and then
 * saved to PrefsUtil with the same literal: the texts above and below the roadmap, head, stem URL,
 * page title and meta description. Check boxes, report type and language field are left as they
 * are.
 */
package bridaro.handlers;

import bridaro.GlobalContext;
import bridaro.util.LogUtil;
import bridaro.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ResetButtonHandler implements EventHandler<ActionEvent>{

    @Override
    public void handle(ActionEvent e) {
        LogUtil.info("reset button");
        
        // If any step throws, the remaining pairs are skipped and nothing is logged, while the
        // pairs already applied stay in place.
        try{
        
            GlobalContext.aboveRoadmap.setText("<h1>We noticed <span style=\"color:red;\">#HOST#</span> could rank better for<br> <span style=\"color:blue;\">&quot;#SEARCH_TERMS#&quot;</span> with a few simple changes. \n" +
"<br><br>\n" +
"We\u2019d love to help you knock this out quickly. \n" +
"</h1><br>\n");

            PrefsUtil.setAboveRoadmap("<h1>We noticed <span style=\"color:red;\">#HOST#</span> could rank better for<br> <span style=\"color:blue;\">&quot;#SEARCH_TERMS#&quot;</span> with a few simple changes. \n" +
"<br><br>\n" +
"We\u2019d love to help you knock this out quickly. \n" +
"</h1><br>\n");

            // Ends with a small grey paragraph holding the #KEYWORDS# token.
            GlobalContext.belowRoadmap.setText("<br>\n" +
"<h1>Please let us know if you would like to discuss your SEO needs.\n" +
"<br><br>\n" +
"<a href=\"\">Contact Us</a></h1>\n" +
"<br><br>\n" +
"<p style=\"color:#cccccc;font-size:small;\">We can assist with other keywords like: #KEYWORDS#.</p>");


            PrefsUtil.setBelowRoadmap("<br>\n" +
"<h1>Please let us know if you would like to discuss your SEO needs.\n" +
"<br><br>\n" +
"<a href=\"\">Contact Us</a></h1>\n" +
"<br><br>\n" +
"<p style=\"color:#cccccc;font-size:small;\">We can assist with other keywords like: #KEYWORDS#.</p>");

            // A single style element: data rows alternate shades through nth-child, .yellow cells
            // alternate between two yellows, and .crosslink boxes are 275px wide.
            GlobalContext.head.setText("<style>\n" +
"table{ width:100%;cellpadding:0;cell-spacing:0;border-collapse:collapse;border-bottom: 1px solid black;}\n" +
"td{ padding:4px; border-width:0;}\n" +
".datarow:nth-child(even) { background-color: #e2e2e2; }\n" +
"body{ font-family:arial; }\n" +
"tr:nth-child(odd) .yellow { background-color:yellow; }\n" +
"tr:nth-child(even) .yellow { background-color:#dddd00; }\n" +
".heading{ background-color:black; color:white;font-weight:bold;}\n" +
".blank{ background-color:white; color:red;font-weight:bold;text-align:center;}\n" +
".heading td{ text-align:center;}\n" +
".right{ text-align:right; }\n" +
".bl{ border-left:1px solid black; }\n" +
".br{ border-right:1px solid black; }\n" +
".crosslink{ display:inline-block; width:275px; }\n" +
".crosslink a{ color:blue;text-decoration:none; }\n" +
".crosslink a:hover{ background-color:yellow;text-decoration:underline; }\n" +
"</style>\n");

            PrefsUtil.setHead("<style>\n" +
"table{ width:100%;cellpadding:0;cell-spacing:0;border-collapse:collapse;border-bottom: 1px solid black;}\n" +
"td{ padding:4px; border-width:0;}\n" +
".datarow:nth-child(even) { background-color: #e2e2e2; }\n" +
"body{ font-family:arial; }\n" +
"tr:nth-child(odd) .yellow { background-color:yellow; }\n" +
"tr:nth-child(even) .yellow { background-color:#dddd00; }\n" +
".heading{ background-color:black; color:white;font-weight:bold;}\n" +
".blank{ background-color:white; color:red;font-weight:bold;text-align:center;}\n" +
".heading td{ text-align:center;}\n" +
".right{ text-align:right; }\n" +
".bl{ border-left:1px solid black; }\n" +
".br{ border-right:1px solid black; }\n" +
".crosslink{ display:inline-block; width:275px; }\n" +
".crosslink a{ color:blue;text-decoration:none; }\n" +
".crosslink a:hover{ background-color:yellow;text-decoration:underline; }\n" +
"</style>\n");


            GlobalContext.stemUrl.setText("http://yourwebsite.com");
            PrefsUtil.setStemUrl("http://yourwebsite.com");

            // The title is built only from the same two tokens the other defaults use, separated
            // by a vertical bar.
            GlobalContext.pageTitle.setText("#SEARCH_TERMS# | #HOST#");
            PrefsUtil.setPageTitle("#SEARCH_TERMS# | #HOST#");

            GlobalContext.metaDescription.setText("We noticed #HOST# could rank better for &quot;#SEARCH_TERMS#&quot; with a few simple changes.");
            PrefsUtil.setMetaDescription("We noticed #HOST# could rank better for &quot;#SEARCH_TERMS#&quot; with a few simple changes.");
            
        } catch(Exception e1){
        }
    }
    
}
