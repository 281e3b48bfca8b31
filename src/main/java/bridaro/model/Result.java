/*
 * Plain holder for one result entry: an ordinal position plus host, URL, link text and summary
 * strings, all null until set.
 */
package bridaro.model;

public class Result {
	
	/**
	 * ordinal is a boxed Integer, so an unset entry returns null rather than 0, and unboxing it
	 * without a check throws.
	 */
	private Integer ordinal = null;
	private String host = null;
	private String url = null;
	private String linkText = null;
	private String summary = null;
	
	public Integer getOrdinal() { return ordinal; }

	public String getHost() { return host; }

	public String getUrl() { return url; }

	public String getLinkText() { return linkText; }

	public String getSummary() { return summary; }

	public void setOrdinal(Integer input) { ordinal = input; }

	public void setHost(String input) { host = input; }

	public void setUrl(String input) { url = input; }

	public void setLinkText(String input) { linkText = input; }

	public void setSummary(String input) { summary = input; }
}
