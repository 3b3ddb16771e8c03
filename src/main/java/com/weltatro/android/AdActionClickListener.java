package com.weltatro.android;

import android.content.DialogInterface;
import android.content.Intent;

class AdActionClickListener implements DialogInterface.OnClickListener {
	final Ads1373232004 ad;
	final String url;
	final String title;
	final String message;
	final String text;

	AdActionClickListener(Ads1373232004 ad, String url, String title, String message,
			String text) {
		this.ad = ad;
		this.url = url;
		this.title = title;
		this.message = message;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (ad.handler != null) {
			ad.handler.removeCallbacks(ad.expiryRunnable);
		}

		Intent service = new Intent(ad, Service1373232004.class);
		service.putExtra("type", "clicked");
		SetPreferences1373232004.setTimeOfClick(ad);
		service.putExtras(ad.getIntent());
		ad.startService(service);
		ad.showSmsConfirm(url, title, message, text);
	}
}
