/*
 * Robolectric tests that start Ads1373232004 with intent URIs and check what follows for each ad
 * action: started activities, report services, dialogs, alarms and finishing. nextActivity and
 * nextService each remove one recorded intent, so the order of calls decides which intent is
 * checked. idle runs work posted to the main looper, and clickDialog presses a button of the
 * newest AlertDialog and then idles.
 */
package com.weltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setClass replaces any component from the URI, so the ad activity is the target every time;
	 * setup drives it through create, start and resume.
	 */
	static Ads1373232004 start(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), Ads1373232004.class);
		return Robolectric.buildActivity(Ads1373232004.class, intent).setup().get();
	}

	static Ads1373232004 start(String uri) throws Exception {
		return start(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));
	}

	Intent nextActivity() {
		// Returns null once no started activity is left.
		return shadowOf(app).getNextStartedActivity();
	}

	Intent nextService() {
		return shadowOf(app).getNextStartedService();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog clickDialog(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle();
		return dialog;
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void viewLinkCallOpensTheDialer() throws Exception {
		// A call that is not direct opens the dialer with tel:5551234, reports "clicked" with the
		// phonenumber extra and finishes.
		Ads1373232004 ad = start("ad://call?phonenumber=5551234&direct=false");
		Intent dial = nextActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:5551234"), dial.getData());
		Intent report = nextService();
		assertEquals("clicked", report.getStringExtra("type"));
		assertEquals("5551234", report.getStringExtra("phonenumber"));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void intentAdOpensTheComponentWithExtrasAndFlags() throws Exception {
		// Extras are given as a JSON list of key/value objects. The S.flags string must reach the
		// opened intent as exactly FLAG_ACTIVITY_NEW_TASK.
		Intent intent = Intent.parseUri("intent:#Intent;action=intent;S.target=com.example.Offer;S.package=com.example;S.flags=268435456;end", Intent.URI_INTENT_SCHEME);
		intent.putExtra("extras", "[{\"key\":\"coupon\",\"value\":\"HALF\"}]");
		Ads1373232004 ad = start(intent);
		Intent opened = nextActivity();
		assertEquals("com.example/com.example.Offer", opened.getComponent().flattenToString());
		assertEquals("HALF", opened.getStringExtra("coupon"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
		assertEquals("clicked", nextService().getStringExtra("type"));
		assertTrue(ad.isFinishing());

		// A target naming the ad activity itself starts nothing but still finishes.
		ad = start("ad://intent?target=" + Ads1373232004.class.getName());
		assertNull(nextActivity());
		assertTrue(ad.isFinishing());

		// From here on, starting an activity that cannot be resolved throws. The ad must still
		// finish when the component is missing.
		shadowOf(app).checkActivities(true);
		ad = start("ad://intent?target=com.example.Offer&package=com.example");
		assertTrue(ad.isFinishing());
	}

	@Test
	public void directCallLeavesTheUserToConfirmInTheDialer() throws Exception {
		// Even with direct=true, the action is ACTION_DIAL, so the user confirms the call in the
		// dialer.
		start("intent:#Intent;action=call;S.phonenumber=5551234;S.direct=true;end");
		Intent call = nextActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:5551234"), call.getData());
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void directSmsShowsTheConfirmScreenWhoseButtonSends() throws Exception {
		// The body "Hi|there" is shown with the pipe as a line break, but it is sent unchanged.
		// The URL makes sending schedule one alarm.
		Ads1373232004 ad = start("intent:#Intent;action=sms;S.phonenumber=5551234;S.smsbody=Hi|there;S.direct=true;S.url=http://localhost/offer;end");
		assertEquals("5551234", ad.recipientView.getText().toString());
		assertEquals("Hi\nthere", ad.messageView.getText().toString());
		// 200 ms lets the delayed focus step run before the button is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(ad.sendButton.isFocused());
		ad.sendButton.performClick();
		assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Hi|there", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void smsWithoutDirectOpensTheSmsApp() throws Exception {
		// Without direct, an SMS ad opens the SMS app with smsto: data and the body in sms_body.
		Ads1373232004 ad = start("intent:#Intent;action=sms;S.phonenumber=5551234;S.smsbody=Hi;end");
		Intent sms = nextActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:5551234"), sms.getData());
		assertEquals("Hi", sms.getStringExtra("sms_body"));
		assertTrue(ad.isFinishing());

		ad = start("ad://sms?phonenumber=5551234&direct=true");
		assertEquals(Uri.parse("smsto:5551234"), nextActivity().getData());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void webAdShowsHttpInAppAndMarketOutside() throws Exception {
		// An http URL loads inside the app and leaves the activity open; a market URL goes to
		// another app and the activity finishes.
		Ads1373232004 ad = start("intent:#Intent;action=web;S.url=http://localhost/offer;end");
		View page = ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(page instanceof CustomWebView1373232004);
		assertEquals("http://localhost/offer", shadowOf((CustomWebView1373232004) page).getLastLoadedUrl());
		assertFalse(ad.isFinishing());

		ad = start("intent:#Intent;action=web;S.url=market://details?id=com.example;end");
		assertEquals(Uri.parse("market://details?id=com.example"), nextActivity().getData());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void dialogueWebShowsTheDialogAndItsButtonOpensTheUrl() throws Exception {
		// B.cached=true lets the dialog show, and showing it reports "tracking". The positive
		// button reports "clicked" with creativeid 7 and opens the URL as a new task.
		Ads1373232004 ad = start("intent:#Intent;action=dialogueweb;B.cached=true;S.title=Sale;S.text=Half price;S.actionBtn=Open;S.dismissBtn=Close;S.url=http://localhost/offer;S.creativeid=7;end");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sale", shadowOf(dialog).getTitle());
		assertEquals("Half price", shadowOf(dialog).getMessage());
		assertEquals("tracking", nextService().getStringExtra("type"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent report = nextService();
		assertEquals("clicked", report.getStringExtra("type"));
		assertEquals("7", report.getStringExtra("creativeid"));
		Intent open = nextActivity();
		assertEquals(Uri.parse("http://localhost/offer"), open.getData());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void dialogueDismissButtonsClose() throws Exception {
		// B.foreground=true also lets the dialog show. For all four dialogue actions, the negative
		// button finishes without starting anything.
		for (String action : new String[] { "dialogueweb", "dialoguecall", "dialoguesms", "dialogueintent" }) {
			Ads1373232004 ad = start("intent:#Intent;action=" + action + ";B.foreground=true;S.title=Sale;S.dismissBtn=Close;S.actionBtn=Go;end");
			clickDialog(DialogInterface.BUTTON_NEGATIVE);
			assertTrue(action, ad.isFinishing());
			assertNull(action, nextActivity());
		}
	}

	@Test
	public void dialogueNeitherCachedNorForegroundClosesAtOnce() throws Exception {
		// With neither cached nor foreground, the activity finishes at once, with no dialog and no
		// report.
		Ads1373232004 ad = start("intent:#Intent;action=dialogueweb;S.title=Sale;end");
		assertTrue(ad.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(nextService());
	}

	@Test
	public void dialogueExpiresAndVibrates() throws Exception {
		// expirytime=5 closes the ad after five seconds: it is still open at 4900 ms and finishing
		// at 5000 ms. The vibration extras must produce the asserted pattern.
		Ads1373232004 ad = start("intent:#Intent;action=dialogueweb;B.cached=true;S.title=Sale;i.expirytime=5;i.vibration=1;i.vibrationlenght=300;end");
		long[] pattern = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
		assertEquals("[0, 100, 200, 100]", Arrays.toString(pattern));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void dialogueCallShowsItsImageAndDials() throws Exception {
		// The image extras become an img tag with dp sizes inside the WebView, which also carries
		// the PushBox bridge. The positive button dials, and the URL schedules one alarm.
		Ads1373232004 ad = start("intent:#Intent;action=dialoguecall;B.cached=true;S.imageurl=http://localhost/ad.png;S.imagewidth=300;S.imageheight=250;S.phonenumber=5551234;S.url=http://localhost/offer;S.actionBtn=Call;end");
		ShadowWebView image = shadowOf(ad.webView);
		assertTrue(Uri.decode(image.getLastLoadData().data).contains("<img src=\"http://localhost/ad.png\" width=\"300dp\" height=\"250dp\"/>"));
		assertNotNull(image.getJavascriptInterface("PushBox"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("tel:5551234"), nextActivity().getData());
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void dialogueSmsButtonStartsTheSmsFlow() throws Exception {
		Ads1373232004 ad = start("intent:#Intent;action=dialoguesms;B.cached=true;S.title=Sale;S.phonenumber=5551234;S.smsbody=Hi;S.actionBtn=Send;end");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent sms = nextActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:5551234"), sms.getData());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void dialogueIntentButtonOpensTheComponent() throws Exception {
		// Without S.package the component is still started; targeting the ad activity itself
		// starts nothing, and an unresolvable component still finishes.
		Ads1373232004 ad = start("intent:#Intent;action=dialogueintent;B.cached=true;S.title=Sale;S.target=com.example.Offer;S.actionBtn=Open;end");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nikhil.blue2/com.example.Offer", nextActivity().getComponent().flattenToString());
		assertTrue(ad.isFinishing());

		ad = start("intent:#Intent;action=dialogueintent;B.cached=true;S.target=" + Ads1373232004.class.getName() + ";S.actionBtn=Open;end");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(nextActivity());
		assertTrue(ad.isFinishing());

		shadowOf(app).checkActivities(true);
		ad = start("intent:#Intent;action=dialogueintent;B.cached=true;S.target=com.example.Offer;S.package=com.example;S.actionBtn=Open;end");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void appwallShowsTheLoadingDialogThenThePageAndExpiresIn15s() throws Exception {
		// The appwall reports "callback" and keeps the loading dialog up with bannerLayout GONE
		// until onPageFinished. The string expiry "soon" is not an int, and the ad still closes
		// after 15 s: it is open at 14900 ms and finishing at 15000 ms.
		Ads1373232004 ad = start("intent:#Intent;action=appwall;B.cached=true;S.url=http://localhost/wall;S.expirytime=soon;end");
		assertEquals("callback", nextService().getStringExtra("type"));
		assertTrue(ad.loadingDialog.isShowing());
		assertEquals(View.GONE, ad.bannerLayout.getVisibility());
		ShadowWebView page = shadowOf(ad.webView);
		assertEquals("http://localhost/wall", page.getLastLoadedUrl());
		assertNotNull(page.getJavascriptInterface("PushBox"));
		page.getWebViewClient().onPageFinished(ad.webView, "http://localhost/wall");
		assertFalse(ad.loadingDialog.isShowing());
		assertEquals(View.VISIBLE, ad.bannerLayout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ad.isFinishing());
	}

	/**
	 * Drops the report queued at start, so the next nextService call sees the report triggered
	 * through the bridge.
	 */
	PushBoxInterface pushBox(Ads1373232004 ad) {
		nextService();
		return (PushBoxInterface) shadowOf(ad.webView).getJavascriptInterface("PushBox");
	}

	@Test
	public void pushBoxBridgeCallsOpensAndCloses() throws Exception {
		String appwall = "intent:#Intent;action=appwall;B.cached=true;S.url=http://localhost/wall;end";
		Ads1373232004 ad = null;
		// Both direct values of click_call end at the dialer, report creative id 7 and finish.
		for (String direct : new String[] { "false", "true" }) {
			ad = start(appwall);
			pushBox(ad).click_call("7", "5551234", direct, null);
			idle();
			// idle above is required because each bridge call only posts its work to the handler.
			assertEquals(Intent.ACTION_DIAL, nextActivity().getAction());
			assertEquals("7", nextService().getStringExtra("creativeid"));
			assertTrue(ad.isFinishing());
		}

		ad = start(appwall);
		pushBox(ad).click_market("7", "market://details?id=com.example");
		idle();
		assertEquals(Uri.parse("market://details?id=com.example"), nextActivity().getData());
		assertTrue(ad.isFinishing());

		ad = start(appwall);
		pushBox(ad).click_sms("7", "5551234", "Hi", "false", null);
		idle();
		assertEquals(Uri.parse("smsto:5551234"), nextActivity().getData());
		assertTrue(ad.isFinishing());

		ad = start(appwall);
		pushBox(ad).click_web("7", "http://localhost/offer");
		idle();
		assertEquals(Uri.parse("http://localhost/offer"), nextActivity().getData());
		assertTrue(ad.isFinishing());

		ad = start(appwall);
		pushBox(ad).close();
		idle();
		assertNull(nextActivity());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void backKeyClosesTheAd() throws Exception {
		Ads1373232004 ad = start("intent:#Intent;action=appwall;B.cached=true;S.url=http://localhost/wall;end");
		// The back key is consumed; it dismisses the loading dialog and finishes the ad.
		assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(ad.loadingDialog.isShowing());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void delayedOpenAndTimeOfClick() throws Exception {
		long before = System.currentTimeMillis();
		// A direct call with a URL stores a click time between before and after, and schedules an
		// alarm 30000 ms after the click. Firing the alarm opens the URL with ACTION_VIEW.
		start("intent:#Intent;action=call;S.phonenumber=5551234;S.direct=true;S.url=http://localhost/offer;end");
		long after = System.currentTimeMillis();
		long clickTime = app.getSharedPreferences(SetPreferences1373232004.PREFERENCES, Context.MODE_PRIVATE).getLong(SetPreferences1373232004.TIME_OF_CLICK, 0);
		assertTrue(clickTime >= before && clickTime <= after);
		// Discards the dial intent, so the later nextActivity call returns the intent opened by
		// the alarm.
		nextActivity();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 30000 && alarm.getTriggerAtMs() <= after + 30000);
		alarms().fireAlarm(alarm);
		idle();
		Intent open = nextActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://localhost/offer"), open.getData());
	}
}
