/*
 * Turns a text file into per-line chart settings. readLines loads every line into an array, then
 * parseFile splits each line into whitespace-separated tokens and scans them for flag tokens. Each
 * flag either sets a boolean or copies the one or four tokens after it into a label. The results
 * go into a new ChartOptions stored under the line's index, so every line, blank ones included,
 * gets an entry, with false and null for options it lacks.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class IoStatParser {
	
	// Reads the file directly (on any platform, whatever chown is) and parses the chart options of each line, keyed by line index.
	public static Map parseFile(String pathname, boolean chown) {		
		// Keys are 0-based line indexes; each call fills a map of its own.
		Map results = new HashMap();
		String[] lines_in = null;
		String line;
		// Reused across lines, so it is cleared before each line is tokenized and tokens never
		// carry over.
		ArrayList tokens = new ArrayList();
		
		try {
			lines_in = readLines(pathname);
		} catch (IOException e) { 
			System.out.println(new StringBuilder().append("Error. File not found. FileName = ").append(pathname).toString()); }
		
		// A read failure only prints a message and returns the empty map.
		if (lines_in == null) {
			return results;
		}
		
		ChartOptions current = null;
		
		for (int idx = 0; idx < lines_in.length; idx++) {
			line = lines_in[idx];
						
			// option states
			boolean chart_show_grid = false;
			boolean chart_data_logarithmic = false;
			boolean chart_stacked = false;
			boolean chart_visible = false;
		
			// Declared inside the loop, so each line starts from false and null and no setting
			// leaks into the next line.
			String chart_label_sub = null;
			String chart_label_main = null;
			String chart_label_xaxis = null;
			String chart_label_yaxis = null;
				
			// Tokenize the line.
			try {
				StringTokenizer st_0 = new StringTokenizer(line);
				tokens.clear();
				while (st_0.hasMoreTokens()) { tokens.add(st_0.nextToken()); }
			} catch (NoSuchElementException e) { System.out.println("An exception occured in parseIOstat on line "); }
			
			
			try {
				String token;
				for (int indx = 0; indx < tokens.size(); indx++) {
					token = (String)tokens.get(indx);
					// Uppercasing makes flags case-insensitive. Tokens taken as label text are
					// still checked as flags, so "-B -6 x y z" sets xLabel to "-6 x y z" and also
					// turns on logScale.
					String tm = token.toUpperCase();

					if (tm.equals("-6")) { chart_data_logarithmic = true; }
					if (tm.equals("-7")) { chart_visible = true; }
					if (tm.equals("-8")) { chart_stacked = true; }
					
					if (tm.equals("-P")) {
						chart_show_grid = true;
						// With no following token, the index error is caught here and the subtitle
						// stays null, while grid stays on.
						try { chart_label_sub = (String)tokens.get(indx+1); } catch (Exception e) { chart_label_sub = null; }
					}									
					if (tm.equals("-L")) {
						try { chart_label_main = (String)tokens.get(indx+1); } catch (Exception e) { chart_label_main = null; }
					}
					
					if (tm.equals("-B")) {
						// Needs four following tokens; with fewer, the index error jumps to the
						// outer catch and ends the scan of this line, keeping flags found earlier.
						chart_label_xaxis = tokens.get(indx+1)+" "+tokens.get(indx+2)+" "+tokens.get(indx+3)+" "+tokens.get(indx+4);
					}
					
					if (tm.equals("-E")) {
						chart_label_yaxis = tokens.get(indx+1)+" "+tokens.get(indx+2)+" "+tokens.get(indx+3)+" "+tokens.get(indx+4);
					}
				}				
			} catch (Exception e) {					
				System.out.println(">>> Failure to process input file parameters. Please check syntax.");
				System.out.println(new StringBuilder().append(">>> Input Error: ").append(e.getMessage()).toString());				
			}			

			// Store the options of this line
			current = new ChartOptions();
			current.xLabel = chart_label_xaxis;
			current.yLabel = chart_label_yaxis;
			current.logScale = chart_data_logarithmic;
			current.showGrid = chart_show_grid;
			current.stacked = chart_stacked;
			current.visible = chart_visible;
			current.subtitle = chart_label_sub;
			current.title = chart_label_main;			
			results.put(idx, current);	
		}
		
		return results;
	}
	
	private static String[] readLines(String pathname) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(pathname));
		try {
			ArrayList read = new ArrayList();
			String l;
			while ((l = reader.readLine()) != null) { read.add(l); }
			return (String[])read.toArray(new String[read.size()]);
		} finally {
			// Runs in finally so the reader is closed even when readLine throws.
			reader.close();
		}
	}
	
}
