/*
 * Plays a looping slideshow of the drawables GalleryPage loaded, starting at the index passed in
 * the "current" extra. A Runnable posted on a Handler calls afficher, which moves the index
 * forward with wraparound, shows the image, starts an ad request and posts itself again after
 * delay seconds. The delay and the scale type come from the default shared preferences and can be
 * changed from the options menu, where each choice is saved at once. onStop and the back key
 * remove the pending callback, and onRestart posts it again so the loop resumes.
 */
package com.garsaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Slideshow extends Activity {

	ImageView iv;
	AdView adView;

	int noOfImages;
	/**
	 * Index of the image on screen, moved only by afficher.
	 */
	int global;
	int delay;
	int fit;

	/**
	 * The order matches the stored fit value and the labels in the fit dialog: 0 is FIT_XY, 1 is
	 * CENTER_CROP and 2 is FIT_CENTER.
	 */
	ScaleType[] fits = new ScaleType[] { ScaleType.FIT_XY, ScaleType.CENTER_CROP, ScaleType.FIT_CENTER };

	private Integer[] mLargeIds;
	SharedPreferences prefs;

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			afficher();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.slide);

		/** Initializing basic variables */
		mLargeIds = GalleryPage.mLargeIds;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When nothing has been saved yet, the delay defaults to 5 seconds and the fit to index 0,
		// which is FIT_XY.
		delay = prefs.getInt("delay", 5);
		fit = prefs.getInt("fit", 0);

		Intent i = getIntent();
		int current = i.getIntExtra("current", 0);
		Log.v("current", "" + current);

		/** Get the number of images */
		noOfImages = mLargeIds.length;

		/** Setup the View and ImageView */
		global = current;
		iv = (ImageView) findViewById(R.id.iv);
		iv.setScaleType(fits[fit]);
		iv.setImageResource(mLargeIds[current]);
		new showAdd().execute();
		// Calls afficher once right away, which moves global one step past current and starts the
		// repeating posts.
		runnable.run();

	}

	private void afficher() {

		// For example, with 4 images, global 3 becomes 0.
		global = (global + 1) % noOfImages;
		iv.setImageResource(mLargeIds[global]);
		new showAdd().execute();
		// A delay of 5 posts the next step after 5000 ms. A delay picked from the menu takes
		// effect from the next post, not the one already pending.
		handler.postDelayed(runnable, delay * 1000);

	}

	/** Menu Creation */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.slide_menu, menu);        
		return true;
	}

	/** Events of Slideshow Menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.change_time:
			final CharSequence[] items = { "3 seconds", "5 seconds", "10 seconds" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Pick transit time");
			final int[] times = new int[] { 3, 5, 10 };
			builder.setItems(items, new OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					SharedPreferences.Editor editor = prefs.edit();
					// The tapped position selects from times, e.g. the second entry gives 5
					// seconds.
					delay = times[item];
					editor.putInt("delay", delay);
					editor.commit();
				}
			});
			builder.create().show();
			break;
		case R.id.choose_fit:

			final CharSequence[] types = new CharSequence[] { "Fit XY", "Center Crop", "Center Fit" };
			AlertDialog.Builder fit_builder = new AlertDialog.Builder(this);
			fit_builder.setTitle("Pick Fit Type");
			fit_builder.setItems(types, new OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					SharedPreferences.Editor editor = prefs.edit();
					// The tapped position is stored as is and used directly as the index into
					// fits.
					fit = item;
					editor.putInt("fit", fit);
					editor.commit();
					iv.setScaleType(fits[fit]);
				}
			});
			fit_builder.create().show();
			break;
		}
		// Returns true for every item, including ones that match no case.
		return true;
	}

	/** Events of Key Pressed */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key stops the loop at once; onStop stops it too when the slideshow is left.
			handler.removeCallbacks(runnable);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes the loop only after a full delay, so the current image stays on screen for that
		// long first.
		handler.postDelayed(runnable, delay * 1000);
	}

	/** Events of Rearranging Screen */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
	private class showAdd extends AsyncTask<Void, Bundle, Void> {
	 
	 AdRequest request;
	 @Override
        protected Void doInBackground(Void... params) {
		
	        /** Advertisement */
		 	request = new AdRequest();
        
        return null;
	 }
	
     @Override
     protected void onProgressUpdate(Bundle... progress) {

     }

     @Override
     protected void onPostExecute(Void progress) {

        // Runs on the UI thread after the request has been built in doInBackground.
        adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(request);
     }

	}
}
