/*
 * Holds the process-wide ad flags and small helpers: a check that the app came from the Play
 * Store, a device-info writer for request JSON, and a short toast.
 */
package com.lantetec.lantetec.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONStringer;

public class AppConstant {
	public static boolean isAdOpened, isClickable;

	public static boolean isDownloadFromStore(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// A null installer, such as for a sideloaded install, gives false.
		return "com.android.vending".equals(installer);
	}

	/**
	 * Writes three key/value pairs into an object the caller has already opened and must close
	 * itself.
	 */
	public static void setDeviceInfo(JSONStringer jsonStringer, Context context) throws JSONException {
		jsonStringer.key("brand").value(Build.BRAND)
				.key("model").value(Build.MODEL)
				.key("os_version").value(Build.VERSION.RELEASE);
	}

	public static void showToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
