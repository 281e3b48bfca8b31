/*
 * Mutable holder for an overview table and its descriptive metadata. Rows are string-to-string
 * maps and headers a list of strings. The remaining fields carry run details and critical values,
 * all as plain text.
 */
package bridaro.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OverviewData {

	/**
	 * Starts as an empty list, so getData returns null only after setData(null). setData keeps the
	 * caller's list itself, so later changes by either side are seen by both.
	 */
	private List<Map<String,String>> data = new ArrayList<Map<String,String>>();

	public List<Map<String,String>> getData() { return data; }

	public void setData(List<Map<String,String>> data) { this.data = data; }

	/**
	 * Like data, it starts empty and the setter stores the given list by reference.
	 */
	private List<String> headers = new ArrayList<String>();

	public List<String> getHeaders() { return headers; }

	public void setHeaders(List<String> headers) { this.headers = headers; }

	/**
	 * These all start null, and every value, counts and critical values included, is held as a
	 * String, so callers must parse them to use them as numbers.
	 */
	private String version = null;
	private String userAgent = null;
	private String date = null;
	private String searchTerms = null;
	private String resultsOnPage = null;
	private String  estimatedResults = null;
	private String keywords = null;

	private String  spearmansCritValue = null;
	private String  pearsonsCritValue = null;
	private String  spearmansByPageCritValue = null;
	private String  pearsonsByPageCritValue = null;

	public String getVersion() { return version; }

	public String getUserAgent() { return userAgent; }

	public String getDate() { return date; }

	public String getSearchTerms() { return searchTerms; }

	public String getResultsOnPage() { return resultsOnPage; }

	public String getEstimatedResults() { return estimatedResults; }

	public String getKeywords() { return keywords; }

	public String getSpearmansCritValue() { return spearmansCritValue; }

	public String getPearsonsCritValue() { return pearsonsCritValue; }

	public String getSpearmansByPageCritValue() { return spearmansByPageCritValue; }

	public String getPearsonsByPageCritValue() { return pearsonsByPageCritValue; }

	public void setVersion(String input) { version = input; }

	public void setUserAgent(String input) { userAgent = input; }

	public void setDate(String input) { date = input; }

	public void setSearchTerms(String input) { searchTerms = input; }

	public void setResultsOnPage(String input) { resultsOnPage = input; }

	public void setEstimatedResults(String input) { estimatedResults = input; }

	public void setKeywords(String input) { keywords = input; }

	public void setSpearmansCritValue(String input) { spearmansCritValue = input; }

	public void setPearsonsCritValue(String input) { pearsonsCritValue = input; }

	public void setSpearmansByPageCritValue(String input) { spearmansByPageCritValue = input; }

	public void setPearsonsByPageCritValue(String input) { pearsonsByPageCritValue = input; }
}
