/*
 * Runnable whose only action is calling refresh on the banner view it was built with.
 */
package com.weltatro.android;

class BannerRefreshRunnable implements Runnable {

    final BannerAdView1373232004 view;

    BannerRefreshRunnable(BannerAdView1373232004 view) {
	this.view = view;
    }

    @Override
    public void run() {
	view.refresh();
    }

}
