/*
 * Reads and writes the app's values in one private SharedPreferences file. Today's balance and ad
 * count are kept as strings, the timer as a long, the unique id as a string, and seven id lists as
 * JSON array text. Writes use apply, so readers in the same process see a new value at once while
 * the disk write happens later. Each call looks the file up again by name instead of keeping a
 * reference.
 */
package com.lantetec.lantetec.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

// The unique id and the id lists are saved by the app's registration.
public class UserDataPreferences {
	/**
	 * The test helper Screen writes straight into this same file name, so both must change
	 * together.
	 */
	private static final String PREFS_NAME = "user_data";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "0" until something is saved, so the screen shows 0 on a first start.
	 */
	public static String getTodaysBalance(Context context) {
		return getPreferences(context).getString("todays_balance", "0");
	}

	public static void saveTodaysBalance(Context context, String balance) {
		getPreferences(context).edit().putString("todays_balance", balance).apply();
	}

	public static String getTodaysAds(Context context) {
		return getPreferences(context).getString("todays_ads", "0");
	}

	public static void saveTodaysAds(Context context, String count) {
		getPreferences(context).edit().putString("todays_ads", count).apply();
	}

	/**
	 * A value of 0 means no timer has been saved.
	 */
	public static long getTimer(Context context) {
		return getPreferences(context).getLong("timer", 0);
	}

	public static void setTimer(Context context, long time) {
		getPreferences(context).edit().putLong("timer", time).apply();
	}

	/**
	 * Null until registration has saved an id; callers must handle that case.
	 */
	public static String getUniqueId(Context context) {
		return getPreferences(context).getString("unique_id", null);
	}

	public static JSONArray getBannerIds(Context context) {
		return getIds(context, "banner_ids");
	}

	public static JSONArray getFullscreenIds(Context context) {
		return getIds(context, "fullscreen_ids");
	}

	public static JSONArray getVideoIds(Context context) {
		return getIds(context, "video_ids");
	}

	public static JSONArray getKey1Ids(Context context) {
		return getIds(context, "key1_ids");
	}

	public static JSONArray getKey2Ids(Context context) {
		return getIds(context, "key2_ids");
	}

	public static JSONArray getKey3Ids(Context context) {
		return getIds(context, "key3_ids");
	}

	public static JSONArray getKey4Ids(Context context) {
		return getIds(context, "key4_ids");
	}

	/**
	 * Shared by the seven list getters. It returns null both when the key is absent and when the
	 * text is not a JSON array, so callers cannot tell the two cases apart.
	 */
	private static JSONArray getIds(Context context, String key) {
		String ids = getPreferences(context).getString(key, null);
		if (ids == null) {
			return null;
		}
		try {
			// For example, "[\"a0\",\"a1\"]" gives an array of length two, while "abc" or "{}"
			// throws and ends in the null below.
			return new JSONArray(ids);
		} catch (JSONException e) {
			return null;
		}
	}
}
