package com.garsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the app as the launcher does. */
	static Start start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Start.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Start.class, launch).setup().get();
	}

	/** Clicks a view of an activity and starts the activity that the click asked for. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		return started(from, type);
	}

	/** Starts the activity that an activity last asked for. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Picks an item of the options menu that an activity makes. */
	static void menu(Activity activity, int itemId) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
	}

	/** The request that an activity's ad view was last given. */
	static Object adRequest(Activity activity) {
		return ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request");
	}

	/** Asserts that a click of an activity's view started the store page of a package. */
	static void assertStorePage(Activity from, int viewId, String packageName) {
		from.findViewById(viewId).performClick();
		Intent store = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + packageName, store.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY, store.getFlags());
	}

	@Test
	public void launcherStartsStartWhoseButtonsOpenGalleryAndOtherApps() {
		Start start = start();
		open(start, R.id.gallery, GalleryPage.class);
		open(start, R.id.otherapps, OtherApps.class);
	}

	@Test
	public void rateOpensThisAppsStorePageOrSaysThereIsNoStore() {
		Start start = start();
		assertStorePage(start, R.id.rate, "com.garsaro");

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start.findViewById(R.id.rate).performClick();
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals("Market Application Not Installed!", ShadowToast.getTextOfLatestToast());
	}
}
