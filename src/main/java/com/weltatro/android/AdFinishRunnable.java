/*
 * Finishes the given ad activity whenever it is run, for example when posted with a delay.
 */
package com.weltatro.android;

class AdFinishRunnable implements Runnable {
	final Ads1373232004 ad;

	AdFinishRunnable(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public void run() {
		ad.finish();
	}
}
