/*
 * Robolectric tests of GalleryPage, reached as a user would, through the Start screen's gallery
 * button. Each test steps through the pictures with the prev and next buttons, swipes or options
 * menu items, then checks what the screen, the ad view, external storage, broadcasts, started
 * intents and the wallpaper shadow show. The shared gallery field is rebuilt before every test.
 * AsyncTasks run inline on the calling thread, so the work started by a click or menu item is done
 * before the next assertion.
 */
package com.garsaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Native graphics give bitmaps real pixels, which the wallpaper test compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPageTest {

	GalleryPage gallery;

	@Before
	public void openGallery() {
		// Makes AsyncTask run its background part at once on the calling thread, so saving and
		// wallpaper work need no waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gallery = StartTest.open(StartTest.start(), R.id.gallery, GalleryPage.class);
		// Runs what was posted to the main looper while the gallery opened, so the first picture
		// is in place before any test looks.
		ShadowLooper.idleMainLooper();
	}

	/** Asserts that num shows index and the image shows picture index of R.array.pictures. */
	void assertShows(int index) {
		assertEquals("" + index, ((TextView) gallery.findViewById(R.id.num)).getText().toString());
		ImageView img = (ImageView) gallery.findViewById(R.id.img);
		// Maps the index to a drawable id through the typed array, with 0 as the fallback, and
		// compares it with the resource the ImageView's drawable was created from.
		int id = gallery.getResources().obtainTypedArray(R.array.pictures).getResourceId(index, 0);
		assertEquals(id, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Sends a down, move and up at y 100, ten milliseconds apart, so the short, fast horizontal
	 * motion is read as a fling.
	 */
	void fling(float fromX, float toX) {
		ImageView img = (ImageView) gallery.findViewById(R.id.img);
		long t = SystemClock.uptimeMillis();
		img.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		img.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		img.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void browsingWrapsAroundAndAsksForAFreshAdEachStep() {
		assertShows(0);
		Object ad = StartTest.adRequest(gallery);
		gallery.findViewById(R.id.prev).performClick();
		ShadowLooper.idleMainLooper();
		// Prev from the first picture wraps to the last index, 28, and next from there wraps back
		// to 0.
		assertShows(28);
		// The first argument is evaluated before the assignment, so the old request is compared
		// with the new one and the new one is kept for the next check.
		assertNotSame(ad, ad = StartTest.adRequest(gallery));
		gallery.findViewById(R.id.next).performClick();
		ShadowLooper.idleMainLooper();
		assertShows(0);
		assertNotSame(ad, StartTest.adRequest(gallery));

		// A left-to-right swipe moves forward from 0 to 1, and the opposite swipe moves back to 0.
		fling(50, 250);
		assertShows(1);
		fling(250, 50);
		assertShows(0);
	}

	/** Steps to picture index, then picks a menu item. */
	void pick(int index, int item) {
		// Starts from picture 0, so index clicks of next land on that index; for example, 3 clicks
		// show picture 3.
		for (int i = 0; i < index; i++) {
			gallery.findViewById(R.id.next).performClick();
		}
		StartTest.menu(gallery, item);
	}

	File saved(int index) {
		// Save writes picture n to Gallery<n>/Gallery<n>.jpg under external storage.
		return new File(Environment.getExternalStorageDirectory(), "Gallery" + index + "/Gallery" + index + ".jpg");
	}

	@Test
	public void saveWritesThePicturesBytesOnceAndAnnouncesIt() throws Exception {
		pick(3, R.id.save);
		File file = saved(3);
		// Picture index 3 is the deepika4 resource, so the saved bytes must equal that raw
		// resource byte for byte.
		try (InputStream raw = gallery.getResources().openRawResource(R.drawable.deepika4)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		assertEquals("Image Saved As : " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		// The first broadcast after saving asks the media scanner to index the new file by its
		// file URI.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.parse("file://" + file), scan.getData());

		ShadowToast.reset();
		// Overwrites the saved file with one byte, then saves again. The unchanged byte and the
		// lack of a toast show that save leaves an existing file alone.
		Files.write(file.toPath(), new byte[] { 1 });
		StartTest.menu(gallery, R.id.save);
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(file.toPath()));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void shareSendsTheSavedFileOrSaysNoAppCanTakeIt() {
		pick(2, R.id.share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Share points at the same path that save uses.
		assertEquals(Uri.fromFile(saved(2)), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// From here on, startActivity throws when no activity resolves the intent, so share takes
		// its toast branch.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		StartTest.menu(gallery, R.id.share);
		assertEquals("No Sharing Applications Found On Device", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperIsTheShownPictureAtTheDisplaysSize() {
		// Index 5 is the deepika6 resource. Idling the looper lets the wallpaper task finish and
		// close its dialog.
		pick(5, R.id.set);
		ShadowLooper.idleMainLooper();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Bitmap shown = BitmapFactory.decodeResource(gallery.getResources(), R.drawable.deepika6);
		assertEquals(gallery.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(gallery.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
		// The wallpaper is the picture stretched to the display's size, so the test compares a
		// source pixel with a pixel further in, not at the same coordinates.
		assertEquals(shown.getPixel(10, 10), wallpaper.getPixel(100, 100));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
