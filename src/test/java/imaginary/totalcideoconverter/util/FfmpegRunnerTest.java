/*
 * Runs each FfmpegRunner conversion against a real three-second clip, then reads the result back
 * with ffprobe and checks codecs, picture size, sample rate, container or duration. Before any
 * test, the stub from stubs/ffmpeg is copied to the path under /data/data where the app runs its
 * binary, and the host's own ffmpeg makes the clip. Every output goes into one temporary folder
 * shared by the class.
 */
package imaginary.totalcideoconverter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each conversion as the app calls it, on a clip made here, with stubs/ffmpeg put where the app
 * ships its binary.
 */
public class FfmpegRunnerTest {

	/**
	 * Shared by every test, so each test writes its output under its own file name.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static String clip;

	@BeforeClass
	public static void installFfmpegAndMakeClip() throws Exception {
		Path shipped = Paths.get("/data/data/imaginary.totalcideoconverter/ffmpeg");
		Files.createDirectories(shipped.getParent());
		// REPLACE_EXISTING lets repeated runs overwrite the stub left by an earlier run, and the
		// next line makes sure it can be executed.
		Files.copy(Paths.get("stubs/ffmpeg"), shipped, StandardCopyOption.REPLACE_EXISTING);
		shipped.toFile().setExecutable(true);
		clip = output("clip.mp4");
		// Two generated lavfi inputs give a 1280x720, 25 fps test picture and a sine tone, each
		// three seconds long, so every conversion has both a video and an audio stream.
		run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=1280x720:rate=25:duration=3",
				"-f", "lavfi", "-i", "sine=duration=3", "-pix_fmt", "yuv420p", clip);
	}

	private static String output(String name) {
		return new File(folder.getRoot(), name).getPath();
	}

	private static String run(String... command) throws IOException, InterruptedException {
		// Merging stderr into stdout puts ffmpeg's error text into the assertion message. The
		// output is read to the end before waitFor, so a full pipe cannot block the child.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, process.waitFor());
		return out;
	}

	/** The streams' codecs and sizes, then the container, one key=value a line. */
	private static String probe(String file) throws Exception {
		// default=nw=1 prints bare key=value lines with no section wrappers, streams first and the
		// format last, so a check can match a run of adjacent lines.
		return run("ffprobe", "-v", "error", "-show_entries",
				"stream=codec_name,width,height,channels,sample_rate:format=format_name,duration:format_tags=major_brand",
				"-of", "default=nw=1", file);
	}

	@Test
	public void cutVideoKeepsTheAskedSpanAndCopiesAudio() throws Exception {
		String out = output("cut.mp4");
		FfmpegRunner.cutVideo(clip, out, "1", "1");
		String probed = probe(out);
		assertTrue(probed, probed.contains("codec_name=aac\nsample_rate=44100\n"));
		// (?s) lets the pattern span lines. Streams are not asked for duration, so the only
		// duration line is the container's.
		double duration = Double.parseDouble(probed.replaceAll("(?s).*\nduration=([0-9.]+).*", "$1"));
		// Cutting with "1" and "1" from the three-second clip should leave about one second,
		// within a tenth.
		assertEquals(1.0, duration, 0.1);
	}

	@Test
	public void compressVideoShrinksPictureAndSound() throws Exception {
		String out = output("small.mp4");
		FfmpegRunner.compressVideo(clip, out, "0", "2");
		String probed = probe(out);
		// The 1280x720 source must come out as 352x288, with mono 8000 Hz AAC audio.
		assertTrue(probed, probed.contains("width=352\nheight=288\n"));
		assertTrue(probed, probed.contains("codec_name=aac\nsample_rate=8000\nchannels=1\n"));
	}

	@Test
	public void convertToFlvAndMovChangeOnlyTheContainer() throws Exception {
		String flv = output("copy.flv");
		FfmpegRunner.convertToFlv(clip, flv, "0", "2");
		String probed = probe(flv);
		// The source's h264 1280x720 video and AAC audio must come through unchanged, with only
		// the container different.
		assertTrue(probed, probed.contains("codec_name=h264\nwidth=1280\nheight=720\ncodec_name=aac\n"));
		assertTrue(probed, probed.contains("format_name=flv\n"));

		String mov = output("copy.mov");
		FfmpegRunner.convertToMov(clip, mov, "0", "2");
		probed = probe(mov);
		assertTrue(probed, probed.contains("codec_name=h264\nwidth=1280\nheight=720\ncodec_name=aac\n"));
		// ffprobe reports the brand as a format tag, and only its "qt" prefix is matched.
		assertTrue(probed, probed.contains("TAG:major_brand=qt"));
	}

	@Test
	public void scaleTo360pKeepsTheAspect() throws Exception {
		String out = output("360p.mp4");
		FfmpegRunner.scaleTo360p(clip, out, "0", "1");
		// 1280x720 scaled to 640x360 keeps the 16:9 shape.
		assertTrue(probe(out).contains("width=640\nheight=360\n"));
	}

	@Test
	public void convertToFfv1IsLossless() throws Exception {
		String out = output("lossless.mkv");
		FfmpegRunner.convertToFfv1(clip, out, "0", "1");
		String probed = probe(out);
		assertTrue(probed, probed.contains("codec_name=ffv1\n"));
		assertTrue(probed, probed.contains("codec_name=pcm_s16le\n"));
	}

	@Test
	public void missingInputLeavesNoOutput() {
		String out = output("none.mp4");
		// The call must return without throwing and must leave no output file behind.
		FfmpegRunner.cutVideo(output("missing.mp4"), out, "0", "1");
		assertFalse(new File(out).exists());
	}
}
