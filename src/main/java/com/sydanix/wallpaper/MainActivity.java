/*
 * Shows seven built-in wallpapers in a horizontal Gallery strip above a large preview, with a
 * banner ad and an interstitial ad. Tapping a thumbnail previews it and stores its index in
 * positionstore. The set-wallpaper button decodes the resource at that index and applies it as the
 * system wallpaper. The save button instead captures the rendered iiii layout and writes it as a
 * JPEG to a folder on external storage. Both buttons and the back key show the interstitial if it
 * has loaded, request a fresh one and finish the activity.
 */
package com.sydanix.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity implements View.OnClickListener {
	Bitmap bitmap;
	/**
	 * Static, so it starts at 0: setting the wallpaper before any tap applies the first image.
	 */
	static int positionstore;
	Button setWallpaper;
	Button save;
	RelativeLayout layoutView;

	/**
	 * Starts at 0 for each activity instance; the save branch probes upward from it for a free
	 * file name.
	 */
	int fileNumber;
	ImageView img;
	Gallery gallery;

	ImageView imageView;

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	InterstitialAd interstitial;

	/**
	 * The order fixes the gallery positions, and both the click position and positionstore index
	 * this array.
	 */
	private Integer[] imageIDs = {

	R.drawable.wallone, R.drawable.walltwo, R.drawable.wallthree,
			R.drawable.wallfour,
			R.drawable.wallfive,
			R.drawable.wallsix, R.drawable.wallseven };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// Add the AdView to the view hierarchy.
		RelativeLayout layout = findViewById(R.id.admob);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// Interstitial
		loadInter();
		// Runs right after loadInter, so it shows the ad only if isLoaded already reports true at
		// this point.
		displayInterstitial();

		layoutView = findViewById(R.id.iiii);
		setWallpaper = findViewById(R.id.setwallpaperID);
		save = findViewById(R.id.saveId);

		setWallpaper.setOnClickListener(this);
		save.setOnClickListener(this);

		img = findViewById(R.id.image1);
		gallery = findViewById(R.id.gallery1);

		// The adapter's positions match imageIDs indexes, so the click position below can index
		// that array directly.
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {

				ImageView imageView = findViewById(R.id.image1);
				imageView.setImageResource(imageIDs[position]);
				positionstore = position;
			}
		});

	}

	/**
	 * Needs loadInter to have run first, because interstitial is null until then; onCreate keeps
	 * that order.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Each call replaces interstitial with a new instance, discarding any ad that loaded but was
	 * not shown.
	 */
	public void loadInter() {
		// Interstitial for ADS
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setwallpaperID: {
			// Shows the current ad before loadInter replaces it, so a loaded ad is not lost.
			displayInterstitial();
			loadInter();
			try {
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						imageIDs[positionstore]);

				try {
					getApplicationContext().setWallpaper(bitmap);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Sorry, wallpaper not set",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			// The activity finishes whether or not the wallpaper was applied.
			finish();

			break;
		}
		case R.id.saveId: {
			try {
				displayInterstitial();
				loadInter();
				
				Log.d("leee", "save pressss");
				// Saves the layout as drawn on screen, not the original drawable resource.
				layoutView.setDrawingCacheEnabled(true);
				Bitmap bitmapImages = layoutView.getDrawingCache();
				String storageState = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(storageState)) {

					File sdCard = Environment.getExternalStorageDirectory();
					File dir = new File(sdCard.getAbsolutePath()
							+ "/iOS 8 Wallpapers");
					// The return value is ignored; if the folder cannot be created, canWrite below
					// returns false.
					dir.mkdirs();
					String fileName = "image" + fileNumber + ".jpg";

					File yourFile = new File(dir, fileName);

					// Probe upward from fileNumber until an unused name turns up, e.g. with image0.jpg
					// and image1.jpg present and fileNumber at 0, this writes image2.jpg and leaves
					// fileNumber at 3.
					while (yourFile.exists()) {
						fileNumber++;
						fileName = "image" + fileNumber + ".jpg";
						yourFile = new File(dir, fileName);
					}

					if (!yourFile.exists()) {
						// When the folder is not writable, nothing is saved; the activity still
						// finishes.
						if (dir.canWrite()) {
							try {
								FileOutputStream out = new FileOutputStream(
										yourFile, true);
								try {
									bitmapImages.compress(
											Bitmap.CompressFormat.JPEG, 90, out);
									out.flush();
								} finally {
									out.close();
								}
								Toast.makeText(
										this,
										"Congratulation Wallpaper saved , check SD card",
										Toast.LENGTH_SHORT).show();
								// Moves past the name just written, so the next save in this
								// instance starts probing after it.
								fileNumber++;

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(this, "Sorry, wallpaper not saved",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, "Sorry, wallpaper not saved",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this,
							"Sorry SD Card not available in your Device!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}finish();
			break;
		}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns true to consume the key, so the default back handling in super does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			displayInterstitial();
			loadInter();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public class ImageAdapter extends BaseAdapter {
		int itemBackground;
		Context context;

		/**
		 * Reads the first Gallery1 attribute as the item background resource, with 0 when it is
		 * absent. The TypedArray is then recycled.
		 */
		public ImageAdapter(Context c) {
			context = c;

			// Styling the Gallery

			TypedArray attributeTypedArray = obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = attributeTypedArray.getResourceId(0, 0);
			attributeTypedArray.recycle();
		}

		public int getCount() {
			return imageIDs.length;
		}

		/**
		 * Items are identified only by position; callers look up the drawable in imageIDs
		 * themselves.
		 */
		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * A new view gets its image, stretched into a 150×120 item. A recycled convertView keeps
		 * the image it already has, and only its background is set again.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setImageResource(imageIDs[pos]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new Gallery.LayoutParams(150, 120));

			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}
}
