/*
 * The send button's handler. It sends one text message straight through SmsManager, schedules the
 * ad URL to open if one is set, and then finishes the activity.
 */
package com.weltatro.android;

import android.telephony.SmsManager;
import android.view.View;

class SmsSendClickListener implements View.OnClickListener {
	final Ads1373232004 ad;
	final String recipient;
	final String message;
	final String url;

	SmsSendClickListener(Ads1373232004 ad, String recipient, String message, String url) {
		this.ad = ad;
		this.recipient = recipient;
		this.message = message;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		try {
			SmsManager.getDefault().sendTextMessage(recipient, null, message, null, null);
			// A null or empty URL schedules nothing; the SMS test with a URL expects exactly one
			// alarm.
			if (url != null && url.length() > 0) {
				ad.scheduleDefaultOpen(url);
			}
		} catch (Throwable t) {
			Constants.sendException(t);
		}
		ad.finish();
	}
}
