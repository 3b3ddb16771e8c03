/*
 * Reports a push-box click for the creative, opens the url externally in a new task, then removes
 * the expiry callback and finishes the activity.
 */
package com.weltatro.android;

import android.content.Intent;
import android.net.Uri;

class ViewUrlRunnable implements Runnable {

	final String creativeId;
	final String url;
	final PushBoxInterface pushBox;

	ViewUrlRunnable(PushBoxInterface pushBox, String creativeId, String url) {
		this.pushBox = pushBox;
		this.creativeId = creativeId;
		this.url = url;
	}

	@Override
	public void run() {
		Intent service = new Intent(pushBox.activity, Service1373232004.class);
		service.putExtra("type", "clicked");
		SetPreferences1373232004.setTimeOfClick(pushBox.activity);
		service.putExtra("creativeid", creativeId);
		// Because these extras are added last, same-named keys from the launching intent win over
		// "clicked" and the creative id.
		service.putExtras(pushBox.activity.getIntent());
		pushBox.activity.startService(service);
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pushBox.activity.startActivity(browserIntent);
		} catch (Throwable t) {
		}
		pushBox.activity.handler
				.removeCallbacks(pushBox.activity.expiryRunnable);
		pushBox.activity.finish();
	}
}
