/*
 * Serializable holder for the template fields that SaveTemplateHandler reads from the form and
 * writes to file. Every field is text except the boxed road-map flag, and all start null.
 */
package bridaro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping fields can therefore make template files saved earlier fail to deserialize.
 */
public class Template  implements Serializable {
	
	private String head = null;
	private String metaDescription = null;
	private String aboveRoadmap = null;
	private String belowRoadmap = null;
	private Boolean displayRoadMap = null;
	private String pageTitle = null;
	private String reportType = null;
	private String stemUrl = null;
	
	public String getStemUrl() { return stemUrl; }
	
	public String getHead() { return head; }

	public String getMetaDescription() { return metaDescription; }

	public String getAboveRoadmap() { return aboveRoadmap; }

	public String getBelowRoadmap() { return belowRoadmap; }

	public Boolean getDisplayRoadMap() { return displayRoadMap; }

	public String getPageTitle() { return pageTitle; }

	public String getReportType() { return reportType; }

	public void setHead(String input) { head = input; }

	public void setMetaDescription(String input) { metaDescription = input; }

	public void setAboveRoadmap(String input) { aboveRoadmap = input; }

	public void setBelowRoadmap(String input) { belowRoadmap = input; }

	public void setDisplayRoadMap(Boolean input) { displayRoadMap = input; }

	public void setPageTitle(String input) { pageTitle = input; }

	public void setReportType(String input) { reportType = input; }

	public void setStemUrl(String input) { stemUrl = input; }
}
