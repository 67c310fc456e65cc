package com.lantetec.lantetec;

import android.content.Context;
import android.provider.Settings;

public class CommonUtilities {
	public static boolean isHTTPs = true;

	// an ad unit id is saved in two parts
	public static String getban(String first, String second) {
		return first + second;
	}

	public static String getKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
