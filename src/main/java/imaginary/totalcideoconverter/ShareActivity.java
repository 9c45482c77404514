/*
 * Shows the video at StorageUtils.currentVideoPath in a VideoView, with a banner ad and five image
 * buttons that all route through onClick. Every click first asks the media scanner to index that
 * file and keeps the Uri it reports in scannedUri. The share button runs its own scan and builds
 * the share intent only inside that scan's callback, because the Uri it attaches is not known
 * until then. Both home buttons request an interstitial, start MainActivity and finish this
 * activity.
 */
package imaginary.totalcideoconverter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import imaginary.totalcideoconverter.util.AppConfig;
import imaginary.totalcideoconverter.util.StorageUtils;

import java.util.ArrayList;

public class ShareActivity extends Activity implements OnClickListener {

	private ImageView homeImage, homeBtn, backButton;
	private InterstitialAd interstitialAd;
	private AdView adView;
	public VideoView videoView;
	private ImageView whatsappButton, shareMoreButton;
	private ArrayList<String> selectedFiles = new ArrayList<String>();
	private ArrayList<String> filesToBeConverted = new ArrayList<String>();
	private ArrayList<String> fileNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);

		setupAdBanner();
		videoView = findViewById(R.id.vvVideoView);
		// Needs currentVideoPath to be set by an earlier screen, since the field is static and
		// starts as null. The path is passed to Uri.parse as given.
		videoView.setVideoURI(Uri.parse(StorageUtils.currentVideoPath));
		videoView.start();
		setupClickListeners();
	}

	/**
	 * Each button is bound to this activity, so onClick tells them apart by view id.
	 */
	private void setupClickListeners() {
		backButton = findViewById(R.id.ic_back);
		backButton.setOnClickListener(this);

		homeImage = findViewById(R.id.home);
		homeImage.setOnClickListener(this);

		homeBtn = findViewById(R.id.homebtn);
		homeBtn.setOnClickListener(this);

		whatsappButton = findViewById(R.id.iv_whatsapp);
		whatsappButton.setOnClickListener(this);

		shareMoreButton = findViewById(R.id.iv_Share_More);
		shareMoreButton.setOnClickListener(this);
	}

	private void setupAdBanner() {
		adView = this.findViewById(R.id.adView);
		// Marks requests for the emulator test device, so ads served there are test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);
	}

	/**
	 * The ad is shown from its listener once loading finishes. The home paths call finish() right
	 * after this, and onDestroy drops the listener, so a later load shows nothing.
	 */
	private void loadInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}

	private void showInterstitial() {

		// Shown only when isLoaded() returns true. Otherwise the call does nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, before the switch. The callback arrives later and only stores the
		// Uri, and none of the cases below wait for it.
		MediaScannerConnection.scanFile(ShareActivity.this,
				new String[] { StorageUtils.currentVideoPath }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {

						scannedUri = uri;
					}
				});

		switch (v.getId()) {
		case R.id.home:
			loadInterstitial();
			Intent intent = new Intent(ShareActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ic_back:
			finish();
			break;
		case R.id.iv_whatsapp:
			// The chooser is started from this callback because EXTRA_STREAM needs the media-store
			// Uri that the scan returns.
			MediaScannerConnection.scanFile(ShareActivity.this,
					new String[] { StorageUtils.currentVideoPath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("video/*");
							i.putExtra(Intent.EXTRA_TEXT, AppConfig.appName
									+ " Created By : "
									+ AppConfig.playStoreUrl);
							i.putExtra(Intent.EXTRA_STREAM, uri);
							// Keeps the chosen share target from staying in this task when the
							// task is reset.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							startActivity(Intent.createChooser(i, "Share Video"));
						}
					});
			break;

		case R.id.iv_Share_More:
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");

			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;

		case R.id.homebtn:
			loadInterstitial();
			Intent i = new Intent(ShareActivity.this, MainActivity.class);
			// Unlike the home image, this path clears the whole task and flags the launch with
			// ToHome for MainActivity to read.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.putExtra("ToHome", true);
			startActivity(i);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (interstitialAd != null)
			interstitialAd.setAdListener(null);
		super.onDestroy();
	}

	/**
	 * Written by the scan started on each click. Holds the last Uri reported, or null until a scan
	 * completes.
	 */
	Uri scannedUri;
}
