/*
 * Robolectric tests of Slideshow, opened from GalleryPage's slideshow menu item. The fake clock of
 * the main looper is advanced to check timed stepping, stopping on back, and pausing while the
 * activity is stopped. Two dialog settings are also checked: they are kept in default
 * SharedPreferences under the keys delay and fit. AsyncTasks run inline, as in the gallery tests.
 * The slideshow begins at the picture after the gallery's; for example, it shows 1 when the
 * gallery shows 0, and 0 when the gallery shows 28.
 */
package com.garsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

	GalleryPage gallery;

	@Before
	public void openGallery() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gallery = StartTest.open(StartTest.start(), R.id.gallery, GalleryPage.class);
	}

	/**
	 * Each call builds a new Slideshow from the intent that the menu item started, so it reads the
	 * stored settings afresh.
	 */
	Slideshow slideshow() {
		StartTest.menu(gallery, R.id.slideshow);
		return StartTest.started(gallery, Slideshow.class);
	}

	static ImageView image(Slideshow slideshow) {
		return (ImageView) slideshow.findViewById(R.id.iv);
	}

	static void assertShows(Slideshow slideshow, int index) {
		// Checks against GalleryPage.mLargeIds, not R.array.pictures.
		assertEquals(GalleryPage.mLargeIds[index].intValue(), shadowOf(image(slideshow).getDrawable()).getCreatedFromResId());
	}

	static void waitMillis(long millis) {
		// Advances the fake clock by millis and runs each message that falls due by then.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Picks an item of the dialog that a menu item of the slideshow opens. */
	static void choose(Slideshow slideshow, int menuItem, int choice) {
		StartTest.menu(slideshow, menuItem);
		// Picks the dialog's list item by its position.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
	}

	static int pref(String key) {
		// -1 means the key was never written.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1);
	}

	@Test
	public void slideshowStepsEveryFiveSecondsWrapsAndStopsOnBack() {
		// Moves the gallery to 28, so the slideshow must wrap and start at 0.
		gallery.findViewById(R.id.prev).performClick();
		long opening = SystemClock.uptimeMillis();
		Slideshow slideshow = slideshow();
		long opened = SystemClock.uptimeMillis();
		assertShows(slideshow, 0);
		Object ad = StartTest.adRequest(slideshow);
		// The two timestamps bracket the moment the timer starts. There is no step before 5000 ms
		// from the earliest start, and one by 5000 ms from the latest.
		waitMillis(opening + 4999 - SystemClock.uptimeMillis());
		assertShows(slideshow, 0);
		waitMillis(opened + 5000 - SystemClock.uptimeMillis());
		assertShows(slideshow, 1);
		assertNotSame(ad, StartTest.adRequest(slideshow));

		// After back, 20 seconds pass with no step.
		slideshow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitMillis(20000);
		assertShows(slideshow, 1);
	}

	@Test
	public void slideshowWaitsWhileLeftAndGoesOnWhenBack() {
		StartTest.menu(gallery, R.id.slideshow);
		// Builds the slideshow by hand to keep its controller for the lifecycle calls.
		ActivityController<Slideshow> left = Robolectric.buildActivity(Slideshow.class, shadowOf(gallery).getNextStartedActivity()).setup();
		left.pause().stop();
		waitMillis(20000);
		assertShows(left.get(), 1);
		left.restart().resume();
		// After resuming, one full delay of 5000 ms brings exactly one step, from 1 to 2.
		waitMillis(5000);
		assertShows(left.get(), 2);
	}

	@Test
	public void transitTimeIsKeptAndTakesEffectFromTheNextStep() {
		Slideshow slideshow = slideshow();
		// Choice 0 stores 3 under delay. The step already scheduled still takes 5000 ms, reaching
		// 2, and the next one takes 3000 ms, reaching 3.
		choose(slideshow, R.id.change_time, 0);
		assertEquals(3, pref("delay"));
		waitMillis(5000);
		assertShows(slideshow, 2);
		waitMillis(3000);
		assertShows(slideshow, 3);

		// A new slideshow starts at 1 again and uses the stored 3 seconds from its first step.
		Slideshow next = slideshow();
		waitMillis(3000);
		assertShows(next, 2);
	}

	@Test
	public void fitIsAppliedAtOnceAndKept() {
		Slideshow slideshow = slideshow();
		assertEquals(ScaleType.FIT_XY, image(slideshow).getScaleType());
		// The default is FIT_XY. Choice 1 switches to CENTER_CROP at once, stores 1 under fit, and
		// a new slideshow reads it back.
		choose(slideshow, R.id.choose_fit, 1);
		assertEquals(ScaleType.CENTER_CROP, image(slideshow).getScaleType());
		assertEquals(1, pref("fit"));
		assertEquals(ScaleType.CENTER_CROP, image(slideshow()).getScaleType());
	}
}
