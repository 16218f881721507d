/*
 * Runs UJGenExcel end to end on a temporary input file, then checks what it prints and the
 * workbook it writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UJGenExcelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Run redirects System.out and System.err into these buffers, and RestoreStreams puts the
	 * originals back after each test.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private final PrintStream stderr = System.err;

	@After
	public void RestoreStreams() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	private void Run(String data) throws Exception {
		File input = folder.newFile("input.txt");
		// In ISO-8859-1, chars 254, 253 and 252 are one byte each, so the tests can write |, ; and
		// , in their place.
		Files.write(input.toPath(), data.replace('|', (char) 254).replace(';', (char) 253).replace(',', (char) 252).getBytes(StandardCharsets.ISO_8859_1));
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(err));
		UJGenExcel.main(new String[] {input.getPath(), folder.getRoot().getPath() + File.separator});
	}

	@Test
	public void WritesWorkbookAndPrintsItsName() throws Exception {
		// Costs gets no heading row because the headings record has only one field, so its only
		// value lands in row 1.
		Run("Sales;Costs|Item,Qty|book.xlsx|Pen,3;|In\nk,5;9.50");
		String fileName = new File(folder.getRoot(), "book.xlsx").getPath();
		assertEquals("", err.toString());
		assertEquals(fileName, out.toString());
		try (Workbook workbook = WorkbookFactory.create(new File(fileName))) {
			// Entry i after the sheet name sits at row (i - 1) / 2, cell (i - 1) % 2, so Ink at
			// index 5 is row 2, cell 0. Null entries are not checked.
			String[][] expected = {{"Sales", "Item", "Qty", "Pen", "3", "Ink", "5"}, {"Costs", null, null, "9.50"}};
			for (int s = 0; s < 2; s++) {
				assertEquals(expected[s][0], workbook.getSheetName(s));
				for (int i = 1; i < expected[s].length; i++) {
					if (expected[s][i] != null) assertEquals(expected[s][i], workbook.getSheetAt(s).getRow((i - 1) / 2).getCell((i - 1) % 2).getStringCellValue());
				}
			}
		}
	}

	@Test
	public void ReportsInputWithoutHeader() throws Exception {
		// With only two records there is no header, so the test expects an error and no output.
		Run("Sales|Item");
		assertTrue(err.toString().startsWith("Unable to Process Request"));
		assertEquals("", out.toString());
	}
}
