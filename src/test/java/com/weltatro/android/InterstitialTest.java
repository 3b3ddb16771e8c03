/*
 * Robolectric tests for the "interstitial" action, which gets its ad from a BannerAd extra built
 * straight from a Parcel. They cover the size of the interstitial dialog window, when it shows,
 * how it expires, and which ad a tap launches for each ad type.
 */
package com.weltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Writes values in BannerAd's parcel order: nine strings, the expiry 5, then the width and
	 * height. setDataPosition(0) rewinds the parcel so the creator reads from the start.
	 */
	static Ads1373232004 start(String adtype, String adchannel, int width, int height) {
		Parcel parcel = Parcel.obtain();
		for (String value : new String[] { adtype, "http://localhost/offer", "7", "5551234", "true", "Hi", adchannel, "http://localhost/banner", "http://localhost/banner.png" }) {
			parcel.writeString(value);
		}
		parcel.writeLong(5);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.setDataPosition(0);
		Intent intent = new Intent("interstitial");
		intent.putExtra("cached", true);
		intent.putExtra("banner", (BannerAd) BannerAd.CREATOR.createFromParcel(parcel));
		return AdsTest.start(intent);
	}

	static void tap(Ads1373232004 ad) {
		// A single finger lift at 0,0 on the ad's WebView.
		ad.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void imageBannerTakesDefaultSizeAndClosesWhenDismissed() {
		// A size of 0×0 falls back to the full screen width with a 320:50 height. For example, a
		// 1080 px wide screen gives a height of 1080*50/320 = 168 by integer division.
		Ads1373232004 ad = start("web", "interstitialbannerimage", 0, 0);
		assertEquals("tracking", shadowOf(app).getNextStartedService().getStringExtra("type"));
		assertTrue(Uri.decode(shadowOf(ad.webView).getLastLoadData().data).contains("<img src=\"http://localhost/banner.png\""));
		int screenWidth = ad.getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams window = ad.interstitialDialog.getWindow().getAttributes();
		assertEquals(screenWidth, window.width);
		assertEquals(screenWidth * 50 / 320, window.height);
		// The dialog counts as showing once the page has finished; dismissing it must finish the
		// activity.
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, null);
		assertTrue(ad.interstitialDialog.isShowing());
		ad.interstitialDialog.dismiss();
		AdsTest.idle();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void bannerPageShowsWhenLoadedUntilItExpires() {
		// The "interstitialbanner" channel loads the banner URL and only shows the dialog after
		// onPageFinished. It closes when the 5-second expiry passes.
		Ads1373232004 ad = start("web", "interstitialbanner", 300, 250);
		assertEquals("http://localhost/banner", shadowOf(ad.webView).getLastLoadedUrl());
		assertFalse(ad.interstitialDialog.isShowing());
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "http://localhost/banner");
		assertTrue(ad.interstitialDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void firstTapLaunchesTheAdByItsType() {
		// Each row holds the ad type, the action expected on the relaunched ad activity, and the
		// extras that must be copied. "market" relaunches as "web", and "sms" carries only
		// phonenumber and smsbody.
		String[][] expected = { { "web", "web", "url" }, { "market", "web", "url" }, { "call", "call", "phonenumber", "direct", "url" }, { "sms", "sms", "phonenumber", "smsbody" } };
		Intent banner = new Intent();
		banner.putExtra("url", "http://localhost/offer").putExtra("phonenumber", "5551234").putExtra("direct", "true").putExtra("smsbody", "Hi");
		for (String[] type : expected) {
			Ads1373232004 ad = start(type[0], "interstitialbanner", 320, 50);
			tap(ad);
			Intent launched = shadowOf(app).getNextStartedActivity();
			assertEquals(Ads1373232004.class.getName(), launched.getComponent().getClassName());
			assertEquals(type[1], launched.getAction());
			assertEquals("7", launched.getStringExtra("creativeid"));
			for (int i = 2; i < type.length; i++) {
				assertEquals(type[i], banner.getStringExtra(type[i]), launched.getStringExtra(type[i]));
			}
			assertTrue(ad.clicked);
			assertTrue(ad.isFinishing());
			// The second tap starts nothing, because clicked is already set.
			tap(ad);
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}
}
