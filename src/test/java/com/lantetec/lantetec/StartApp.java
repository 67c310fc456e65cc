package com.lantetec.lantetec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: saves the values given as -Dname=value (what the app's
 * registration would have saved), opens MainActivity, prints what the offer screen shows, then taps Refresh.
 * Not a test: Maven runs it only when named, with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		for (String key : new String[] { "unique_id", "todays_balance", "todays_ads", "banner_ids", "fullscreen_ids",
				"video_ids", "key1_ids", "key2_ids", "key3_ids", "key4_ids" }) {
			if (System.getProperty(key) != null) {
				Screen.save(key, System.getProperty(key));
			}
		}
		MainActivity activity = Screen.start();
		print("Offer screen opened", activity);
		activity.findViewById(R.id.imgRefresh).performClick();
		Screen.idle();
		print("After Refresh", activity);
	}

	private static void print(String when, MainActivity activity) {
		System.out.println(when + ": today's balance " + Screen.text(activity, R.id.txtTodayBalance)
				+ ", today's ad views " + Screen.text(activity, R.id.txtUserAdView));
	}
}
