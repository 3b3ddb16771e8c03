/*
 * Dialog button handler whose only action is finishing the ad activity, whatever button id was
 * pressed.
 */
package com.weltatro.android;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final Ads1373232004 ad;

	FinishDialogListener(Ads1373232004 ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ad.finish();
	}
}
