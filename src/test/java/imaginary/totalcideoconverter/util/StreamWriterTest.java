/*
 * Checks that StreamWriter writing 3000 bytes over a 5000-byte file leaves exactly those bytes,
 * with no old tail.
 */
package imaginary.totalcideoconverter.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StreamWriterTest {

	@Test
	public void writeToFileReplacesWhatWasThere() throws Exception {
		File out = File.createTempFile("written", ".bin");
		out.deleteOnExit();
		Files.write(out.toPath(), new byte[5000]);
		byte[] data = new byte[3000];
		// Casting i wraps every 256 values, giving a non-zero pattern that shows up any shifted or
		// missing bytes.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;

		new StreamWriter(new ByteArrayInputStream(data), out.getPath()).writeToFile();
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
	}
}
