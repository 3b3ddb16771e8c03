/*
 * A manual runner, not a real test. It either shows a banner or starts the ad activity from the
 * -Dintent URI, then prints everything that followed. Report services are run for real, so their
 * HTTP requests reach the configured server. It then prints log lines, simulates page load
 * completion, prints the showing dialog, the content view tree, started activities, scheduled
 * alarms and whether the ad is finishing.
 */
package com.weltatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: plays the host app's part. Run as
 * mvn -q test -Dtest=Launcher -Dintent='...' (or -Dbanner=true); not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("banner")) {
			showBanner();
			return;
		}
		Intent intent = Intent.parseUri(System.getProperty("intent"), Intent.URI_INTENT_SCHEME);
		intent.setClass(app, Ads1373232004.class);
		Ads1373232004 ad = Robolectric.buildActivity(Ads1373232004.class, intent).setup().get();
		// Robolectric only records started services, so each recorded report is passed straight to
		// onHandleIntent. This runs synchronously, so the log lines printed next include its
		// results.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			System.out.println("service started: " + service.toUri(Intent.URI_INTENT_SCHEME));
			Robolectric.buildService(Service1373232004.class, service).create().get().onHandleIntent(service);
		}
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(Constants.TAG)) {
			System.out.println("log: " + log.msg + (log.throwable == null ? "" : " (" + log.throwable + ")"));
		}
		if (ad.webView != null) {
			// A real WebView calls this once its page is loaded; Robolectric's loads nothing.
			shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, null);
		}
		// Runs work posted during startup and page completion before the dialog and views are
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("  title: " + shadowOf(alert).getTitle());
				System.out.println("  message: " + shadowOf(alert).getMessage());
				System.out.println("  buttons: [" + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [" + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
				if (shadowOf(alert).getView() != null) {
					print(shadowOf(alert).getView(), "  ");
				}
			} else {
				print(dialog.findViewById(android.R.id.content), "  ");
			}
		}
		System.out.println("content:");
		print(ad.findViewById(android.R.id.content), "  ");
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			System.out.println("activity started: " + started.toUri(Intent.URI_INTENT_SCHEME));
		}
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// %tT prints the alarm's trigger time as hours:minutes:seconds next to the current
			// time, which shows the delay, such as 30 s for a scheduled open.
			System.out.println(String.format("alarm at %tT (now %tT): ", alarm.getTriggerAtMs(), System.currentTimeMillis()) + shadowOf(alarm.operation).getSavedIntent().toUri(Intent.URI_INTENT_SCHEME));
		}
		System.out.println("finished: " + ad.isFinishing());
	}

	private static void showBanner() throws InterruptedException {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BannerAdView1373232004 banner = new BannerAdView1373232004(host);
		host.setContentView(banner);
		// Polls for at most 200 × 50 ms = 10 s. It stops as soon as the banner is no longer
		// visible or has loaded data. The sleep gives the fetch thread time to run, and idle runs
		// what it posts.
		for (int i = 0; i < 200 && banner.getVisibility() == View.VISIBLE && shadowOf(banner).getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(banner, "");
	}

	/**
	 * Prints a view tree recursively. Null prints "nothing" and GONE prints "(hidden)". A WebView
	 * prints its last loaded data, taken from loadData first, then loadDataWithBaseURL, then the
	 * loaded URL. A TextView prints its text, and a group with children prints each child at the
	 * same indent.
	 */
	private static void print(View view, String indent) {
		if (view == null || view.getVisibility() == View.GONE) {
			System.out.println(indent + (view == null ? "nothing" : view.getClass().getSimpleName() + " (hidden)"));
		} else if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			String page = web.getLastLoadedUrl();
			if (web.getLastLoadData() != null) {
				page = web.getLastLoadData().data;
			} else if (web.getLastLoadDataWithBaseURL() != null) {
				page = web.getLastLoadDataWithBaseURL().data;
			}
			System.out.println(indent + view.getClass().getSimpleName() + ": " + page);
		} else if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else {
			System.out.println(indent + view.getClass().getSimpleName());
		}
	}
}
