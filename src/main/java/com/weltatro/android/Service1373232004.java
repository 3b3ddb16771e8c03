/*
 * Reports ad events to the server in the background. Each intent's "type" extra picks the path
 * under the server address. All of its extras, including type, become the URL-encoded query
 * string. Only the response status is fetched and logged, and every failure is logged instead of
 * thrown.
 */
package com.weltatro.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Service1373232004 extends IntentService {
	static final String SERVER = "com.weltatro.android.SERVER";

	public Service1373232004() {
		super("Service1373232004");
	}

	// The ad server's address, from the application's meta-data.
	static String getServer(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(SERVER);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			StringBuilder query = new StringBuilder();
			for (String key : extras.keySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// String.valueOf turns non-string extras, such as booleans or ints, into text
				// before encoding.
				query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(extras.get(key)), "UTF-8"));
			}
			URL url = new URL(getServer(this) + intent.getStringExtra("type") + "?" + query);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				// getResponseCode is what actually sends the request; the body is never read.
				Constants.Log("report " + url + ": " + connection.getResponseCode());
			} finally {
				connection.disconnect();
			}
		} catch (Throwable t) {
			Constants.Log("report failed", t);
		}
	}
}
