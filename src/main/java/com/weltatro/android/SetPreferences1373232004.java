/*
 * Stores the current wall-clock time of an ad click in private shared preferences under
 * "timeOfClick". commit writes synchronously, so the value is saved before the caller goes on. A
 * later click overwrites the earlier one.
 */
package com.weltatro.android;

import android.content.Context;

class SetPreferences1373232004 {
	static final String PREFERENCES = "com.weltatro.android";
	static final String TIME_OF_CLICK = "timeOfClick";

	static void setTimeOfClick(Context context) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(TIME_OF_CLICK, System.currentTimeMillis()).commit();
	}
}
