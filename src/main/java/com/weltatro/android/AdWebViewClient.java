/*
 * WebView client for the ad page. When a page finishes it shows the interstitial, arms the expiry
 * timer, reveals the banner and closes the loading dialog. Any link the page follows goes to an
 * external viewer, and the ad activity closes.
 */
package com.weltatro.android;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final Ads1373232004 ad;

	AdWebViewClient(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (ad.interstitialDialog != null) {
			ad.interstitialDialog.show();
			// expiryTime is in seconds on the uptime clock, so 30 posts expiryRunnable 30,000 ms
			// of uptime from now; zero or less sets no timer.
			if (ad.expiryTime > 0) {
				ad.handler.postAtTime(ad.expiryRunnable, SystemClock
						.uptimeMillis()
						+ ad.expiryTime * 1000);
			}
		}
		// The banner is revealed only when a handler also exists.
		if (ad.handler != null && ad.bannerLayout != null) {
			ad.bannerLayout.setVisibility(View.VISIBLE);
		}
		// A failed dismiss is reported through Constants.sendException and does not stop the rest
		// of the page-finished handling.
		try {
			if (ad.loadingDialog != null) {
				ad.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			Constants.sendException(e);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (ad.loadingDialog != null) {
				ad.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			Constants.sendException(e);
		}
		// Returns true only after the external view started, so on failure the WebView loads the
		// URL itself.
		boolean success = false;
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ad.startActivity(browserIntent);
			ad.finish();
			success = true;
		} catch (Throwable t) {
			Constants.sendException(t);
		}
		return success;
	}
}
