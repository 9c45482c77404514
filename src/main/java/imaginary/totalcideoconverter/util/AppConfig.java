/*
 * Holds app-wide settings and shared state as mutable static fields: store and policy links, the
 * app name and version code, working folder paths and the selected files. ShareActivity reads
 * appName and playStoreUrl for its share text.
 */
package imaginary.totalcideoconverter.util;

import java.util.ArrayList;

public class AppConfig {
	public static String outputFile = "";
	public static ArrayList<String> selectedFiles = new ArrayList<String>();

	public static int versionCode = 247;
	
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=imaginary.totalcideoconverter&hl=en";
	
	public static String appName = "Total Video Converter";
	
	public static String tempDir = "";
	
	public static String outputDir = "";
	
	public static String currentVideoPath = "";
	
	public static String lastShareText = "";
	
	public static String policyUrl = "http://privacy.example/";
	
	public static String playStoreLink = "https://play.google.com/store/apps/details?id=imaginary.totalcideoconverter";
	
}
