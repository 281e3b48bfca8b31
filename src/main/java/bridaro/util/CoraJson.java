/*
 * Reads an Excel workbook with Apache POI and turns one named sheet into model objects: Deficit
 * entries from the Roadmap sheet, Result entries from the Results sheet, or one OverviewData from
 * the Overview sheet. Each public reader opens the file, checks every sheet, and passes the one
 * whose name matches, ignoring case, to a private parser. All three parsers follow one pattern:
 * walk the rows, find a marker cell that starts the header row, then fill fields from each later
 * row using the header found in the same column.
 */
package bridaro.util;

import bridaro.model.Deficit;
import bridaro.model.OverviewData;
import bridaro.model.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class CoraJson {
	private static final String OVERVIEW_NAME = "Overview";
	private static final String RESULTS_NAME = "Results";
	private static final String ROADMAP_NAME = "Roadmap";

	/**
	 * Returns an empty list when no sheet is named Roadmap, or when opening or parsing fails,
	 * since the failure is only logged. If several sheets match, the last one parsed wins because
	 * each match replaces the list.
	 */
	public static List<Deficit> getRoadmapDataFromFile(File file) {
		LogUtil.info ("Opening: " + file.getAbsolutePath());
		List<Deficit> deficits = new ArrayList<Deficit>();
		// The minimum inflate ratio is a static POI setting, so setting it to 0 here affects every
		// later workbook opened in this process, letting entries of any compression ratio through.
		ZipSecureFile.setMinInflateRatio(0);
		try (Workbook workbook = WorkbookFactory.create(file)) {
			for (Sheet sheet : workbook) {
				String sheetName = sheet.getSheetName();
				if (ROADMAP_NAME.equalsIgnoreCase(sheetName)) {
					deficits = parseDeficits(sheet);
				}
			}
		} catch (Exception e) {
			LogUtil.error("Read Error: " + file.getAbsolutePath(), e);
		}
		return deficits;
	}
	
	/**
	 * Follows the same flow as the Roadmap reader and returns the same empty list on a missing
	 * sheet or a failure.
	 */
	public static List<Result> getResultsDataFromFile(File file) {
		LogUtil.info ("Opening: " + file.getAbsolutePath());
		List<Result> results = new ArrayList<Result>();
		ZipSecureFile.setMinInflateRatio(0);
		try (Workbook workbook = WorkbookFactory.create(file)) {
			for (Sheet sheet : workbook) {
				String sheetName = sheet.getSheetName();
				if (RESULTS_NAME.equalsIgnoreCase(sheetName)) {
					results = parseResults(sheet);
				}
			}
		} catch (Exception e) {
			LogUtil.error("Read Error: " + file.getAbsolutePath(), e);
		}
		return results;
	}

	/**
	 * Unlike the list readers, this returns null when there is no Overview sheet or the workbook
	 * can't be read, so callers must check for null.
	 */
	public static OverviewData getOverviewDataFromFile(File file) {
		LogUtil.info ("Opening: " + file.getAbsolutePath());
		OverviewData od = null;
		ZipSecureFile.setMinInflateRatio(0);
		try (Workbook workbook = WorkbookFactory.create(file)) {
			for (Sheet sheet : workbook) {
				String sheetName = sheet.getSheetName();
				if (OVERVIEW_NAME.equalsIgnoreCase(sheetName)) {
					od = parseOverview(sheet);
				}
			}
		} catch (Exception e) {
			LogUtil.error("Read Error: " + file.getAbsolutePath(), e);
		}
		return od;
	}

	/**
	 * One pass reads two kinds of content: fixed cells at known positions become the scalar
	 * fields, and the table that starts at the row holding a Recommendation cell becomes a list of
	 * maps keyed by header text.
	 */
	private static OverviewData parseOverview(Sheet sheet) {
		OverviewData od = new OverviewData();
		DataFormatter dataFormatter = new DataFormatter();
		Iterator<Row> rowIterator = sheet.rowIterator();
		boolean foundHeaders = false;
		boolean foundData = false;
		List<String> headers = new ArrayList<String>();
		List<Map<String,String>> data = new ArrayList<Map<String,String>>();
		while (rowIterator.hasNext()) {
			// The header flag becomes the data flag only at the start of the next row, so the
			// header row is never stored as a record; after that, every row becomes a map, even
			// one with no cells.
			if (foundHeaders) {
				foundHeaders = false;
				foundData = true;
			}
			Row row = rowIterator.next();
			// Absent rows are skipped by the iterator, so the fixed rows go by their own number.
			int rowId = row.getRowNum();
			Iterator<Cell> cellIterator = row.cellIterator();
			Map<String,String> rec = new HashMap<String,String>();
			while (cellIterator.hasNext()) {
				Cell cell = cellIterator.next();
				// Absent cells are skipped by the iterator, so each value goes by its own column.
				int cellId = cell.getColumnIndex();
				String cellValue = dataFormatter.formatCellValue(cell);
				// Fixed layout: column 1 of rows 0-3 and 5-11 holds the scalar values, except row
				// 8, whose value is in column 2; row 4 is not read.
				if (rowId == 0 && cellId == 1) { 
					od.setVersion(cellValue);
				}
				if (rowId == 1 && cellId == 1) { 
					od.setUserAgent(cellValue);
				}
				if (rowId == 2 && cellId == 1) { 
					od.setDate(cellValue);
				}
				if (rowId == 3 && cellId == 1) { 
					od.setSearchTerms(cellValue);
				}
				if (rowId == 5 && cellId == 1) { 
					od.setResultsOnPage(cellValue);
				}
				if (rowId == 6 && cellId == 1) { 
					od.setEstimatedResults(cellValue);
				}
				if (rowId == 7 && cellId == 1) { 
					od.setKeywords(cellValue);
				}
				if (rowId == 8 && cellId == 2) { 
					od.setSpearmansCritValue(cellValue);
				}
				if (rowId == 9 && cellId == 1) { 
					od.setPearsonsCritValue(cellValue);
				}
				if (rowId == 10 && cellId == 1) { 
					od.setSpearmansByPageCritValue(cellValue);
				}
				if (rowId == 11 && cellId == 1) { 
					od.setPearsonsByPageCritValue(cellValue);
				}
				if (cellValue.equalsIgnoreCase("Recommendation")) {
					foundHeaders = true;
				}
				// Headers are collected from the Recommendation cell onward along that row, in
				// column order.
				if (foundHeaders) {
					headers.add(cellValue);
				}
				if (foundData && cellId < headers.size()) {
					rec.put(headers.get(cellId), cellValue);
				}
			}
			if (foundData) {
				data.add(rec);
			}
		}
		od.setData(data);
		od.setHeaders(headers);
		return od;
	}
	
	/**
	 * Each row after the one holding a Rank cell becomes a Result, and only the Rank, Host, Link
	 * Text, URL and Summary columns are copied. For example, headers Rank|Host followed by a row
	 * 3|a give ordinal 3 and host a.
	 */
	private static List<Result> parseResults(Sheet sheet) {
		List<Result> results = new ArrayList<Result>();
		DataFormatter dataFormatter = new DataFormatter();
		Iterator<Row> rowIterator = sheet.rowIterator();
		boolean foundHeaders = false;
		boolean foundData = false;
		List<String> headers = new ArrayList<String>();
		while (rowIterator.hasNext()) {
			if (foundHeaders) {
				foundHeaders = false;
				foundData = true;
			}
			Row row = rowIterator.next();
			Iterator<Cell> cellIterator = row.cellIterator();
			Result result = new Result();
			while (cellIterator.hasNext()) {
				Cell cell = cellIterator.next();
				// Absent cells are skipped by the iterator, so each value goes by its own column.
				int cellId = cell.getColumnIndex();
				String cellValue = dataFormatter.formatCellValue(cell);
				if (cellValue.equalsIgnoreCase("Rank")) {
					foundHeaders = true;
				}
				if (foundHeaders) {
					headers.add(cellValue);
				}
				if (foundData && cellId < headers.size()) {
					String header = headers.get(cellId);
					if ("Rank".equalsIgnoreCase(header)) { 
						result.setOrdinal(NumberUtil.parseInt(cellValue));
					}
					if ("Host".equalsIgnoreCase(header)) { 
						result.setHost(cellValue);
					}
					if ("Link Text".equalsIgnoreCase(header)) { 
						result.setLinkText(cellValue);
					}
					if ("URL".equalsIgnoreCase(header)) { 
						result.setUrl(cellValue);
					}
					if ("Summary".equalsIgnoreCase(header)) { 
						result.setSummary(cellValue);
					}
				}
			}
			// A Result is added for every row after the header row, so fields of columns a row
			// lacks stay unset.
			if (foundData) {
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * The row holding the SEO Tuning Roadmap title serves as the header row, but the column names
	 * are fixed: column 0 is the factor name, column 1 is the deficit, and column 2 is named but
	 * not read.
	 */
	private static List<Deficit> parseDeficits(Sheet sheet) {
		List<Deficit> deficits = new ArrayList<Deficit>();
		DataFormatter dataFormatter = new DataFormatter();
		Iterator<Row> rowIterator = sheet.rowIterator();
		boolean foundHeaders = false;
		boolean foundData = false;
		List<String> headers = new ArrayList<String>();
		while (rowIterator.hasNext()) {
			if (foundHeaders) {
				foundHeaders = false;
				foundData = true;
			}
			Row row = rowIterator.next();
			Iterator<Cell> cellIterator = row.cellIterator();
			Deficit deficit = new Deficit();
			while (cellIterator.hasNext()) {
				Cell cell = cellIterator.next();
				// Absent cells are skipped by the iterator, so each value goes by its own column.
				int cellId = cell.getColumnIndex();
				String cellValue = dataFormatter.formatCellValue(cell);
				if (cellValue.equalsIgnoreCase("SEO Tuning Roadmap")) {
					foundHeaders = true;
					headers.add("Factor Name");
					headers.add("Deficit");
					headers.add("Category");
				}
				if (foundData && cellId < headers.size()) {
					String header = headers.get(cellId);
					if ("Factor Name".equalsIgnoreCase(header)) { 
						deficit.setFactorName(cellValue);
					}
					if ("Deficit".equalsIgnoreCase(header)) { 
						// Strips the words around the number before parsing: Add 12 more. becomes
						// 12 more. and then 12. The dot in the pattern matches any single
						// character.
						deficit.setDeficit(NumberUtil.parse(cellValue.replaceAll("Add\\s+","").replaceAll("\\s+more.","").trim()));
					}
				}
			}
			if (foundData) {
				deficits.add(deficit);
			}
		}
		return deficits;
	}
}
