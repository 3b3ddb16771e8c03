/*
 * Runs on a worker thread. It downloads the server's "banner" page, then posts either a show or a
 * hide step to the view's UI thread. While the view is still attached, it schedules the next
 * refresh. The fetch URL is kept so that the show step can use it as the page's base URL.
 */
package com.weltatro.android;

import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BannerFetchRunnable implements Runnable {
	final BannerAdView1373232004 view;

	BannerFetchRunnable(BannerAdView1373232004 view) {
		this.view = view;
	}

	@Override
	public void run() {
		String url = null;
		String page = null;
		try {
			url = Service1373232004.getServer(view.getContext()) + "banner";
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Stops when read returns 0 or -1 (end of stream); the data is decoded as UTF-8
				// only after all bytes are collected.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				page = out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException | PackageManager.NameNotFoundException e) {
			Constants.Log("banner", e);
		}
		// An empty response is treated the same as a failure and hides the banner.
		if (page == null || page.length() == 0) {
			view.post(new HideBannerRunnable(view));
		} else {
			view.post(new ShowBannerRunnable(view, url, page));
		}
		// onDetachedFromWindow nulls uncaughtHandler, so a fetch that ends after detaching does
		// not restart the cycle.
		if (view.uncaughtHandler != null) {
			view.postDelayed(view.refreshRunnable, BannerAdView1373232004.REFRESH_INTERVAL);
		}
	}
}
