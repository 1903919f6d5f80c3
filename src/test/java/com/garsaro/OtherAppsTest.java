/*
 * Opens OtherApps through the Start screen's otherapps button, then clicks each of four rows and
 * checks that each one starts a market details intent, with the expected flags, for its own
 * package.
 */
package com.garsaro;

import static com.garsaro.StartTest.assertStorePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	@Test
	public void eachRowOpensTheStorePageOfItsOwnApp() {
		OtherApps other = StartTest.open(StartTest.start(), R.id.otherapps, OtherApps.class);
		assertStorePage(other, R.id.fb, "com.garsaro.fb");
		assertStorePage(other, R.id.fss, "com.garsaro.fss");
		assertStorePage(other, R.id.kk, "com.garsaro.kk");
		assertStorePage(other, R.id.bebo, "com.garsaro.bebo");
	}
}
