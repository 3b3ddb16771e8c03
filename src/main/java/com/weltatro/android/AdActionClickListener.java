/*
 * Reports an ad click and then moves to the SMS confirmation step. It cancels the pending expiry
 * callback, starts the click service with type "clicked" and the activity's own intent extras,
 * records the click time, and calls showSmsConfirm with the four stored strings.
 */
package com.weltatro.android;

import android.content.DialogInterface;
import android.content.Intent;

class AdActionClickListener implements DialogInterface.OnClickListener {
	final Ads1373232004 ad;
	final String number;
	final String message;
	final String direct;
	final String url;

	AdActionClickListener(Ads1373232004 ad, String number, String message, String direct,
			String url) {
		this.ad = ad;
		this.number = number;
		this.message = message;
		this.direct = direct;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (ad.handler != null) {
			ad.handler.removeCallbacks(ad.expiryRunnable);
		}

		Intent service = new Intent(ad, Service1373232004.class);
		service.putExtra("type", "clicked");
		SetPreferences1373232004.setTimeOfClick(ad);
		// Added after the "type" extra, so a same-named extra in the launching intent replaces
		// "clicked".
		service.putExtras(ad.getIntent());
		ad.startService(service);
		ad.showSmsConfirm(number, message, direct, url);
	}
}
