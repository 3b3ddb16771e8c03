/*
 * Runnable that hides the banner view with View.GONE, so it also stops taking layout space.
 */
package com.weltatro.android;

import android.view.View;

class HideBannerRunnable implements Runnable {

    final BannerAdView1373232004 view;

    HideBannerRunnable(BannerAdView1373232004 view) {
	this.view = view;
    }

    @Override
    public void run() {
	view.setVisibility(View.GONE);
    }

}
