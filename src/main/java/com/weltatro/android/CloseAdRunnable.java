package com.weltatro.android;

class CloseAdRunnable implements Runnable {
	final Ads1373232004$PushBoxInterface pushBox;

	CloseAdRunnable(Ads1373232004$PushBoxInterface pushBox) {
		this.pushBox = pushBox;
	}

	@Override
	public void run() {
		pushBox.activity.handler
				.removeCallbacks(pushBox.activity.expiryRunnable);
		pushBox.activity.finish();
	}
}
