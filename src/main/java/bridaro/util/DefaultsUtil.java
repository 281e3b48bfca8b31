/*
 * Holds fixed default text for a generated page: a language code, HTML fragments named for the
 * areas above and below the roadmap, a page title, a meta description and a CSS block. The #HOST#,
 * #SEARCH_TERMS# and #KEYWORDS# tokens are not replaced in this class.
 */
package bridaro.util;

public class DefaultsUtil {
	public static final String lang = "en";
	/**
	 * The curly apostrophe is written as a Unicode escape and the quotes as &quot; entities so the
	 * text stays valid inside HTML.
	 */
	public static final String aboveRoadmap = "<h1>We noticed <span style=\"color:red;\">#HOST#</span> could rank better for<br> <span style=\"color:blue;\">&quot;#SEARCH_TERMS#&quot;</span> with a few simple changes. \n"
			+"<br><br>\n"
			+"We\u2019d love to help you knock this out quickly. \n"
			+"</h1><br>\n";
	public static final String belowRoadmap = "<br>\n"
			+"<h1>Please let us know if you would like to discuss your SEO needs.\n"
			+"<br><br>\n"
			+"<a href=\"\">Contact Us</a></h1>\n"
			+"<br><br>\n"
			+"<p style=\"color:#cccccc;font-size:small;\">We can assist with other keywords like: #KEYWORDS#.</p>";
	public static final String pageTitle = "#SEARCH_TERMS# | #HOST#";
	public static final String metaDescription = "We noticed #HOST# could rank better for &quot;#SEARCH_TERMS#&quot; with a few simple changes.";
	/**
	 * Rows get alternating shading: .datarow rows turn grey on even positions, and .yellow cells
	 * are plain yellow on odd rows and a darker yellow on even rows.
	 */
	public static final String head = "<style>\n"
			+"table{ width:100%;cellpadding:0;cell-spacing:0;border-collapse:collapse;border-bottom: 1px solid black;}\n"
			+"td{ padding:4px; border-width:0;}\n"
			+".datarow:nth-child(even) { background-color: #e2e2e2; }\n"
			+"body{ font-family:arial; }\n"
			+"tr:nth-child(odd) .yellow { background-color:yellow; }\n"
			+"tr:nth-child(even) .yellow { background-color:#dddd00; }\n"
			+".heading{ background-color:black; color:white;font-weight:bold;}\n"
			+".blank{ background-color:white; color:red;font-weight:bold;text-align:center;}\n"
			+".heading td{ text-align:center;}\n"
			+".right{ text-align:right; }\n"
			+".bl{ border-left:1px solid black; }\n"
			+".br{ border-right:1px solid black; }\n"
			+".crosslink{ display:inline-block; width:275px; }\n"
			+".crosslink a{ color:blue;text-decoration:none; }\n"
			+".crosslink a:hover{ background-color:yellow;text-decoration:underline; }\n"
			+"</style>\n";

	public static final String stemUrl = "http://yourwebsite.com";
}
