/*
 * A plain WebView subclass; the web ad test expects the in-app page to be of this type.
 */
package com.weltatro.android;

import android.content.Context;
import android.webkit.WebView;

class CustomWebView1373232004 extends WebView {
	CustomWebView1373232004(Context context) {
		super(context);
	}
}
