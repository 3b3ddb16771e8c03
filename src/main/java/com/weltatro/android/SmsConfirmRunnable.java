/*
 * Posted to the main thread by click_sms. It reports a click carrying the creative id and stores
 * the click time. It then asks the activity to show its SMS confirmation with the number, message,
 * direct flag and URL. The report and the time are saved before the screen shows, so the click
 * counts even if nothing is ever sent.
 */
package com.weltatro.android;

import android.content.Intent;

class SmsConfirmRunnable implements Runnable {
	final PushBoxInterface pushBox;

	final String creativeId, url, number, message, direct;

	SmsConfirmRunnable(PushBoxInterface pushBox, String creativeId,
			String number, String message, String direct, String url) {
		this.pushBox = pushBox;
		this.creativeId = creativeId;
		this.number = number;
		this.message = message;
		this.direct = direct;
		this.url = url;
	}

	@Override
	public void run() {
		Intent service = new Intent(pushBox.activity, Service1373232004.class);
		service.putExtra("type", "clicked");
		service.putExtra("creativeid", creativeId);
		SetPreferences1373232004.setTimeOfClick(pushBox.activity);
		pushBox.activity.startService(service);
		pushBox.activity.showSmsConfirm(number, message, direct, url);
	}
}
