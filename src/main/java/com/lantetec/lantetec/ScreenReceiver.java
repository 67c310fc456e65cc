/*
 * A screen-off broadcast clears both shared ad flags in AppConstant; any other action leaves them
 * as they are.
 */
package com.lantetec.lantetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantetec.lantetec.util.AppConstant;

public class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			AppConstant.isAdOpened = false;
			AppConstant.isClickable = false;
		}
	}
}
