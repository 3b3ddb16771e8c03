/*
 * Uncaught-exception handler whose only action, for any thread or throwable, is clearing the
 * banner view's uncaughtHandler field.
 */
package com.weltatro.android;

class BannerExceptionHandler implements Thread.UncaughtExceptionHandler {

    final BannerAdView1373232004 view;

    BannerExceptionHandler(BannerAdView1373232004 view) {
	this.view = view;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
	view.uncaughtHandler = null;
    }

}
