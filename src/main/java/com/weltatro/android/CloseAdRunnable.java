/*
 * Removes the activity's pending expiryRunnable from its handler, then finishes the activity.
 */
package com.weltatro.android;

class CloseAdRunnable implements Runnable {
	final PushBoxInterface pushBox;

	CloseAdRunnable(PushBoxInterface pushBox) {
		this.pushBox = pushBox;
	}

	@Override
	public void run() {
		pushBox.activity.handler
				.removeCallbacks(pushBox.activity.expiryRunnable);
		pushBox.activity.finish();
	}
}
