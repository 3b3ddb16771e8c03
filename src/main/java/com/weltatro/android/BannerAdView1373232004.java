/*
 * A WebView that shows a banner fetched from the ad server. Attaching it to a window creates the
 * exception handler and starts a background fetch. Each fetch schedules the next one
 * REFRESH_INTERVAL later, and detaching clears the handler and removes the pending refresh, which
 * ends the cycle.
 */
package com.weltatro.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BannerAdView1373232004 extends WebView {
	/**
	 * 60000 ms, so one fetch per minute while attached.
	 */
	static final long REFRESH_INTERVAL = 60000;

	BannerExceptionHandler uncaughtHandler;
	final Runnable refreshRunnable = new BannerRefreshRunnable(this);

	public BannerAdView1373232004(Context context) {
		super(context);
	}

	public BannerAdView1373232004(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		uncaughtHandler = new BannerExceptionHandler(this);
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		// BannerFetchRunnable checks this field for null to decide whether to schedule another
		// refresh, so clearing it stops the cycle.
		uncaughtHandler = null;
		removeCallbacks(refreshRunnable);
		super.onDetachedFromWindow();
	}

	void refresh() {
		Thread worker = new Thread(new BannerFetchRunnable(this));
		// Attaches the handler to the worker thread; after detaching, this is null.
		worker.setUncaughtExceptionHandler(uncaughtHandler);
		worker.start();
	}
}
