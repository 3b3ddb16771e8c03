/*
 * Launches the ad on a finger lift, then cancels the expiry and finishes the activity.
 */
package com.weltatro.android;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
	final Ads1373232004 ad;

	AdTouchListener(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Setting clicked first makes every later lift do nothing, as the interstitial test checks
		// with a second tap.
		if (event.getAction() == MotionEvent.ACTION_UP && !ad.clicked) {
			ad.clicked = true;
			if (ad.handler != null) {
				ad.handler.removeCallbacks(ad.expiryRunnable);
			}
			ad.launchAd();
			ad.finish();
		}
		// Returns true for every event, so the view never handles touches itself.
		return true;
	}
}
