/*
 * Robolectric tests of the offer screen that need no backend. Values saved through Screen.save
 * stand for what registration would store, and Screen.start opens the app. The tests then check
 * the shown text, tab colours, banner unit ids, the full-screen ad, partner links and the
 * broadcasts that clear the ad flags. The ad classes here load nothing, so ad events are played by
 * hand through their listeners.
 */
package com.lantetec.lantetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.lantetec.lantetec.util.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferScreenTest {
	/**
	 * The three tabs whose background colours assertTabSelected compares.
	 */
	private static final int[] TABS = { R.id.txtOffer, R.id.txtFull, R.id.txtMore };

	@Test
	public void opensWithSavedBalanceAndCountOnOfferTab() {
		Screen.save("todays_balance", "12.50");
		Screen.save("todays_ads", "7");
		MainActivity activity = Screen.start();
		// Saved strings are shown as stored, with no reformatting.
		assertEquals("12.50", Screen.text(activity, R.id.txtTodayBalance));
		assertEquals("7", Screen.text(activity, R.id.txtUserAdView));
		assertTabSelected(activity, R.id.txtOffer);
	}

	@Test
	public void placesFiveBannersWithSavedUnitIds() {
		Screen.saveBannerKeys();
		MainActivity activity = Screen.start();
		// The first three banners join key1 and key2 at the same index: "a0" + "b0" = "a0b0", up
		// to "a2b2".
		assertEquals("a0b0", Screen.banner(activity, R.id.adView1).getAdUnitId());
		assertEquals("a1b1", Screen.banner(activity, R.id.adView6).getAdUnitId());
		assertEquals("a2b2", Screen.banner(activity, R.id.adView10).getAdUnitId());
		// The last two banners take banner_ids[3] and banner_ids[4] directly, with no split parts.
		assertEquals("x3", Screen.banner(activity, R.id.adView31).getAdUnitId());
		assertEquals("x4", Screen.banner(activity, R.id.adView32).getAdUnitId());
		assertSame(AdSize.BANNER, Screen.banner(activity, R.id.adView32).getAdSize());
	}

	@Test
	public void opensWithoutBannersWhenNoKeysAreSaved() {
		MainActivity activity = Screen.start();
		// With nothing saved, the balance shows the preference default "0" and every banner
		// container stays empty.
		assertEquals("0", Screen.text(activity, R.id.txtTodayBalance));
		for (int id : new int[] { R.id.adView1, R.id.adView6, R.id.adView10, R.id.adView31, R.id.adView32 }) {
			assertEquals(0, ((ViewGroup) activity.findViewById(id)).getChildCount());
		}
	}

	@Test
	public void fullScreenAdShowsWhenLoadedAndFollowsTheTabs() {
		Screen.save("key3_ids", "[\"c0\"]");
		Screen.save("key4_ids", "[\"d0\"]");
		Screen.save("fullscreen_ids", "[\"f0\"]");
		MainActivity activity = Screen.start();
		InterstitialAd interstitial = Screen.interstitial(activity);
		assertEquals("c0d0", interstitial.getAdUnitId());
		// Screen.start idles after loadAd has posted its load, so the ad already counts as loaded
		// here.
		assertTrue(interstitial.isLoaded());

		AdListener fragmentListener = interstitial.getAdListener();
		int[] shown = { 0 };
		// The counting listener replaces the fragment's listener, so the ad's onAdOpened now
		// reaches this counter.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				shown[0]++;
			}
		});
		// Replaying the load through the fragment's own listener makes it call show(), which opens
		// the ad once.
		fragmentListener.onAdLoaded();
		assertEquals(1, shown[0]);
		// Tapping More shows the already loaded ad again, so the count goes to 2.
		activity.findViewById(R.id.txtMore).performClick();
		assertEquals(2, shown[0]);

		activity.findViewById(R.id.txtFull).performClick();
		Screen.idle();
		// Tapping Full builds a new full-screen ad with the same "c0d0" unit and loads it, ready
		// once idle has run.
		assertNotSame(interstitial, Screen.interstitial(activity));
		assertEquals("c0d0", Screen.interstitial(activity).getAdUnitId());
		assertTrue(Screen.interstitial(activity).isLoaded());
	}

	@Test
	public void tappedTabStandsOut() {
		Screen.save("fullscreen_ids", "[\"f0\"]");
		MainActivity activity = Screen.start();
		// Each tap must make only that tab white and leave the other two light.
		for (int tab : new int[] { R.id.txtMore, R.id.txtFull, R.id.txtOffer }) {
			activity.findViewById(tab).performClick();
			assertTabSelected(activity, tab);
		}
	}

	@Test
	public void partnerLinksOpenTheirPages() {
		Screen.saveBannerKeys();
		MainActivity activity = Screen.start();
		// adView7 and adView9 lead to the same page, so the test expects that page twice.
		int[] links = { R.id.adView2, R.id.adView3, R.id.adView4, R.id.adView5, R.id.adView7, R.id.adView8, R.id.adView9 };
		String[] pages = { "http://u.laaptu.com/login1.action?refUserLink=sampleuser",
				"http://www.freetalkie.com/signup.asp?ref=00000-0000000", "http://www.amulyam.in/",
				"https://www.onestoprecharge.com/", "http://ezrecharge.in/", "http://recharge.oneindia.com/",
				"http://ezrecharge.in/" };
		for (int i = 0; i < links.length; i++) {
			activity.findViewById(links[i]).performClick();
			// Each click must start exactly one view intent, which is taken from the queue before
			// the next click.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(pages[i], intent.getDataString());
		}
	}

	@Test
	public void homeAndRecentAppsClearTheAdFlags() {
		MainActivity activity = Screen.start();
		// Both the home and recent-apps reasons must clear both flags.
		for (String reason : new String[] { "homekey", "recentapps" }) {
			AppConstant.isAdOpened = true;
			AppConstant.isClickable = true;
			activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
			Screen.idle();
			assertFalse(AppConstant.isAdOpened);
			assertFalse(AppConstant.isClickable);
		}
		AppConstant.isAdOpened = true;
		// Any other reason, such as "assist", must leave the flags set.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "assist"));
		Screen.idle();
		assertTrue(AppConstant.isAdOpened);
	}

	@Test
	public void screenOffClearsTheAdFlags() {
		MainActivity activity = Screen.start();
		AppConstant.isAdOpened = true;
		// Screen-on is ignored; only screen-off clears the flags.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Screen.idle();
		assertTrue(AppConstant.isAdOpened);
		assertTrue(AppConstant.isClickable);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Screen.idle();
		assertFalse(AppConstant.isAdOpened);
		assertFalse(AppConstant.isClickable);
	}

	@Test
	public void recreatedViewKeepsOneReceiverEach() {
		MainActivity activity = Screen.start();
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment fragment = manager.findFragmentById(android.R.id.content);
		// Detaching and then attaching the fragment tears its view down and builds it again.
		manager.beginTransaction().detach(fragment).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(fragment).commit();
		manager.executePendingTransactions();
		for (String action : new String[] { Intent.ACTION_SCREEN_OFF, Intent.ACTION_CLOSE_SYSTEM_DIALOGS }) {
			// Exactly one receiver for each action proves that tearing the view down unregisters
			// what building it registered.
			assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(action)).size());
		}
	}

	private static void assertTabSelected(MainActivity activity, int selected) {
		for (int tab : TABS) {
			// The selected tab must be white and every other tab lightactionbar.
			int expected = activity.getResources().getColor(tab == selected ? R.color.white : R.color.lightactionbar);
			assertEquals(expected, ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor());
		}
	}
}
