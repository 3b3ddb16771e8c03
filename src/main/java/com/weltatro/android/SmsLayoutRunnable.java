/*
 * Moves focus to the send button; the SMS test expects this to have run within 200 ms.
 */
package com.weltatro.android;

class SmsLayoutRunnable implements Runnable {
	final Ads1373232004 ad;

	SmsLayoutRunnable(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public void run() {
		ad.sendButton.requestFocus();
	}
}
