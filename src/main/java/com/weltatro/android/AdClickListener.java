/*
 * Handles the dialog's action button. It reports a click to Service1373232004 and stores the click
 * time. It then cancels any pending expiry, opens the ad URL as a new task and finishes the ad
 * activity.
 */
package com.weltatro.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AdClickListener implements DialogInterface.OnClickListener {
	final Ads1373232004 ad;
	final String url;

	AdClickListener(Ads1373232004 ad, String url) {
		this.ad = ad;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Intent service = new Intent(ad, Service1373232004.class);
		service.putExtra("type", "clicked");
		SetPreferences1373232004.setTimeOfClick(ad);
		// Copies every extra of the activity's launch intent after "type" was set, so a launch
		// extra named type replaces "clicked".
		service.putExtras(ad.getIntent());
		ad.startService(service);

		if (ad.handler != null) {
			ad.handler.removeCallbacks(ad.expiryRunnable);
		}
		// A failure to open the URL, such as no app handling it, is swallowed so that finish below
		// still runs.
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ad.startActivity(browserIntent);
		} catch (Throwable t) {
		}
		ad.finish();
	}
}
