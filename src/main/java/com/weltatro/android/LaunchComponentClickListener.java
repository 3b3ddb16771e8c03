/*
 * Dialog handler that launches a named component of another package. It cancels the expiry timer,
 * reports the click, and builds an ACTION_VIEW intent aimed at packageName and componentClass. It
 * adds string extras and numeric flags from the stored data, hands the intent to startComponent,
 * and finishes.
 */
package com.weltatro.android;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

class LaunchComponentClickListener implements DialogInterface.OnClickListener {
	final String packageName;
	final String componentClass;
	final JSONArray extras;
	final String flags;
	final Ads1373232004 ad;

	LaunchComponentClickListener(Ads1373232004 ad, String componentClass,
			String packageName, JSONArray extras, String flags) {
		this.ad = ad;
		this.componentClass = componentClass;
		this.packageName = packageName;
		this.extras = extras;
		this.flags = flags;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (ad.handler != null) {
			ad.handler.removeCallbacks(ad.expiryRunnable);
		}
		// With no component class, the click only cancels expiry; nothing is reported and the
		// activity stays open.
		if (componentClass != null) {
			Intent service = new Intent(ad, Service1373232004.class);
			service.putExtra("type", "clicked");
			SetPreferences1373232004.setTimeOfClick(ad);
			service.putExtras(ad.getIntent());
			ad.startService(service);

			Intent comp = new Intent(Intent.ACTION_VIEW);
			comp.setComponent(new ComponentName(packageName, componentClass));
			try {
				if (extras != null) {
					// Each entry is an object with "key" and "value" strings, e.g.
					// {"key":"a","value":"b"} adds extra a=b; a malformed entry stops the loop,
					// and earlier extras are kept.
					for (int i = 0; i < extras.length(); i++) {
						JSONObject obj = extras.getJSONObject(i);
						comp.putExtra(obj.getString("key"),
								obj.getString("value"));
					}
				}
			} catch (Throwable t) {
			}
			// flags is a decimal string, e.g. "268435456" becomes 0x10000000,
			// FLAG_ACTIVITY_NEW_TASK; null or unparsable text leaves 0.
			int flagsInt = 0;
			if (flags != null) {
				try {
					flagsInt = Integer.parseInt(flags);
				} catch (Throwable t) {
				}
			}
			// setFlags replaces all flags, so it runs only for a non-zero value.
			if (flagsInt != 0) {
				comp.setFlags(flagsInt);
			}
			ad.startComponent(comp);

			ad.finish();
		}
	}
}
