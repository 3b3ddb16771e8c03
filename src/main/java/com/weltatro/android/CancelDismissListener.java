/*
 * Finishes the ad activity whenever its dialog is cancelled or dismissed. On cancel it first tries
 * to dismiss the interstitial, ignoring any error.
 */
package com.weltatro.android;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	final Ads1373232004 ad;

	CancelDismissListener(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			if (ad.interstitialDialog != null)
				ad.interstitialDialog.dismiss();
		} catch (Throwable t) {

		}
		ad.finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ad.finish();
	}
}
