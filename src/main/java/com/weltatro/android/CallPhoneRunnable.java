package com.weltatro.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

class CallPhoneRunnable implements Runnable {
	final PushBoxInterface pushBox;

	final String creativeId;
	final String phoneNumber;
	final String url;
	final String direct;

	CallPhoneRunnable(PushBoxInterface pushBox, String direct,
			String creativeId, String url, String phoneNumber) {
		this.pushBox = pushBox;
		this.direct = direct;
		this.creativeId = creativeId;
		this.url = url;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		if ("true".equals(direct)
				&& pushBox.activity.getPackageManager().checkPermission(
						Manifest.permission.CALL_PHONE,
						pushBox.activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			Intent service = new Intent(pushBox.activity,
					Service1373232004.class);
			service.putExtra("type", "clicked");
			service.putExtra("creativeid", creativeId);
			SetPreferences1373232004.setTimeOfClick(pushBox.activity);

			pushBox.activity.startService(service);

			try {
				if (url != null && url.length() > 0) {
					pushBox.activity.scheduleDefaultOpen(url);
				}
				Uri number = Uri.parse("tel:" + phoneNumber);
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						number);
				pushBox.activity.startActivity(dialIntent);
			} catch (Throwable t) {
			}
			pushBox.activity.finish();
		} else {
			Intent service = new Intent(pushBox.activity,
					Service1373232004.class);
			service.putExtra("type", "clicked");
			service.putExtra("creativeid", creativeId);
			SetPreferences1373232004.setTimeOfClick(pushBox.activity);
			pushBox.activity.startService(service);
			try {
				if (url != null && url.length() > 0) {
					pushBox.activity.scheduleDefaultOpen(url);
				}
				Uri number = Uri.parse("tel:" + phoneNumber);
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						number);
				pushBox.activity.startActivity(dialIntent);
			} catch (Throwable t) {
			}
			pushBox.activity.finish();
		}
	}
}
