package com.weltatro.android;

import android.net.Uri;

import java.util.Set;

class Constants {
	static final String TAG = "weltatro";

	static final String ANDROID_PERMISSION_SEND_SMS = "android.permission.SEND_SMS";
	static final String ANDROID_PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";
	static final String ANDROID_PERMISSION_VIBRATE = "android.permission.VIBRATE";
	static final String ANDROID_INTENT_ACTION_SENDTO = "android.intent.action.SENDTO";
	static final String SMSTO = "smsto:";
	static final String SMS_BODY = "sms_body";

	static void Log(String message) {
		android.util.Log.d(TAG, message);
	}

	static void Log(String message, Throwable t) {
		android.util.Log.w(TAG, message, t);
	}

	static void sendException(Throwable t) {
		android.util.Log.e(TAG, "exception", t);
	}

	static Set<String> getQueryParameterNames(Uri uri) {
		return uri.getQueryParameterNames();
	}
}
