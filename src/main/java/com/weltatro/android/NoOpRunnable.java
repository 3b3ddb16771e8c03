/*
 * Runnable whose run method does nothing; it only stores the banner view it is given.
 */
package com.weltatro.android;

class NoOpRunnable implements Runnable {
    final BannerAdView1373232004 view;

    NoOpRunnable(BannerAdView1373232004 view) {
	this.view = view;
    }

    @Override
    public void run() {
    }

}
