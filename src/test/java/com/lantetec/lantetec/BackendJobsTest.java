/*
 * Drives the refresh button and ad callbacks through the backend. Each test saves a unique id with
 * a nanoTime suffix, so the backend has no views for that user yet and every count starts at zero.
 * Passing time is faked by moving the saved timer back before an ad is closed, instead of
 * sleeping.
 */
package com.lantetec.lantetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.lantetec.lantetec.util.UserDataPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs that talk to the backend: they need its stand-in running (stubs/backend/with-backend). */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
	/**
	 * Thirty seconds in milliseconds; subtracted from the saved timer, it makes an ad look as if
	 * it opened that long ago.
	 */
	private static final long HALF_MINUTE = 30000;

	/**
	 * isHTTPs is static and outlives each test, so it is restored here in case a test set it to
	 * false.
	 */
	@After
	public void useHttps() {
		CommonUtilities.isHTTPs = true;
	}

	@Test
	public void refreshShowsAndSavesTodaysBalance() {
		Screen.save("unique_id", "refresh-" + System.nanoTime());
		Screen.save("todays_balance", "9.99");
		Screen.save("todays_ads", "5");
		MainActivity activity = Screen.start();
		CommonUtilities.isHTTPs = false;
		activity.findViewById(R.id.imgRefresh).performClick();
		// AsyncTask results reach the screen only at idle, so the progress dialog from the click
		// is still open at this point.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait...", shadowOf(dialog).getMessage());
		Screen.idle();
		assertFalse(dialog.isShowing());
		// A fresh id has no views on the backend, so the saved 9.99 and 5 are replaced by 0 x 0.05
		// = "0.00" and "0", on screen and in preferences.
		assertEquals("0.00", Screen.text(activity, R.id.txtTodayBalance));
		assertEquals("0", Screen.text(activity, R.id.txtUserAdView));
		assertEquals("0.00", UserDataPreferences.getTodaysBalance(activity));
		assertEquals("0", UserDataPreferences.getTodaysAds(activity));
	}

	@Test
	public void refreshWithoutUniqueIdLeavesTheScreen() {
		// No unique_id is saved here, so the refresh must leave the saved balance unchanged.
		Screen.save("todays_balance", "3.00");
		MainActivity activity = Screen.start();
		refresh(activity);
		assertEquals("3.00", Screen.text(activity, R.id.txtTodayBalance));
	}

	@Test
	public void bannerOpenedLongEnoughIsCredited() {
		Screen.save("unique_id", "banner-" + System.nanoTime());
		Screen.saveBannerKeys();
		MainActivity activity = Screen.start();
		AdListener banner = Screen.banner(activity, R.id.adView1).getAdListener();
		banner.onAdOpened();
		// The timer is moved back 30 s between open and close, so the banner looks open for half a
		// minute.
		UserDataPreferences.setTimer(activity, UserDataPreferences.getTimer(activity) - HALF_MINUTE);
		banner.onAdClosed();
		Screen.idle();
		assertEquals("Ad view credited: 1 today", ShadowToast.getTextOfLatestToast());
		refresh(activity);
		assertEquals("1", Screen.text(activity, R.id.txtUserAdView));
		// One credited view at 0.05 each gives "0.05".
		assertEquals("0.05", Screen.text(activity, R.id.txtTodayBalance));
	}

	@Test
	public void bannerClosedOutsideTheWindowIsNotCredited() {
		Screen.save("unique_id", "window-" + System.nanoTime());
		Screen.saveBannerKeys();
		MainActivity activity = Screen.start();
		AdListener banner = Screen.banner(activity, R.id.adView31).getAdListener();
		// This open and close has no time between them, so it is not credited.
		banner.onAdOpened();
		banner.onAdClosed();
		banner.onAdOpened();
		// Nine minutes (540000 ms) is too long to fall inside the crediting window, so this close
		// is not credited either and no toast appears.
		UserDataPreferences.setTimer(activity, UserDataPreferences.getTimer(activity) - 9 * 60000);
		banner.onAdClosed();
		Screen.idle();
		assertNull(ShadowToast.getLatestToast());
		refresh(activity);
		assertEquals("0", Screen.text(activity, R.id.txtUserAdView));
	}

	@Test
	public void interstitialIsCreditedOnlyAfterLeavingTheApp() {
		Screen.save("unique_id", "interstitial-" + System.nanoTime());
		Screen.save("key3_ids", "[\"c0\"]");
		Screen.save("key4_ids", "[\"d0\"]");
		MainActivity activity = Screen.start();
		AdListener listener = Screen.interstitial(activity).getAdListener();
		// Thirty seconds pass, but the user never left the app, so this close must not be
		// credited.
		UserDataPreferences.setTimer(activity, UserDataPreferences.getTimer(activity) - HALF_MINUTE);
		listener.onAdClosed();
		Screen.idle();
		assertNull(ShadowToast.getLatestToast());

		// Only after the ad reports leaving the app does a 30 s close earn the credit.
		listener.onAdLeftApplication();
		UserDataPreferences.setTimer(activity, UserDataPreferences.getTimer(activity) - HALF_MINUTE);
		listener.onAdClosed();
		Screen.idle();
		assertEquals("Ad view credited: 1 today", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks Refresh and lets the result reach the screen.
	 */
	private static void refresh(MainActivity activity) {
		activity.findViewById(R.id.imgRefresh).performClick();
		Screen.idle();
	}
}
