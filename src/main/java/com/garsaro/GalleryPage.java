/*
 * Shows a portrait image gallery built from a resource array of drawables. The user steps through
 * the images with the Previous and Next buttons or with horizontal flings, and the options menu
 * offers save, share, set as wallpaper and slideshow. The current index is kept only as text in
 * the num TextView: each handler parses it, moves it with wraparound, writes it back and then
 * shows the matching drawable. onCreate fills the static mLargeIds array that Slideshow reads, so
 * this activity has to be created before a slideshow starts. Wallpaper decoding and ad requests
 * run in AsyncTask subclasses, and their results are applied on the UI thread.
 */
package com.garsaro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GalleryPage extends Activity {

	/** Gesture detecting fields */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * Maximum vertical drift in pixels between the start and end of a fling; if the finger drifts
	 * further, the gesture is ignored.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	/**
	 * Minimum horizontal fling speed, in pixels per second as GestureDetector reports it.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	OnTouchListener gestureListener;

	 
	 /**
	  * Static so that Slideshow can read it directly; it stays null until a GalleryPage has run
	  * onCreate.
	  */
	 public static Integer[] mLargeIds ;

	String name;
	 
	AdView adView;
	
	int requestCode;
	
	/**
	 * Used as the modulus for wraparound, so it has to be nonzero whenever an index is moved.
	 */
	int noOfImages = 0;

	Resources myResources;
	/**
	 * Filled with the screen metrics in onCreate; setWallpaper uses them to size the wallpaper
	 * bitmap.
	 */
	DisplayMetrics dm;

	ImageView img;
	TextView tv;

	TypedArray pics;

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		
		myResources = getResources();
		name = myResources.getString(R.string.app_name);
		pics = myResources.obtainTypedArray(R.array.pictures);

		/** Getting Drawables into Array */
		noOfImages = pics.length();
		mLargeIds = new Integer[noOfImages];
		// Fill the array with the help of the Typed Array
		for (int i = 0; i < noOfImages; i++) {
			// Any entry that is not a resource reference falls back to backpattern.
			mLargeIds[i] = pics.getResourceId(i, R.drawable.backpattern);
		}

		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		/** Get the number of images */
		noOfImages = mLargeIds.length;

		/** Setup basics and default on Activity Startup */
		img = (ImageView) findViewById(R.id.img);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setBackgroundResource(R.drawable.my_border);
		tv = (TextView) findViewById(R.id.num);
		// The starting index comes from the layout's initial text for num, which has to parse as
		// an int from 0 to noOfImages - 1.
		int cur = Integer.parseInt(tv.getText().toString());
		img.setImageResource(mLargeIds[cur]);


		/** Setup Previous Button */
		final Button prev = (Button) findViewById(R.id.prev);
		prev.setBackgroundResource(R.drawable.left);
		prev.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				int cur = Integer.parseInt(tv.getText().toString());
				// Adding noOfImages keeps the value nonnegative before the modulus, e.g. with 5
				// images, index 0 becomes (0 - 1 + 5) % 5 = 4.
				cur = (cur - 1 + noOfImages) % noOfImages;
				tv.setText("" + cur);
				img.setImageResource(mLargeIds[cur]);
				
				// Each step starts a new ad request.
				new showAdd().execute();

			}
		});

		/** Setup Next Button */
		Button next = (Button) findViewById(R.id.next);
		next.setBackgroundResource(R.drawable.right);
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				int cur = Integer.parseInt(tv.getText().toString());
				// Wraps past the last image, e.g. with 5 images, index 4 becomes (4 + 1) % 5 = 0.
				cur = (cur + 1) % noOfImages;
				tv.setText("" + cur);
				img.setImageResource(mLargeIds[cur]);
				
				new showAdd().execute();
			}
		});

		/** Gestures Defining and Detecting */
		gestureDetector = new GestureDetector(new MyGestureDetector());
		img.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returns the opposite of whether the gesture detector handled the event.
				return !gestureDetector.onTouchEvent(event);
			}
		});

		
		new showAdd().execute();
	}

	
	/** Menu Creation */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu, menu);
		return true;
	}

	/** Handling Slideshow Event */
	public void startSlideshow() {
		Intent i = new Intent(this, Slideshow.class);
		int cur = Integer.parseInt(tv.getText().toString());
		// Slideshow reads this "current" extra as its starting index.
		i.putExtra("current", cur);
		startActivity(i);
	}


	/** Handling Saving Event */
	 public boolean saveImage(int resid , String name, int shareFlag) {
		  // Copies the raw bytes of resid to <external root>/<name>/<name>.jpg, but only if that
		  // file does not exist yet. It then opens a share chooser when shareFlag is 1. It returns
		  // false only when reading the resource or writing the file throws. An existing file
		  // skips the write, the toast and the media scan.
		  File root = Environment.getExternalStorageDirectory();            
          File dir = new File(root.getAbsolutePath() + "/"+name+"/");
          
          if(dir.exists()==false) {
               dir.mkdirs();
          }
          
          File file = new File(dir, name+".jpg"); 
          
          if(file.exists()==false){
           InputStream fIn = getBaseContext().getResources().openRawResource(resid);
           byte[] buffer = null;
           try {
            // The buffer is sized by available() and filled by a single read, so the copy holds as
            // many bytes as the stream reports available when opened.
            buffer = new byte[fIn.available()];
            fIn.read(buffer);
            fIn.close();
           } catch (IOException e) {
            return false;
           }
           
           try {
    //This uses java.io.FileOutputStream 
            FileOutputStream save = new FileOutputStream(file);
            try {
             save.write(buffer);
             save.flush();
            } finally {
             save.close();
            }
    
            String path=file.getAbsolutePath();
            Context context = getApplicationContext();
            CharSequence text = "Image Saved As : "+ path;
            int duration = Toast.LENGTH_SHORT;
            
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
          
           } catch (FileNotFoundException e) {
            return false;
           } catch (IOException e) {
            return false;
           }
           
           // Asks the media scanner to index the new file so gallery apps can find it; this runs
           // only after a successful write.
           sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file)));
          
          }
          // Sharing the Image
          if(shareFlag == 1){
           // Sharing uses the file whether it was just written or was already there.
           try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // NO_HISTORY keeps the chooser's target off the back stack once left;
            // CLEAR_WHEN_TASK_RESET drops it when the task is reset.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(Intent.createChooser(i, "Send To"));
           } catch (Exception e) {
            // Reached on any exception from starting the chooser, such as when no activity accepts
            // ACTION_SEND for images.
            Context context = getApplicationContext();
            CharSequence text = "No Sharing Applications Found On Device" ;
            int duration = Toast.LENGTH_SHORT;
            
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
           }
          }
          return true;
	 }
	 
	 /** Handling Setting Wallpaper Event */ 
	 public void setAsWallpaper(){
		 // Runs the decode and scale work off the UI thread while a progress dialog is shown.
		 new setWallpaper().execute();
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	        
		        case R.id.save:
					int cur = Integer.parseInt(tv.getText().toString());
					// shareFlag 0 saves without sharing, and the boolean result is ignored. For
					// example, index 3 saves under a folder and file both named app_name followed
					// by 3.
					saveImage(mLargeIds[cur], name + cur, 0);
		            return true;
		            
		        case R.id.set:
		        	setAsWallpaper();
		            return true;
		            
		        case R.id.share:
					int share_cur = Integer.parseInt(tv.getText().toString());
					saveImage(mLargeIds[share_cur], name + share_cur, 1);
		            return true;
		            
		        case R.id.slideshow:
		        	startSlideshow();
		        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
	    }

	/** Detect Fling Gestures on the ImageView */
	class MyGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			int cur;
			try {
				// For example, a fling that moves 300 px vertically is rejected, because 300
				// exceeds 250.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// A leftward swipe steps back one image, using the same wraparound as the
					// Previous button.
					cur = Integer.parseInt(tv.getText().toString());
					cur = (cur - 1 + noOfImages) % noOfImages;
					tv.setText("" + cur);
					img.setImageResource(mLargeIds[cur]);
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					cur = Integer.parseInt(tv.getText().toString());
					// Adding noOfImages does not change the result here because cur + 1 is already
					// nonnegative, so this matches the Next button.
					cur = (cur + 1 + noOfImages) % noOfImages;
					tv.setText("" + cur);
					img.setImageResource(mLargeIds[cur]);

				}
			} catch (Exception e) {
			}
			// Any exception above, including a failed parse of the index, is discarded, and the
			// method returns false whether or not a swipe was handled.
			return false;
		}

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Locks the activity back to portrait after each configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Async Task for Setting Wallpaper */
	private class setWallpaper extends AsyncTask<Void, Bundle, Void> {
		ProgressDialog pDialog;
		Bitmap bitmap;
		/**
		 * Set in doInBackground and read in onPostExecute, which carries the scaled image between
		 * the two threads.
		 */
		Bitmap useThisBitmap;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work. The dialog cannot be cancelled, so
			// it stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(GalleryPage.this);
			pDialog.setMessage("Setting Wallpaper ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {
			int cur = Integer.parseInt(tv.getText().toString());
			InputStream fIn = getBaseContext().getResources()
					.openRawResource(mLargeIds[cur]);
			BufferedInputStream bis = new BufferedInputStream(fIn);
			bitmap = BitmapFactory.decodeStream(bis);
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stretches the image to the exact screen width and height in pixels without keeping
			// its aspect ratio, e.g. 720x1280 on a display of that size.
			useThisBitmap = Bitmap.createScaledBitmap(bitmap, dm.widthPixels,
					dm.heightPixels, true);

			return null;
		}

		@Override
		protected void onProgressUpdate(Bundle... progress) {

		}

		@Override
		protected void onPostExecute(Void progress) {

			WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(GalleryPage.this);
			try {
				// Runs on the UI thread once decoding has finished.
				myWallpaperManager.setBitmap(useThisBitmap);
				myWallpaperManager.suggestDesiredDimensions(dm.widthPixels,
						dm.heightPixels);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The dialog is dismissed even when setting the wallpaper throws, because that
			// exception is caught above.
			pDialog.dismiss();
		}

	}

	/** Async Task For Admob Activity */
	 private class showAdd extends AsyncTask<Void, Bundle, Void> {
		 
		 /**
		  * Built in doInBackground and loaded in onPostExecute on the UI thread.
		  */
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

	        // The view is looked up again on each load, and the shared adView field is overwritten
	        // each time.
	        adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(request);
	     }

	}
	 
}
