/*
 * Opens ShareActivity through Robolectric with the real layout and checks what each button starts,
 * reading the intent the activity hands to the system. Before every test the static
 * StorageUtils.currentVideoPath is set to the video under test, and a shadow of
 * MediaScannerConnection answers each scan at once. The share test relies on that answer, since
 * the Uri it expects is the one the shadow returns.
 */
package imaginary.totalcideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import imaginary.totalcideoconverter.util.AppConfig;
import imaginary.totalcideoconverter.util.StorageUtils;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Launches ShareActivity on the real layout, as the host does once a video is made. Run with
 * -Dvideo=PATH to open it on that video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareActivityTest.CompletingScan.class)
public class ShareActivityTest {

	/** Does the host's part of a media scan: calls back with the file's Uri. */
	@Implements(MediaScannerConnection.class)
	public static class CompletingScan {
		/**
		 * Replaces the platform scan while this test class runs. Only the first path is used and
		 * the MIME types are ignored, so the caller gets a file Uri for its first path, passed
		 * back synchronously.
		 */
		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
		}
	}

	private ShareActivity activity;

	@Before
	public void launch() throws IOException {
		// With no video property, an empty temporary .mp4 is used, which is enough for the tests
		// here since they check the path given to the view, not playback.
		String video = System.getProperty("video");
		if (video == null) {
			File file = File.createTempFile("made", ".mp4");
			file.deleteOnExit();
			video = file.getPath();
		}
		// Set before the activity is built, because the opening test expects the activity's video
		// view to get this exact path when it starts.
		StorageUtils.currentVideoPath = video;
		activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
	}

	/**
	 * Returns the next intent the activity started and removes it from the shadow's queue, or null
	 * when the click started nothing.
	 */
	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void openingPlaysTheCurrentVideo() {
		ShadowVideoView video = shadowOf(activity.videoView);
		assertEquals(StorageUtils.currentVideoPath, video.getVideoURIString());
		// START shows that start() was called on the view, not only that a path was set.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void backFinishes() {
		assertNull(click(R.id.ic_back));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeStartsMainOnTheTaskAndFinishes() {
		Intent started = click(R.id.home);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// No flags means MainActivity is pushed onto the current task, unlike the home button
		// below, which clears the task.
		assertEquals(0, started.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeButtonStartsMainAloneAndFinishes() {
		Intent started = click(R.id.homebtn);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
		assertTrue(started.getBooleanExtra("ToHome", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void whatsappSharesTheScannedVideo() {
		Intent chooser = click(R.id.iv_whatsapp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Video", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		// The text carries the app name and store link from AppConfig, and the stream must be the
		// Uri the scan returned, not a raw path string.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(AppConfig.appName + " Created By : " + AppConfig.playStoreUrl,
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(StorageUtils.currentVideoPath)),
				send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	@Test
	public void shareMoreOpensTheDeveloperPage() {
		Intent view = click(R.id.iv_Share_More);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", view.getDataString());
	}
}
