/*
 * Runs an ffmpeg binary at a fixed path in the app's data folder as a child process, with one
 * static method per conversion. Each method builds an argument list that trims the input to
 * startTime plus duration and writes outputVideo, overwriting it. It then reads the process's
 * merged output line by line until the output ends, printing each line. The call blocks its thread
 * until ffmpeg closes its output, and it returns nothing. No exit status is read, and an
 * IOException is printed and swallowed, so callers must judge success from the output file.
 */
package imaginary.totalcideoconverter.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FfmpegRunner {
	/**
	 * Trims the input and copies the audio stream as it is. The video goes through ffmpeg's
	 * default encoder for the output file's extension.
	 */
	public static void cutVideo(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";

		Process process = null;

		try {
			// Placing -ss and -t before -i makes them apply to the input, so startTime is the seek
			// point and duration is the length read. Both are passed through as text in any form
			// ffmpeg accepts, such as "00:00:05" or "5".
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-ss", startTime, "-t", duration, "-i", inputVideo,
					"-acodec", "copy", outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			// Reading the output until end of stream stops ffmpeg from stalling on a full pipe. It
			// is also what makes this call wait for ffmpeg to finish.
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// process stays null only when start() threw. Otherwise destroy() runs after the output
		// has ended or reading failed.
		if (process != null)
			process.destroy();
	}

	/**
	 * Re-encodes to a small, low-bitrate file: 20 frames per second, a 352x288 frame whatever the
	 * source aspect ratio, a 400k video bitrate, and AAC audio in mono at 8000 Hz and 24k.
	 */
	public static void compressVideo(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-ss", startTime, "-t", duration, "-i", inputVideo,
					"-r", "20", "-s", "352x288", "-b", "400k", "-acodec",
					"aac", "-strict", "experimental", "-ac", "1", "-ar",
					"8000", "-ab", "24k", outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process != null)
			process.destroy();
	}

	/**
	 * Copies both streams unchanged and only rewrites the container as FLV. This is fast, but it
	 * depends on the source codecs fitting that container.
	 */
	public static void convertToFlv(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-ss", startTime, "-t", duration, "-i", inputVideo,
					"-acodec", "copy", "-vcodec", "copy", "-f", "flv", outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process != null)
			process.destroy();
	}

	/**
	 * Does the same stream copy as convertToFlv, with the container forced to MOV.
	 */
	public static void convertToMov(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-ss", startTime, "-t", duration, "-i", inputVideo,
					"-acodec", "copy", "-vcodec", "copy", "-f", "mov", outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process != null)
			process.destroy();
	}

	/**
	 * Scales the video to 360 pixels high. A width of -1 keeps the source aspect ratio.
	 */
	public static void scaleTo360p(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-sameq", "-ss", startTime, "-t", duration, "-i",
					inputVideo, "-vf", "scale=-1:360", outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process != null)
			process.destroy();
	}

	/**
	 * Re-encodes video with the lossless FFV1 codec and audio as uncompressed 16-bit little-endian
	 * PCM, so the output is far larger than a compressed input.
	 */
	public static void convertToFfv1(String inputVideo, String outputVideo,
			String startTime, String duration) {
		String ffmpegPath = "/data/data/imaginary.totalcideoconverter/ffmpeg";
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(ffmpegPath,
					"-y", "-sameq", "-ss", startTime, "-t", duration, "-i",
					inputVideo, "-vcodec", "ffv1", "-acodec", "pcm_s16le",
					outputVideo);
			// Merge standard output with standard error
			processBuilder.redirectErrorStream(true);
			// Start the process
			process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("dddddd--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process != null)
			process.destroy();
	}
}
