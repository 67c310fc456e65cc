/*
 * Stores the screen width in pixels in a static field for other code to read. On first creation it
 * adds OfferFragment as the whole content; on re-creation the restored fragment is reused, so it
 * is never added twice.
 */
package com.lantetec.lantetec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lantetec.lantetec.offer.OfferFragment;

public class MainActivity extends FragmentActivity {
	public static int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new OfferFragment(), OfferFragment.TAG).commit();
		}
	}
}
