/*
 * Turns one delimited string into an .xlsx file: char 254 splits records, 253 splits a record into
 * one field per sheet, and 252 splits a field into cells. The static methods share state and are
 * meant to run in declared order, from prepareBuild to finalizeBuild; createRows creates the rows
 * and populateData fills them later.
 */
package UNIBASE_REPORTING.GENEXCEL;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Builds an Excel workbook from the records UJGenExcel hands on: worksheet names, column
 * headings, the header (workbook file name first), then one record per row.
 */
public class GENEXCEL {
	private static String[] records;
	private static Workbook workbook;
	// Each created row with the char 252 separated cells that populateData writes into it.
	private static final Map<Row, String> rows = new LinkedHashMap<Row, String>();

	public static void prepareBuild(Object arg1, Object arg2, String processString) {
		records = processString.split(String.valueOf((char) 254));
		workbook = new XSSFWorkbook();
		// The fields are static, so the map is emptied for each new build.
		rows.clear();
	}

	public static void createWorksheets() {
		for (String sheetName : records[0].split(String.valueOf((char) 253))) workbook.createSheet(sheetName);
	}

	public static void createColumns() {
		String[] headings = records[1].split(String.valueOf((char) 253), -1);
		// Heading i becomes row 0 of sheet i, and a sheet past the last heading gets no heading
		// row.
		for (int i = 0; i < headings.length; i++) WriteCells(workbook.getSheetAt(i).createRow(0), headings[i]);
	}

	public static void createRows() {
		for (int r = 3; r < records.length; r++) {
			String[] values = records[r].split(String.valueOf((char) 253), -1);
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals("")) continue;
				Sheet sheet = workbook.getSheetAt(i);
				// Math.max puts the first data row at index 1 even on a sheet without a heading
				// row. For example, Pen,3; fills row 1 of the first sheet and nothing on the
				// second.
				rows.put(sheet.createRow(Math.max(sheet.getLastRowNum(), 0) + 1), values[i]);
			}
		}
	}

	public static void populateData() {
		for (Map.Entry<Row, String> row : rows.entrySet()) WriteCells(row.getKey(), row.getValue());
	}

	public static void autoFit() {
		for (Sheet sheet : workbook) {
			int columns = 0;
			// getLastCellNum is one past the last cell index, so this gives the cell count of the
			// widest row.
			for (Row row : sheet) columns = Math.max(columns, row.getLastCellNum());
			for (int c = 0; c < columns; c++) sheet.autoSizeColumn(c);
		}
	}

	public static String finalizeBuild() throws IOException {
		// Only the first field of the header record is used, as the output path.
		String fileName = records[2].split(String.valueOf((char) 253))[0];
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			workbook.write(out);
		}
		workbook.close();
		return fileName;
	}

	private static void WriteCells(Row row, String value) {
		// The -1 limit keeps trailing empty cells.
		String[] cells = value.split(String.valueOf((char) 252), -1);
		for (int c = 0; c < cells.length; c++) row.createCell(c).setCellValue(cells[c]);
	}
}
