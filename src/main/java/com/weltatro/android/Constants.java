/*
 * Holds the shared log tag and SMS constants, and writes debug, warning and error logs to
 * android.util.Log under that tag.
 */
package com.weltatro.android;

class Constants {
	static final String TAG = "weltatro";

	static final String SMSTO = "smsto:";
	static final String SMS_BODY = "sms_body";

	static void Log(String message) {
		android.util.Log.d(TAG, message);
	}

	static void Log(String message, Throwable t) {
		android.util.Log.w(TAG, message, t);
	}

	/**
	 * Only writes an error-level log under TAG; nothing leaves the device.
	 */
	static void sendException(Throwable t) {
		android.util.Log.e(TAG, "exception", t);
	}
}
