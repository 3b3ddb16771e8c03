/*
 * Runs on the UI thread. It loads the fetched HTML into the banner, using the fetch URL as the
 * base so that relative links and images resolve against the server. It then makes the banner
 * visible.
 */
package com.weltatro.android;

import android.view.View;

class ShowBannerRunnable implements Runnable {
	final BannerAdView1373232004 view;
	final String url;
	final String page;

	ShowBannerRunnable(BannerAdView1373232004 view, String url, String page) {
		this.view = view;
		this.url = url;
		this.page = page;
	}

	@Override
	public void run() {
		view.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null);
		view.setVisibility(View.VISIBLE);
	}
}
