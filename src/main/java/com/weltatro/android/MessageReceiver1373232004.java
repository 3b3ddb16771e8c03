/*
 * For broadcasts with action "open", opens the "url" extra in a viewer app. Every other action is
 * ignored.
 */
package com.weltatro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MessageReceiver1373232004 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("open".equals(intent.getAction())) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url")));
			// NEW_TASK is needed because a receiver's context is not an activity.
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browserIntent);
		}
	}
}
