/*
 * Turns the system's close-system-dialogs broadcast into home-button callbacks, using its "reason"
 * extra: "homekey" calls onHomePressed, "recentapps" calls onHomeLongPressed, and any other reason
 * is ignored. Set a listener before startWatch, because onReceive calls it without a null check.
 * Call stopWatch only after startWatch, since it unregisters whichever receiver startWatch created
 * last.
 */
package com.lantetec.lantetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {
	private final Context context;
	private OnHomePressedListener listener;
	private BroadcastReceiver receiver;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				if ("homekey".equals(reason)) {
					listener.onHomePressed();
				} else if ("recentapps".equals(reason)) {
					listener.onHomeLongPressed();
				}
			}
		};
		// Each call builds and registers a new receiver and replaces the reference, so two starts
		// leave the first receiver registered and beyond stopWatch's reach.
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		context.unregisterReceiver(receiver);
	}
}
