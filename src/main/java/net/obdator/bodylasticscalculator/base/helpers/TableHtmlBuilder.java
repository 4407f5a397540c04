package net.obdator.bodylasticscalculator.base.helpers;

import android.content.res.Resources;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import net.obdator.bodylasticscalculator.base.R;
import net.obdator.bodylasticscalculator.base.tension.Band;

/**
 * Class for generating a html string with all bands for ui viewing.<br>
 * Method for each view type (simple, colored and so on)
 *
 */
public class TableHtmlBuilder {
	
	private Resources resources;
	private final String tag = TableHtmlBuilder.class.getSimpleName();
	private final String simpleHead;
	private final String simpleTail;
	private final String simpleSeparator;
	private final String simpleElement;
	private final String coloredHead;
	private final String coloredTail;
	private final String coloredSeparator;
	private final String coloredElement;
	/**
	 * Placed between a band's color and its value when measurements are shown; it is left out
	 * entirely when they are hidden.
	 */
	private final String labelSeparator = ":&nbsp&nbsp";
	/**
	 * Keyed by band tension, so formatColoredElement finds an entry only when getTension() equals
	 * one of the seven keys exactly; any other tension gives null.
	 */
	private HashMap<Double, String> colorNames = new HashMap<Double, String>();
	/**
	 * Keyed by tension like colorNames; both maps must hold the same key set or a row gets an
	 * image without a label color, or the reverse.
	 */
	private HashMap<Double, String> tubeImageNames = new HashMap<Double, String>();
	
	/**
	 * @param resources - current app context resources
	 * */
	public TableHtmlBuilder(Resources resources){
		this.resources = resources;
		/*************************
		 * read templates from raw resources*/
		simpleHead = readRawResource(R.raw.simple_head);
		simpleTail = readRawResource(R.raw.simple_tail);
		simpleSeparator = readRawResource(R.raw.simple_separator);
		simpleElement = readRawResource(R.raw.simple_element);
		coloredHead = readRawResource(R.raw.colored_head);
		coloredTail = readRawResource(R.raw.colored_tail);
		coloredSeparator = readRawResource(R.raw.colored_separator);
		coloredElement = readRawResource(R.raw.colored_element);
		//init maps with strings:
		colorNames.put(3d, "black"); colorNames.put(5d, "black"); colorNames.put(8d, "black");
		colorNames.put(13d, "white"); colorNames.put(19d, "white"); colorNames.put(23d, "white");
		colorNames.put(30d, "black");
		
		tubeImageNames.put(3d, "tube40_yellow.png"); tubeImageNames.put(5d, "tube40_green.png"); tubeImageNames.put(8d, "tube40_red.png");
		tubeImageNames.put(13d, "tube40_blue.png"); tubeImageNames.put(19d, "tube40_black.png"); tubeImageNames.put(23d, "tube40_purple.png");
		tubeImageNames.put(30d, "tube40_orange.png");
	}
	
	/**
	 * Returns the resource text with each line ended by "\n". If reading fails, it logs and
	 * returns whatever was read so far, possibly an empty string.
	 */
	private String readRawResource(int id){
		InputStream inputStream = resources.openRawResource(id);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		StringBuilder sb = new StringBuilder();
		BufferedReader buffreader = new BufferedReader(inputreader);
		
		try {
            String line = buffreader.readLine();
            while (line != null) { 
                sb.append(line).append("\n");
                line = buffreader.readLine();
            }
        } catch (IOException e) {
        	Log.e(tag, "failed to read html file", e);
        } finally{
        	try {
				// Closing the BufferedReader also closes the wrapped reader and the raw resource
				// stream.
				buffreader.close();
			} catch (IOException e) {
				Log.e(tag, "failed to close stream", e);
			}
        }
        
        return sb.toString();
	}
	
	//simple
	private String formatSimpleElement(Band band, boolean isInPounds,
			boolean isMeasurementsShowing) {
		String value = "";
		
		// Pounds are truncated, not rounded: a tension of 7.9 shows as "7 lbs".
		if(isMeasurementsShowing && isInPounds){
			value = ((int)band.getTension()) + " lbs";
		} else if(isMeasurementsShowing && !isInPounds){
			double metric = band.getKilograms();
			// Rounds to two decimals, for example 3.4019 becomes 340.19 after scaling, 340 after
			// rounding, and shows as "3.4 kg".
			metric = Math.round(metric * 100d) / 100d;
			value = metric + " kg";
		}
		// The element template takes three %s slots: color, separator and value. With measurements
		// hidden, both of the last two are empty.
		String element = isMeasurementsShowing ? String.format(simpleElement, band.getColor(), labelSeparator, value) : 
			String.format(simpleElement, band.getColor(), "", "");
		return element;
	}
	
	//colored
		
	private String formatColoredElement(Band band, boolean isInPounds, boolean isMeasurementsShowing) {
		String value = "";
		
		// Unlike the simple element, no separator is inserted, so the template itself must place
		// the value.
		if(!isMeasurementsShowing){
			value = "";
		} else if(isInPounds){
			value = ((int)band.getTension()) + " lbs";
		} else {
			double metric = band.getKilograms();
			metric = Math.round(metric * 100d) / 100d;
			value = metric + " kg";
		}
		
		// Template slots are image file name, label color and value. A tension missing from the
		// maps is formatted as the text "null".
		return String.format(coloredElement, tubeImageNames.get(band.getTension()), colorNames.get(band.getTension()), value);
	}
	
	
	/**
	 * Generate html table from given list of band systems in simple view mode
	 * @param bandCombinationList - list of arrays of bands
	 * @param isInPounds - array is measured in pounds?
	 * @param isMeasurementsShowing - add labels with values (e.g. "7 lbs")
	 * @return
	 * 		Generated html string for ui viewing
	 */
	public String buildSimpleTable(ArrayList<Band[]> bandCombinationList, boolean isInPounds, boolean isMeasurementsShowing) {
		StringBuilder tableBuilder = new StringBuilder();
		tableBuilder.append(simpleHead);
		// Row numbers start at 1 and are passed to the separator template, which must take one %d
		// argument.
		int tableRowNum = 1;
		for(Band[] bandArray : bandCombinationList){
			// One separator per combination comes before that combination's bands, so an empty
			// band array still produces a numbered row.
			tableBuilder.append(String.format(simpleSeparator, tableRowNum++));
			
			for(Band band : bandArray){
				tableBuilder.append(formatSimpleElement(band, isInPounds, isMeasurementsShowing));
			}
		}
		
		tableBuilder.append(simpleTail);
		return tableBuilder.toString();
	}
	
	/**
	 * Generate html table from given list of band systems in colored view mode
	 * @param bandCombinationList - list of arrays of bands
	 * @param isInPounds - array is measured in pounds?
	 * @param isMeasurementsShowing - add labels with values (e.g. "7 lbs")
	 * @return
	 * 		Generated html string for ui viewing
	 */
	public String buildColoredTable(ArrayList<Band[]> bandCombinationList, boolean isInPounds, boolean isMeasurementsShowing){
		StringBuilder tableBuilder = new StringBuilder();
		// Numbering and ordering match buildSimpleTable. An empty list yields just the head
		// followed by the tail.
		int tableRowNum = 1;
		tableBuilder.append(coloredHead);
		for(Band[] bandArray : bandCombinationList){
			tableBuilder.append(String.format(coloredSeparator, tableRowNum++));
			for(Band band : bandArray){
				tableBuilder.append(formatColoredElement(band, isInPounds, isMeasurementsShowing));
			}
		}
		
		tableBuilder.append(coloredTail);
		return tableBuilder.toString();
	}
	
}
