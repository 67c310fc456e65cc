/*
 * Test helper that prepares the app's saved values and then starts MainActivity the way its
 * launcher does. AsyncTasks run on the calling thread, and their posted results arrive only when
 * idle runs the main looper, so tests can check a state before and after idle. It reads the
 * fragment's full-screen ad and the banner views for the tests to drive.
 */
package com.lantetec.lantetec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its launcher does, after saving what the app's registration would have saved. */
final class Screen {
	static void save(String key, String value) {
		// Writes to the same "user_data" file that UserDataPreferences reads. commit writes
		// synchronously, so the value is there before start is called.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	static void saveBannerKeys() {
		// Three key1/key2 pairs for the joined banner ids, and five banner_ids entries, of which
		// the tests expect indexes 3 and 4 in use.
		save("key1_ids", "[\"a0\",\"a1\",\"a2\"]");
		save("key2_ids", "[\"b0\",\"b1\",\"b2\"]");
		save("banner_ids", "[\"x0\",\"x1\",\"x2\",\"x3\",\"x4\"]");
	}

	/** Starts MainActivity; the app's AsyncTasks then run at once, their results reaching the screen at idle(). */
	static MainActivity start() {
		// AsyncTask bodies now run inline on the calling thread instead of on a background pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivers whatever start posted to the main looper, such as the full-screen ad's load.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static InterstitialAd interstitial(MainActivity activity) {
		// Reads the fragment's private field named "interstitial" by reflection, so renaming that
		// field breaks these tests.
		return ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(android.R.id.content),
				"interstitial");
	}

	static AdView banner(MainActivity activity, int id) {
		// The banner is the container's first child; with no banner added, getChildAt gives null.
		return (AdView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
	}
}
