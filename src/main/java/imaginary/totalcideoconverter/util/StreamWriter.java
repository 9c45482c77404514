/*
 * Copies a whole input stream, in 1 KB chunks, into a file at outputPath that is created or
 * overwritten.
 */
package imaginary.totalcideoconverter.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamWriter {

	InputStream inputStream;
	String outputPath;
	
	public StreamWriter(InputStream inputStream, String outputPath) {
		this.inputStream = inputStream;
		this.outputPath = outputPath;
	}
	
	public void writeToFile() throws IOException {
		OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(new File(outputPath)));
		try {
			byte[] buf = new byte[1024];

			int n;
			// Reads until -1 is returned. The output is closed even on failure, but inputStream is
			// left open for the caller.
			while( (n = inputStream.read(buf)) >= 0 )
				outputStream.write(buf, 0, n);

			outputStream.flush();
		} finally {
			outputStream.close();
		}
	}
	
}
