/*
 * Keeps folder names and current selections as static shared state, and offers helpers for
 * external storage. The helpers format a millisecond duration as clock text, list video files in
 * one folder, and create a folder under the storage root. The listing helpers read only a folder's
 * direct entries, log each one, and keep files by name and size.
 */
package imaginary.totalcideoconverter.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StorageUtils {
	public static String appFolderName = "Total Vodeo Converter";
	public static String audioFolderName = "audio";
	public static String videoFolderName = "Video";
	public static String imagesFolderName = "Images";
	private static String utilsFolderName = "Utils";
	public static String tempFolderName = "temp";
	/**
	 * Read once, when the class loads.
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getPath();
	public static ArrayList<String> videoFiles = new ArrayList<String>();
	
	public static String selectedVideo = null;
	public static String selectedAudio = null;
	public static String selectedImage = null;
	
	/**
	 * Stays null until an earlier screen sets it. ShareActivity plays and shares this path.
	 */
	public static String currentVideoPath;
	
	/**
	 * Example: 3,725,000 ms gives 1 hour with 125,000 ms left, which is 2 minutes and 5 seconds,
	 * so the result is "1:02:05". 65,000 ms gives "01:05". Hours appear only when nonzero and are
	 * not padded, and leftover milliseconds are dropped.
	 */
	public static String formatDuration(long milliseconds) {
		
		int hours = (int)(milliseconds / (1000 * 60 * 60));
		int minutes = (int)(milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int)((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		
		String h = (hours > 0 ? hours+":" : "");
		String m = minutes < 10 ? "0"+minutes : minutes+"";
		String s = seconds < 10 ? "0"+seconds : seconds+"";
		
		return h + m + ":" + s;
	}
	
	
	public static ArrayList<String> listVideoFiles(File videoDir, String folderName) {
		
		ArrayList<String> allVideoFiles = new ArrayList<String>();
		
		 File[] listVideoFiles = videoDir.listFiles();
		 // listFiles returns null when videoDir is not a readable folder, and that case returns an
		 // empty list.
		 if ( listVideoFiles != null && listVideoFiles.length > 0) {
		
		 for (int i = 0; i < listVideoFiles.length; i++) {
		
		 if (listVideoFiles[i].isFile()) {
		
		 System.out.println("File " + listVideoFiles[i].getName());
		
		 // Matches the extension anywhere in the name and with exact case, so "clip.mp4.tmp"
		 // matches and "CLIP.MP4" does not.
		 if (listVideoFiles[i].getName().contains(".mp4") == true ||
				 listVideoFiles[i].getName().contains(".3gp")==true ||
				 listVideoFiles[i].getName().contains(".mkv")==true ||
				 listVideoFiles[i].getName().contains(".wmv")==true ||
				 listVideoFiles[i].getName().contains(".avi")==true ||
				 listVideoFiles[i].getName().contains(".flv")==true ||
				 listVideoFiles[i].getName().contains(".mov")==true) {
			 
			 // Files of 1024 bytes or less are skipped.
			 if(listVideoFiles[i].length() > 1024)
				 allVideoFiles.add(listVideoFiles[i].getPath());
		 }
		
		 } else if (listVideoFiles[i].isDirectory()) {
		
		 // Subfolders are only logged, not searched.
		 System.out.println("Directory " + listVideoFiles[i].getName());
		
		 }
		 }
		 // Reverses the order that listFiles returned, and that order is not defined by the
		 // platform.
		 Collections.reverse(allVideoFiles);
		}
		
		 return allVideoFiles;
	}
	
	/**
	 * Create a folder in the local sdcard
	 * @param title
	 */
	public static boolean createFolder(String title) {
		boolean success = true;
		File folder = new File(Environment.getExternalStorageDirectory(), "/"+title);
		// Any existing path, of any kind, returns true without checking that it is a folder.
		if (folder.exists()) {
			System.out.println("Can't create folder");
		} else {
			// mkdir creates the folder when its parent exists. mkdirs then returns false because
			// the folder already exists, so isDirectory decides the result. When parents are
			// missing, mkdirs creates the whole path.
			folder.mkdir();
			success = folder.mkdirs() || folder.isDirectory();

		}
		return success;
	}
	
	/**
	 * Same rules as listVideoFiles, but only ".mp4" under the folder folderName at the storage
	 * root.
	 */
	public static ArrayList<String> listMp4Files(String folderName) {
		
		ArrayList<String> allMp4Files = new ArrayList<String>();
		
		 File folder = new File(Environment.getExternalStorageDirectory(), "/"+folderName);
		 File[] listMp4Files = folder.listFiles();
		 if (listMp4Files != null && listMp4Files.length > 0) {
		 for (int i = 0; i < listMp4Files.length; i++) {
		
		 if (listMp4Files[i].isFile()) {
		
		 System.out.println("File " + listMp4Files[i].getName());
		
		 if (listMp4Files[i].getName().contains(".mp4") == true) {
			 
			 if(listMp4Files[i].length() > 1024)
				 allMp4Files.add(listMp4Files[i].getPath());
		 }
		
		 } else if (listMp4Files[i].isDirectory()) {
		
		 System.out.println("Directory " + listMp4Files[i].getName());
		
		 }
		 }
		 Collections.reverse(allMp4Files);
		 }
		
		 return allMp4Files;
	}
}
