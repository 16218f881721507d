/*
 * Reads a text file named by the first argument and joins its lines. It rewrites the third
 * char-254-delimited field by prefixing the second argument to that field's first
 * char-253-delimited subfield. It then passes the text to GENEXCEL, runs its build calls in a
 * fixed order, and prints the name that finalizeBuild returns. Any exception is reported on
 * standard error.
 */
import UNIBASE_REPORTING.GENEXCEL.GENEXCEL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Generate Excel application
 *
 */
public class UJGenExcel {
	public static void main(String[] args) {

		try {
			// args[0] is the input path and args[1] the output path, and both must be non-empty.
			if (args.length==0 || args[0].equals("")) throw new Exception("Input File Path not specified");
			if (args.length==1 || args[1].equals("")) throw new Exception("Output Destination Path not specified");
			File inputFile = new File(args[0]);
			if (!inputFile.exists()) throw new Exception("Unable to Find Input File");
			String processString = ReadData(args[0]);
			// Prefix the workbook name in the header with the output destination path
			processString = UpdateHeader(processString, args[1]);
			GENEXCEL.prepareBuild(null, null, processString);
			GENEXCEL.createWorksheets();
			GENEXCEL.createColumns();
			GENEXCEL.createRows();
			GENEXCEL.populateData();
			GENEXCEL.autoFit();
			String fileName = GENEXCEL.finalizeBuild();
			System.out.print(fileName);
		} catch (Exception exc) {
			System.err.println("Unable to Process Request \n" + exc.getMessage());
		}

	}

	private static String UpdateHeader(String processString, String reqPath) throws Exception {
		// The text needs at least three 254-delimited fields, or lineInfo[2] throws; split also
		// drops trailing empty fields, so they are lost when the string is rebuilt.
		String[] lineInfo = processString.split(String.valueOf((char) 254));
		String[] headerInfo = lineInfo[2].split(String.valueOf((char) 253));
		// For example, header "book" + char 253 + "x" with reqPath "/out/" becomes "/out/book" +
		// char 253 + "x".
		headerInfo[0] = reqPath + headerInfo[0];
		String headerString = "";
		for (int i = 0; i < headerInfo.length; i++) {
			if (!headerString.equals("")) headerString += String.valueOf((char)253);
			headerString += headerInfo[i];
		}
		String updateString = "";
		for (int i = 0; i < 2; i++) {
			if (i > 0) updateString += String.valueOf((char)254);
			updateString += lineInfo[i];
		}
		updateString += String.valueOf((char)254) + headerString;
		for (int i = 3; i < lineInfo.length; i++) {
			updateString += String.valueOf((char)254);
			updateString += lineInfo[i];
		}
		return updateString;
	}
	private static String ReadData(String fileName) throws Exception {
		String processString = "";
		FileInputStream fs = null;
		BufferedReader in = null;
		try {
			fs = new FileInputStream(new File(fileName));
			in = new BufferedReader(new InputStreamReader(fs, "iso-8859-1"));
			// readLine strips line terminators, so lines are joined with no separator.
			String line = in.readLine();
			while (line != null) {
				processString += line;
				line = in.readLine();
			}
			in.close();
			fs.close();
			return processString;
		} catch (Exception exc) {
			if (in != null) in.close();
			if (fs != null) fs.close();
			// Only the original message is kept.
			throw new Exception(exc.getMessage());
		}
	}
	
	/**
	 * Cuts at the last dot, so "a.b.xls" gives "a.b"; a name without a dot is returned unchanged.
	 */
	private static String GetFileNameNoExt(String fileName) {
		String returnFileName = "";
		int dotplace = fileName.lastIndexOf('.');
		if (dotplace >= 0) returnFileName = fileName.substring(0,dotplace);
		else returnFileName = fileName;
		return returnFileName;
	}
}
