/*
 * Reports a push-box click and then opens the phone dialer. It starts the click service with type
 * "clicked" and the creative id, records the click time, may schedule a default URL open, dials,
 * and finally finishes the activity.
 */
package com.weltatro.android;

import android.content.Intent;
import android.net.Uri;

class CallPhoneRunnable implements Runnable {
	final PushBoxInterface pushBox;

	final String creativeId;
	final String phoneNumber;
	final String url;

	CallPhoneRunnable(PushBoxInterface pushBox,
			String creativeId, String url, String phoneNumber) {
		this.pushBox = pushBox;
		this.creativeId = creativeId;
		this.url = url;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		Intent service = new Intent(pushBox.activity,
				Service1373232004.class);
		service.putExtra("type", "clicked");
		service.putExtra("creativeid", creativeId);
		SetPreferences1373232004.setTimeOfClick(pushBox.activity);
		pushBox.activity.startService(service);
		try {
			// A null or empty url skips scheduling, and the dial still happens.
			if (url != null && url.length() > 0) {
				pushBox.activity.scheduleDefaultOpen(url);
			}
			// ACTION_DIAL only fills in the number; placing the call is left to the user. Errors
			// here are ignored, so finish still runs.
			Uri number = Uri.parse("tel:" + phoneNumber);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,
					number);
			pushBox.activity.startActivity(dialIntent);
		} catch (Throwable t) {
		}
		pushBox.activity.finish();
	}
}
