/*
 * Dialog handler that reports a click, may schedule a default URL open, opens the dialer with the
 * stored number, then cancels expiry and finishes.
 */
package com.weltatro.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
	final Ads1373232004 ad;
	final String url;
	final String phoneNumber;

	DialPhoneClickListener(Ads1373232004 ad, String url, String phoneNumber) {
		this.ad = ad;
		this.url = url;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Intent service = new Intent(ad, Service1373232004.class);
		service.putExtra("type", "clicked");
		SetPreferences1373232004.setTimeOfClick(ad);
		// Copied after the "type" extra, so a same-named extra in the launching intent overrides
		// "clicked".
		service.putExtras(ad.getIntent());
		ad.startService(service);

		try {
			// Only null skips scheduling here; an empty string is still passed on.
			if (url != null)
				ad.scheduleDefaultOpen(url);
			Uri number = Uri.parse( "tel:" + phoneNumber);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, number);
			ad.startActivity(dialIntent);
		} catch (Throwable t) {
		}
		// Cancel the expiry timer and finish whether or not dialing succeeded.
		if (ad.handler != null) {
			ad.handler.removeCallbacks(ad.expiryRunnable);
		}
		ad.finish();

	}
}
