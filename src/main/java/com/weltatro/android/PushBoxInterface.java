/*
 * Registered as "PushBox" on the ad's WebView, as the tests show. It lets page JavaScript trigger
 * call, market, SMS, web and close actions. The platform runs these methods on a WebView
 * background thread, so each one posts a runnable to the activity's handler to act on the main
 * thread. click_call and click_sms also remove the pending expiry first, so the ad does not close
 * under the user.
 */
package com.weltatro.android;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class PushBoxInterface {

	final Ads1373232004 activity;

	private Context context;

	public PushBoxInterface(Ads1373232004 activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
    @JavascriptInterface
	public void click_call(String adId,String number,String direct,String url) {		
		activity.handler.removeCallbacks(activity.expiryRunnable);
		// adId travels on as the creative id; the bridge test sees "7" reported as creativeid.
		activity.handler.post(new CallPhoneRunnable(this,adId,url,number));
	}
	
    @JavascriptInterface
	public void click_market(String adId,String url) {
		// Unlike click_call and click_sms, this leaves the expiry runnable scheduled.
		activity.handler.post(new ViewLinkRunnable(this,adId,url));
	}
	
    @JavascriptInterface
	public void click_sms(String adId,String number,String message,String direct,String url) {
		if(activity.handler!=null){
			activity.handler.removeCallbacks(activity.expiryRunnable);
		}
		activity.handler.post(new SmsConfirmRunnable(this,adId,number,message,direct,url));
	}
	
    @JavascriptInterface
	public void click_web(String adId,String url) {
		activity.handler.post(new ViewUrlRunnable(this,adId,url));
	}
	
    @JavascriptInterface
	public void close() {
		// Closing is posted too, so it runs on the main thread after any step already queued.
		activity.handler.post(new CloseAdRunnable(this));
	}
}
