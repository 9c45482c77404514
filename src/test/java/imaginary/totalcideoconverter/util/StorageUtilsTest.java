/*
 * Checks the StorageUtils helpers on files made in a temporary folder or under Robolectric's
 * external storage directory.
 */
package imaginary.totalcideoconverter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

	/**
	 * Writes size zero bytes, since only the length and name matter to the listing rules.
	 */
	private static File file(File dir, String name, int size) throws IOException {
		File file = new File(dir, name);
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	@Test
	public void formatDurationShowsHoursOnlyWhenThereAreAny() {
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s. 3599999 ms falls short of an hour, so no
		// hour field appears and the leftover 999 ms is dropped.
		assertEquals("1:02:05", StorageUtils.formatDuration(3725000));
		assertEquals("01:05", StorageUtils.formatDuration(65000));
		assertEquals("59:59", StorageUtils.formatDuration(3599999));
	}

	@Test
	public void listVideoFilesFollowsItsRules() throws IOException {
		File dir = Files.createTempDirectory("videos").toFile();
		// 1025 bytes passes while d.mkv at 1024 does not, so the size must be strictly greater
		// than 1024.
		file(dir, "a.mp4.txt", 1025); // an extension anywhere in the name
		file(dir, "b.avi", 2000);
		file(dir, "c.MP4", 2000); // case-sensitive
		file(dir, "d.mkv", 1024); // too small
		file(dir, "e.txt", 2000);
		new File(dir, "f.mov").mkdir(); // folders skipped
		List<String> listed = new ArrayList<String>();
		for (File each : dir.listFiles())
			if (each.getName().startsWith("a") || each.getName().startsWith("b"))
				listed.add(each.getPath());
		// Only a and b are expected, in the reverse of the order listFiles gave.
		Collections.reverse(listed);

		assertEquals(listed, StorageUtils.listVideoFiles(dir, "videos"));
		// A folder that does not exist gives an empty list, not an error.
		assertEquals(Collections.emptyList(), StorageUtils.listVideoFiles(new File(dir, "missing"), "missing"));
	}

	@Test
	public void listMp4FilesReadsAFolderUnderExternalStorage() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "box");
		dir.mkdirs();
		File mp4 = file(dir, "a.mp4", 2000);
		file(dir, "b.mkv", 2000);
		assertEquals(Arrays.asList(mp4.getPath()), StorageUtils.listMp4Files("box"));
	}

	@Test
	public void createFolderMakesANewFolderAndAcceptsAnExistingOne() {
		File folder = new File(Environment.getExternalStorageDirectory(), "made");
		assertTrue(StorageUtils.createFolder("made"));
		assertTrue(folder.isDirectory());
		// A second call on the folder that now exists must still report true.
		assertTrue(StorageUtils.createFolder("made"));
	}
}
