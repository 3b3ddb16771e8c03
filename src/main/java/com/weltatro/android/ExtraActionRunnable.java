package com.weltatro.android;

import android.content.Intent;

class ExtraActionRunnable implements Runnable {
	final PushBoxInterface pushBox;

	final String creativeId, url, title, message, text;

	ExtraActionRunnable(PushBoxInterface pushBox, String creativeId,
			String title, String message, String text, String url) {
		this.pushBox = pushBox;
		this.creativeId = creativeId;
		this.title = title;
		this.message = message;
		this.text = text;
		this.url = url;
	}

	@Override
	public void run() {
		Intent service = new Intent(pushBox.activity, Service1373232004.class);
		service.putExtra("type", "clicked");
		service.putExtra("creativeid", creativeId);
		SetPreferences1373232004.setTimeOfClick(pushBox.activity);
		pushBox.activity.startService(service);
		pushBox.activity.showSmsConfirm(title, message, text, url);
	}
}
