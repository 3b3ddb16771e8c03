/*
 * Shows pushed ads and carries out their click actions inside one transparent activity, choosing
 * what to do from the launching intent's action. onCreate passes the intent to handleADTap. That
 * method first turns a VIEW deep link into an action plus string extras. It then does one of four
 * things: performs a click at once (intent, call, sms, web), builds a non-cancelable AlertDialog
 * whose positive button runs the action (the dialogue actions), loads a web page (appwall), or
 * sizes a bottom-anchored banner dialog (interstitial). The webView, dialog, handler and
 * expiryRunnable fields are shared with onKeyDown and onDestroy, which tear them down. launchAd
 * re-enters this activity with a new action built from bannerAd, so the interstitial branch must
 * have filled that field first.
 */
package com.weltatro.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import java.text.MessageFormat;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ads1373232004 extends Activity implements View.OnClickListener {
	/**
	 * Set only by the dialogue branches. onDestroy dismisses it inside a try, which absorbs the
	 * null that the other actions leave here.
	 */
	private AlertDialog alertDialog;
	/**
	 * Spinner created only by the appwall branch. The back key and onDestroy dismiss it.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Seconds before expiryRunnable fires in appwall. It is parsed from a string extra and falls
	 * back to 15; the interstitial branch copies it from bannerAd instead.
	 */
	int expiryTime;
	/**
	 * Relaunches this same activity with an action taken from bannerAd's ad type, so handleADTap
	 * performs the click in a fresh pass. It does nothing while bannerAd is null, which holds
	 * until the interstitial branch reads the banner parcel. It also does nothing for an ad type
	 * other than web, market, call and sms. NEW_TASK allows the start from any context, and
	 * CLEAR_TOP drops activities stacked above an existing instance.
	 */
	final void launchAd() {
		if(bannerAd != null) {
			if("web".equals(bannerAd.getAdtype())) {
				Intent intent = new Intent(this, Ads1373232004.class);
				intent.setAction("web");
				intent.putExtra("url", bannerAd.getUrl());
				intent.putExtra("creativeid", bannerAd.getCreativeId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if("market".equals(bannerAd.getAdtype())) {
				Intent intent = new Intent(this, Ads1373232004.class);
				intent.setAction("web");
				intent.putExtra("url", bannerAd.getUrl());
				intent.putExtra("creativeid", bannerAd.getCreativeId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if("call".equals(bannerAd.getAdtype())) {
				Intent intent = new Intent(this, Ads1373232004.class);
				intent.setAction("call");
				intent.putExtra("phonenumber", bannerAd.getPhonenumber());
				intent.putExtra("creativeid", bannerAd.getCreativeId());
				if(bannerAd.getDirect() != null) {
					intent.putExtra("direct", bannerAd.getDirect());
				}
				if(bannerAd.getUrl() != null) {
					intent.putExtra("url", bannerAd.getUrl());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if("sms".equals(bannerAd.getAdtype())) {
				Intent intent = new Intent(this, Ads1373232004.class);
				intent.setAction("sms");
				intent.putExtra("phonenumber", bannerAd.getPhonenumber());
				intent.putExtra("smsbody", bannerAd.getSmsbody());
				intent.putExtra("creativeid", bannerAd.getCreativeId());
				if(bannerAd.getDirect() != null) {
					intent.putExtra("direct", bannerAd.getDirect());
				}
				if(bannerAd.getUrl() != null) {
					intent.putExtra("url", bannerAd.getUrl());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	/**
	 * Replaces the activity content with a CustomWebView1373232004 loading url. This view is not
	 * stored in webView, so onDestroy does not destroy it.
	 */
	private void showWebPage(String url) {
		CustomWebView1373232004 webview = new CustomWebView1373232004(this);
		webview.setWebViewClient(new AdWebViewClient(this));
		webview.loadUrl(url);
		setContentView(webview);
	}

	// Lets MessageReceiver1373232004 open the url after the given number of seconds.
	final void scheduleUrlOpen(String url, int seconds) {
		// Only urls starting with http are scheduled; null or any other scheme is ignored without
		// error.
		if (url != null && url.startsWith("http")) {
			try {
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent intent = new Intent(this, MessageReceiver1373232004.class);
				intent.setAction("open");
				intent.putExtra("url", url);

				// Request code 0 plus a fixed action and component make every call map to the same
				// PendingIntent. FLAG_UPDATE_CURRENT swaps its url extra, so AlarmManager.set
				// replaces an earlier pending open instead of adding a second one.
				PendingIntent operation = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// RTC_WAKEUP counts from wall-clock time and wakes the device. For example,
				// seconds 30 gives now plus 30000 ms. The product is int arithmetic, so values
				// above 2147483 seconds overflow.
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (seconds * 1000), operation);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Views of the in-app SMS preview. They are set only on the confirm path of showSmsConfirm.
	 */
	EditText recipientView;
	EditText messageView;
	ImageButton sendButton;

	/**
	 * Either hands the message to the system messaging app or shows an in-app read-only preview
	 * with a send button. The preview is used only when the message is non-empty, the app holds
	 * SEND_SMS and direct is exactly "true". Every other combination, including a null direct,
	 * opens the system compose screen and finishes this activity.
	 */
	final void showSmsConfirm(String recipient, String message, String direct, String url) {
		if (message == null || message.length() == 0 || getPackageManager().checkPermission(Manifest.permission.SEND_SMS, getPackageName()) != PackageManager.PERMISSION_GRANTED || !"true".equals(direct)) {
			try {
				if (url != null && url.length() > 0) {
					// The follow-up url is scheduled 30 seconds out before the compose screen
					// opens, so it still runs if starting that screen throws.
					scheduleDefaultOpen(url);
				}
				Uri uri = Uri.parse(Constants.SMSTO + recipient);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				// A null body leaves the compose screen empty rather than adding a null extra.
				if (message != null) {
					intent.putExtra(Constants.SMS_BODY, message);
				}
				startActivity(intent);
			} catch (Throwable t) {
			}
			// Finishes whether or not the compose screen started, because errors above are
			// swallowed.
			finish();
		} else {
			LinearLayout layout = new LinearLayout(Ads1373232004.this);
			layout.setPadding(3, 3, 3, 3);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			layout.setBackgroundColor(Color.GRAY);

			LinearLayout smsLayout = new LinearLayout(Ads1373232004.this);
			// Weight 1 lets the SMS column take the space of the gray padded frame.
			smsLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1f));
			smsLayout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(smsLayout);

			LinearLayout tl1 = new LinearLayout(Ads1373232004.this);
			tl1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			smsLayout.addView(tl1);

			recipientView = new EditText(Ads1373232004.this);
			LayoutParams rllp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			recipientView.setLayoutParams(rllp);
			recipientView.setTextColor(Color.BLACK);
			recipientView.setSingleLine();
			// DialerKeyListener limits typed input to dial characters, although the field is
			// disabled right after.
			recipientView.setKeyListener(new DialerKeyListener());
			recipientView.setFocusable(true);
			recipientView.setBackgroundDrawable(null);
			recipientView.setText(recipient);

			recipientView.setBackgroundResource(android.R.drawable.edit_text);

			// Disabled and unfocusable, so the recipient shown always matches the raw string the
			// send listener receives.
			recipientView.setEnabled(false);
			recipientView.setFocusable(false);

			tl1.addView(recipientView);

			View dash1 = new View(Ads1373232004.this);
			dash1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));

			// Reads the theme's listDivider drawable for the 1-pixel rule. The TypedArray is
			// recycled as soon as the drawable is taken.
			TypedArray ta = getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
			Drawable divider = ta.getDrawable(0);
			ta.recycle();

			dash1.setBackgroundDrawable(divider);

			smsLayout.addView(dash1);

			LinearLayout tl2 = new LinearLayout(Ads1373232004.this);
			// Height 0 with weight 1 gives the message row all the vertical space left after the
			// recipient row, the dividers and the button row.
			tl2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 0, 1f));
			messageView = new EditText(Ads1373232004.this);
			LayoutParams mllp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			messageView.setLayoutParams(mllp);
			messageView.setTextColor(Color.BLACK);
			// Each pipe becomes a line break for display only. For example, "Hi|Bye" shows on two
			// lines, while the send listener still gets the original text with the pipe.
			messageView.setText(message.replace('|', '\n'));
			messageView.setGravity(Gravity.TOP);

			messageView.setBackgroundResource(android.R.drawable.edit_text);

			messageView.setEnabled(false);
			messageView.setFocusable(false);

			tl2.addView(messageView);

			smsLayout.addView(tl2);

			View hr = new View(Ads1373232004.this);
			hr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));

			ta = getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
			divider = ta.getDrawable(0);
			ta.recycle();

			hr.setBackgroundDrawable(divider);

			smsLayout.addView(hr);

			LinearLayout bl = new LinearLayout(Ads1373232004.this);
			bl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			smsLayout.addView(bl);

			sendButton = new ImageButton(Ads1373232004.this);
			LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			llp.setMargins(5, 5, 5, 5);
			sendButton.setLayoutParams(llp);

			// A top-to-bottom green gradient with square corners forms the button background.
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff23c711, 0xff059f12 });
			drawable.setCornerRadius(0);
			sendButton.setBackgroundDrawable(drawable);

			sendButton.setImageResource(android.R.drawable.ic_dialog_email);

			// The listener gets the raw strings rather than the view contents, plus url for the
			// follow-up open.
			sendButton.setOnClickListener(new SmsSendClickListener(this, recipient, message, url));
			bl.addView(sendButton);

			setContentView(layout);

			// Posts SmsLayoutRunnable on the current thread's looper 200 ms after the layout is
			// set.
			new Handler().postDelayed(new SmsLayoutRunnable(this), 200);
		}
	}

	/**
	 * Fixed 30-second delay used by the call and sms flows before their follow-up url opens.
	 */
	final void scheduleDefaultOpen(String url) {
		scheduleUrlOpen(url, 30);
	}

	// Opens an ad's component, but no activity that the app keeps to itself; the system checks other apps' own.
	final void startComponent(Intent intent) {
		// resolveActivityInfo returns null when nothing matches. In that case startActivity throws
		// ActivityNotFoundException, which the catch swallows.
		ActivityInfo target = intent.resolveActivityInfo(getPackageManager(), 0);
		try {
			if (target == null || target.exported) {
				startActivity(intent);
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public void finish() {
		// Zero enter and exit animations keep the transparent activity's closing invisible.
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window lets dialogs and banners appear over whatever was on screen before.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		handleADTap(getIntent());	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent and its children are removed before destroy is
		// called.
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}

		// Each dismiss has its own try, so a null or already-closed dialog does not stop the
		// remaining cleanup.
		try {
			alertDialog.dismiss();
		} catch (Throwable t) {
		}
		try {
			loadingDialog.dismiss();
		} catch (Throwable t) {
		}
		try {
			if (interstitialDialog != null) {
				interstitialDialog.dismiss();
			}
		} catch (Throwable t) {
		}
		// Removes a pending expiry so it cannot run after destruction.
		if (handler != null) {
			handler.removeCallbacks(expiryRunnable);
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back always closes the ad: the spinner and any pending expiry are cleared first, and
		// returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			if (handler != null) {
				handler.removeCallbacks(expiryRunnable);
			}

			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();		
	}

	WebView webView;
	LinearLayout bannerLayout;
	Dialog interstitialDialog;

	Handler handler;

	/**
	 * Attached only to the interstitial web view.
	 */
	private final View.OnTouchListener touchListener = new AdTouchListener(this);

	/**
	 * Posted by the dialogue and appwall branches when an expiry is set. It is removed on back and
	 * on destroy.
	 */
	Runnable expiryRunnable = new AdFinishRunnable(this);

	/**
	 * Filled from the "banner" parcel in the interstitial branch and read by launchAd.
	 */
	BannerAd bannerAd;

	boolean clicked;

	/**
	 * Dispatches on the intent action. Each branch either finishes the activity itself or leaves
	 * it showing a dialog or web content.
	 */
	private void handleADTap(Intent tapIntent) {
		if (Intent.ACTION_VIEW.equals(tapIntent.getAction())) {
			Uri uri = tapIntent.getData();
			getIntent().setAction(uri.getHost());
			Set<String> keys = uri.getQueryParameterNames();
			for (String key : keys) {
				String value = uri.getQueryParameter(key);
				getIntent().putExtra(key, value);
			}
		}

		final String action = getIntent().getAction();
		Constants.Log("action:" + action);
		if ("intent".equals(action)) {
			final String componentClass = getIntent().getStringExtra("target");
			String packageName = getIntent().getStringExtra("package");
			// A missing package means a component inside this app.
			if (packageName == null) {
				packageName = getPackageName();
			}
			final String flagsStr = getIntent().getStringExtra("flags");
			String str = getIntent().getStringExtra("extras");
			JSONArray extras = null;
			// Malformed extras JSON is ignored, and the component is launched without extras.
			if (str != null) {
				try {
					extras = new JSONArray(str);
				} catch (Throwable t) {
				}
			}
			// The click time is stored and a "clicked" report is started before the launch. The
			// service receives every extra of the launching intent.
			if (componentClass != null) {
				SetPreferences1373232004.setTimeOfClick(Ads1373232004.this);
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "clicked");
				i.putExtras(getIntent());
				startService(i);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setComponent(new ComponentName(packageName, componentClass));
				// Extras are an array of key/value objects, each put as a string extra. For
				// example, [{"key":"a","value":"1"}] adds a="1". A bad entry stops the loop but
				// keeps the pairs already added.
				if (extras != null) {
					try {
						for (int i1 = 0; i1 < extras.length(); i1++) {
							JSONObject extra = extras.getJSONObject(i1);
							String key = extra.getString("key");
							String value = extra.getString("value");
							intent.putExtra(key, value);
						}
					} catch (Throwable t) {
					}
				}

				// flags is a decimal string; for example, "268435456" is FLAG_ACTIVITY_NEW_TASK.
				// setFlags replaces all flags, while 0 or an unparsable string leaves the intent's
				// flags untouched.
				int flags = 0;
				if (flagsStr != null) {
					try {
						flags = Integer.parseInt(flagsStr);
					} catch (Throwable t) {
					}
				}
				if (flags != 0) {
					intent.setFlags(flags);
				}

				startComponent(intent);
				finish();
			}
		} else if ("call".equals(action)) {
			String number = getIntent().getStringExtra("phonenumber");
			String direct = getIntent().getStringExtra("direct");
			String url = getIntent().getStringExtra("url");
			SetPreferences1373232004.setTimeOfClick(Ads1373232004.this);
			Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
			i.putExtra("type", "clicked");
			i.putExtras(getIntent());
			startService(i);
			try {
				// The follow-up url is scheduled before dialing, so it opens 30 seconds later even
				// if the dialer fails to start.
				if (url != null) {
					scheduleDefaultOpen(url);
				}
				// ACTION_DIAL only fills in the dialer. The CALL_PHONE and direct check below
				// changes nothing except adding NEW_TASK.
				Uri uri = Uri.parse("tel:" + number);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				if (getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, getPackageName()) == PackageManager.PERMISSION_GRANTED && "true".equals(direct)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				startActivity(intent);
			} catch (Throwable t) {
			}
			finish();
		} else if ("sms".equals(action)) {
			String number = getIntent().getStringExtra("phonenumber");
			String message = getIntent().getStringExtra("smsbody");
			String direct = getIntent().getStringExtra("direct");
			String url = getIntent().getStringExtra("url");
			SetPreferences1373232004.setTimeOfClick(Ads1373232004.this);
			Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
			i.putExtra("type", "clicked");
			i.putExtras(getIntent());
			startService(i);
			// showSmsConfirm chooses between the system compose screen and the in-app preview. It
			// finishes only on the first of these.
			showSmsConfirm(number, message, direct, url);
		} else if ("web".equals(action)) {
			SetPreferences1373232004.setTimeOfClick(Ads1373232004.this);
			String url = getIntent().getStringExtra("url");
			Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
			i.putExtra("type", "clicked");
			i.putExtras(getIntent());
			startService(i);
			// The url decides the handling: http shows the page in-app, market opens through
			// ACTION_VIEW in whichever app handles it, and null just closes.
			if (url == null) {
				finish();
			} else if (url.startsWith("http")) {
				showWebPage(url);
			} else if (url.startsWith("market")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Throwable t) {
				}
				finish();
			}
		} else if ("dialogueweb".equals(action)) {
			// Dialogue ads run only when the launcher marked them cached or foreground; otherwise
			// the activity closes without showing anything.
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				// Shown ads report as "tracking", unlike the "clicked" reports of the immediate
				// actions.
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "tracking");
				i.putExtras(getIntent());
				startService(i);
				final String url = getIntent().getStringExtra("url");
				AlertDialog.Builder d = new AlertDialog.Builder(Ads1373232004.this);
				String imageurl = getIntent().getStringExtra("imageurl");
				String imagewidth = getIntent().getStringExtra("imagewidth");
				String imageheight = getIntent().getStringExtra("imageheight");
				// All three image extras are needed for the image form; if any is missing, a plain
				// title-and-text dialog is built instead.
				if (imageurl != null && imagewidth != null && imageheight != null) {
					webView = new WebView(this);
					final float scale = getResources().getDisplayMetrics().density;
					LinearLayout layout = new LinearLayout(this);
					layout.setBackgroundColor(Color.TRANSPARENT);
					webView.setBackgroundColor(Color.TRANSPARENT);

					layout.setOrientation(LinearLayout.VERTICAL);
					// Sizes are dp strings scaled to pixels; for example, "300" at density 2.0
					// gives 600 px. A non-numeric size throws NumberFormatException out of
					// handleADTap.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (Integer.parseInt(imagewidth) * scale), (int) ((Integer.parseInt(imageheight)) * scale));
					layout.setLayoutParams(llp);
					webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					// JavaScript is enabled, and PushBoxInterface is exposed to page scripts under
					// the name PushBox.
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");

					String data = "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} img {width:100%;height:100%}</style>";
					// In MessageFormat each quoted '"' is a literal double quote. So imageurl
					// a.png at 300 by 250 yields img src="a.png" width="300dp" height="250dp", and
					// the img style then stretches the image to fill the view.
					data += MessageFormat.format("<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>", imageurl, imagewidth, imageheight);
					// Uri.encode percent-encodes the markup so that loadData does not misread
					// characters such as # and %.
					data = Uri.encode(data);
					webView.loadData(data, "text/html", "UTF-8");

					layout.addView(webView, llp);
					d.setView(layout);
				} else {
					String text = getIntent().getStringExtra("text");
					d.setMessage(text);
					String title = getIntent().getStringExtra("title");
					d.setTitle(title);
				}
				// Not cancelable, so back and outside taps do not close it; only its buttons or
				// code can.
				d.setCancelable(false);
				// The negative button uses the dismissBtn text with FinishDialogListener. The
				// positive button uses actionBtn with a listener chosen per dialogue type.
				d.setNegativeButton(getIntent().getStringExtra("dismissBtn"), new FinishDialogListener(this));
				d.setPositiveButton(getIntent().getStringExtra("actionBtn"), new AdClickListener(this, url));
				alertDialog = d.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();

				// expirytime is an int extra in seconds. For example, 10 posts expiryRunnable at
				// uptime plus 10000 ms, while 0 or an absent value creates no handler.
				if (getIntent().getIntExtra("expirytime", 0) > 0) {
					handler = new Handler();
					handler.postAtTime(expiryRunnable, SystemClock.uptimeMillis() + (getIntent().getIntExtra("expirytime", 0) * 1000));
				}
				// Vibration needs vibration equal to 1, a positive vibrationlenght and the VIBRATE
				// permission.
				if (getIntent().getIntExtra("vibration", 0) == 1 && getIntent().getIntExtra("vibrationlenght", 0) > 0) {
					if (getPackageManager().checkPermission(Manifest.permission.VIBRATE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						int vibro = getIntent().getIntExtra("vibrationlenght", 0);
						// The length is split into thirds. For example, 900 gives {0, 300, 600,
						// 300}: start now, buzz 300 ms, pause 600 ms, buzz 300 ms. Repeat index -1
						// plays it once.
						long[] pattern = { 0, vibro / 3, vibro * 2 / 3, vibro / 3 };
						v.vibrate(pattern, -1);
					}
				}

			} else {
				finish();
			}

		} else if ("dialoguecall".equals(action)) {
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "tracking");
				i.putExtras(getIntent());
				startService(i);
				String number = getIntent().getStringExtra("phonenumber");
				final String url = getIntent().getStringExtra("url");
				AlertDialog.Builder d = new AlertDialog.Builder(Ads1373232004.this);
				String imageurl = getIntent().getStringExtra("imageurl");
				String imagewidth = getIntent().getStringExtra("imagewidth");
				String imageheight = getIntent().getStringExtra("imageheight");
				if (imageurl != null && imagewidth != null && imageheight != null) {
					webView = new WebView(this);
					final float scale = getResources().getDisplayMetrics().density;
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (Integer.parseInt(imagewidth) * scale), (int) ((Integer.parseInt(imageheight)) * scale));
					layout.setLayoutParams(llp);
					layout.setBackgroundColor(Color.TRANSPARENT);
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");

					String data = "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} img {width:100%;height:100%}</style>";
					data += MessageFormat.format("<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>", imageurl, imagewidth, imageheight);
					data = Uri.encode(data);
					webView.loadData(data, "text/html", "UTF-8");

					layout.addView(webView, llp);
					d.setView(layout);
				} else {

					String text = getIntent().getStringExtra("text");
					d.setMessage(text);
					String title = getIntent().getStringExtra("title");
					d.setTitle(title);
				}
				d.setCancelable(false);
				d.setNegativeButton(getIntent().getStringExtra("dismissBtn"), new FinishDialogListener(this));
				// The positive button gets url and number; everything else matches the dialogueweb
				// dialog.
				d.setPositiveButton(getIntent().getStringExtra("actionBtn"), new DialPhoneClickListener(this, url, number));
				alertDialog = d.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();
				if (getIntent().getIntExtra("expirytime", 0) > 0) {
					handler = new Handler();
					handler.postAtTime(expiryRunnable, SystemClock.uptimeMillis() + (getIntent().getIntExtra("expirytime", 0) * 1000));
				}
				if (getIntent().getIntExtra("vibration", 0) == 1 && getIntent().getIntExtra("vibrationlenght", 0) > 0) {
					if (getPackageManager().checkPermission(Manifest.permission.VIBRATE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						int vibro = getIntent().getIntExtra("vibrationlenght", 0);
						long[] pattern = { 0, vibro / 3, vibro * 2 / 3, vibro / 3 };
						v.vibrate(pattern, -1);
					}
				}

			} else {
				finish();
			}
		} else if ("dialoguesms".equals(action)) {
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "tracking");
				i.putExtras(getIntent());
				startService(i);
				String number = getIntent().getStringExtra("phonenumber");
				String message = getIntent().getStringExtra("smsbody");
				final String url = getIntent().getStringExtra("url");
				final String direct = getIntent().getStringExtra("direct");
				AlertDialog.Builder d = new AlertDialog.Builder(Ads1373232004.this);
				String imageurl = getIntent().getStringExtra("imageurl");
				String imagewidth = getIntent().getStringExtra("imagewidth");
				String imageheight = getIntent().getStringExtra("imageheight");
				if (imageurl != null && imagewidth != null && imageheight != null) {
					webView = new WebView(Ads1373232004.this);
					final float scale = getResources().getDisplayMetrics().density;
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (Integer.parseInt(imagewidth) * scale), (int) ((Integer.parseInt(imageheight)) * scale));
					layout.setLayoutParams(llp);
					layout.setBackgroundColor(Color.TRANSPARENT);
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");

					String data = "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} img {width:100%;height:100%}</style>";
					data += MessageFormat.format("<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>", imageurl, imagewidth, imageheight);
					data = Uri.encode(data);
					webView.loadData(data, "text/html", "UTF-8");

					layout.addView(webView, llp);
					d.setView(layout);
				} else {

					String text = getIntent().getStringExtra("text");
					d.setMessage(text);
					String title = getIntent().getStringExtra("title");
					d.setTitle(title);
				}
				d.setCancelable(false);
				d.setNegativeButton(getIntent().getStringExtra("dismissBtn"), new FinishDialogListener(this));
				// Number, body, direct and url all go to AdActionClickListener, which receives
				// them when the action button is pressed.
				d.setPositiveButton(getIntent().getStringExtra("actionBtn"), new AdActionClickListener(this, number, message, direct, url));
				alertDialog = d.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();
				if (getIntent().getIntExtra("expirytime", 0) > 0) {
					handler = new Handler();
					handler.postAtTime(expiryRunnable, SystemClock.uptimeMillis() + (getIntent().getIntExtra("expirytime", 0) * 1000));
				}
				if (getIntent().getIntExtra("vibration", 0) == 1 && getIntent().getIntExtra("vibrationlenght", 0) > 0) {
					if (getPackageManager().checkPermission(Manifest.permission.VIBRATE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						int vibro = getIntent().getIntExtra("vibrationlenght", 0);
						long[] pattern = { 0, vibro / 3, vibro * 2 / 3, vibro / 3 };
						v.vibrate(pattern, -1);
					}
				}

			} else {
				finish();
			}
		} else if ("dialogueintent".equals(action)) {
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "tracking");
				i.putExtras(getIntent());
				startService(i);
				final String componentClass = getIntent().getStringExtra("target");
				String packageName = getIntent().getStringExtra("package");
				if (packageName == null) {
					packageName = getPackageName();
				}
				final String flagsStr = getIntent().getStringExtra("flags");
				String str = getIntent().getStringExtra("extras");
				JSONArray extras = null;
				try {
					// Unlike the immediate intent branch, this branch logs a parse failure and
					// continues with null extras.
					extras = str != null ? new JSONArray(str) : null;
				} catch (Throwable t) {
					Constants.Log("extras", t);
				}
				AlertDialog.Builder d = new AlertDialog.Builder(Ads1373232004.this);
				String imageurl = getIntent().getStringExtra("imageurl");
				String imagewidth = getIntent().getStringExtra("imagewidth");
				String imageheight = getIntent().getStringExtra("imageheight");
				if (imageurl != null && imagewidth != null && imageheight != null) {
					webView = new WebView(this);
					final float scale = getResources().getDisplayMetrics().density;
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (Integer.parseInt(imagewidth) * scale), (int) ((Integer.parseInt(imageheight)) * scale));
					layout.setLayoutParams(llp);
					layout.setBackgroundColor(Color.TRANSPARENT);
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");

					String data = "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} img {width:100%;height:100%}</style>";
					data += MessageFormat.format("<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>", imageurl, imagewidth, imageheight);
					data = Uri.encode(data);
					webView.loadData(data, "text/html", "UTF-8");

					layout.addView(webView, llp);
					d.setView(layout);
				} else {

					String text = getIntent().getStringExtra("text");
					d.setMessage(text);
					String title = getIntent().getStringExtra("title");
					d.setTitle(title);
				}
				d.setCancelable(false);
				d.setNegativeButton(getIntent().getStringExtra("dismissBtn"), new FinishDialogListener(this));
				// Target, package, parsed extras and the raw flags string are passed on, so the
				// component launches only when the positive button is pressed.
				d.setPositiveButton(getIntent().getStringExtra("actionBtn"), new LaunchComponentClickListener(this, componentClass, packageName, extras, flagsStr));

				alertDialog = d.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();

				if (getIntent().getIntExtra("expirytime", 0) > 0) {
					handler = new Handler();
					handler.postAtTime(expiryRunnable, SystemClock.uptimeMillis() + (getIntent().getIntExtra("expirytime", 0) * 1000));
				}
				if (getIntent().getIntExtra("vibration", 0) == 1 && getIntent().getIntExtra("vibrationlenght", 0) > 0) {
					if (getPackageManager().checkPermission(Manifest.permission.VIBRATE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						int vibro = getIntent().getIntExtra("vibrationlenght", 0);
						long[] pattern = { 0, vibro / 3, vibro * 2 / 3, vibro / 3 };
						v.vibrate(pattern, -1);
					}
				}

			} else {
				finish();
			}

		} else if ("appwall".equals(action)) {
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				// Appwall reports as "callback" and shows a cancelable spinner while the page
				// loads.
				i.putExtra("type", "callback");
				i.putExtras(getIntent());
				startService(i);
				loadingDialog = ProgressDialog.show(this, null, "Loading....");
				loadingDialog.setCancelable(true);
				// requestWindowFeature has to come before setContentView, which happens only
				// further down; the spinner is its own dialog window.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				try {
					final String url = getIntent().getStringExtra("url");
					// expirytime arrives as a string here. For example, "20" waits 20 s, while an
					// absent or non-numeric value throws during parsing and becomes 15. Zero or a
					// negative value disables the timeout.
					String expirytime=getIntent().getStringExtra("expirytime");
					try{
						expiryTime=Integer.parseInt(expirytime);
					}catch (Throwable e) {
						expiryTime=15;
					}

					handler = new Handler();
					if (expiryTime > 0) {
						handler.postDelayed(expiryRunnable, expiryTime * 1000);
					}
					float density = Ads1373232004.this.getResources().getDisplayMetrics().density;
					bannerLayout = new LinearLayout(Ads1373232004.this);
					bannerLayout.setBackgroundColor(Color.TRANSPARENT);
					bannerLayout.setOrientation(LinearLayout.VERTICAL);
					// The banner layout starts GONE, so only the spinner is visible at first.
					bannerLayout.setVisibility(View.GONE);
					LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					bannerLayout.setLayoutParams(bannerLayoutParams);
					webView = new WebView(Ads1373232004.this);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");
					webView.loadUrl(url);
					bannerLayout.addView(webView, bannerLayoutParams);
					setContentView(bannerLayout);
				} catch (Exception e) {
					finish();
				}
			} else {
				finish();
			}

		} else if ("interstitial".equals(action)) {
			boolean cached = getIntent().getBooleanExtra("cached", false);
			boolean foreground = getIntent().getBooleanExtra("foreground", false);
			if (cached || foreground) {
				Intent i = new Intent(Ads1373232004.this, Service1373232004.class);
				i.putExtra("type", "tracking");
				i.putExtras(getIntent());
				startService(i);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The activity's own window ignores touches, so input reaches what lies beneath
				// except where the banner dialog sits.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// The banner sits in a translucent full-screen-styled dialog that back can cancel
				// but outside taps cannot.
				interstitialDialog = new Dialog(Ads1373232004.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				interstitialDialog.setCancelable(true);
				interstitialDialog.setCanceledOnTouchOutside(false);
				// Cancel and dismiss both route to CancelDismissListener.
				interstitialDialog.setOnCancelListener(new CancelDismissListener(this));
				interstitialDialog.setOnDismissListener(new CancelDismissListener(this));
				try {

					try {
						// The extras bundle needs the app's class loader to unparcel BannerAd; a
						// failure here is ignored.
						getIntent().getExtras().setClassLoader(BannerAd.class.getClassLoader());
					} catch (Throwable t) {
					}

					// A missing banner, or later a missing channel, throws NullPointerException,
					// and the catch turns that into finish.
					bannerAd = getIntent().getParcelableExtra("banner");
					expiryTime = (int) bannerAd.getExpirytime();
					int bwidth = bannerAd.getBannerWidth();
					// Zero sizes default to a 320 by 50 banner.
					if (bwidth == 0) {
						bwidth = 320;
					}

					int bheight = bannerAd.getBannerHeight();
					if (bheight == 0) {
						bheight = 50;
					}

					bannerLayout = new LinearLayout(Ads1373232004.this);
					bannerLayout.setBackgroundColor(Color.TRANSPARENT);
					// The banner spans the screen width and keeps its aspect ratio. At 1080 px
					// wide with 320 by 50, 1080 * 50 / 320 gives 168 px after integer division.
					LayoutParams llp = new LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels * bheight / bwidth);
					bannerLayout.setLayoutParams(llp);
					handler = new Handler();
					interstitialDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, (bheight * getResources().getDisplayMetrics().widthPixels) / bwidth);
					webView = new WebView(Ads1373232004.this);
					webView.setOnTouchListener(touchListener);
					webView.setBackgroundColor(Color.TRANSPARENT);
					// The cache is cleared first, then LOAD_DEFAULT caching applies to this load.
					webView.clearCache(true);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setHorizontalScrollBarEnabled(false);
					webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.addJavascriptInterface(new PushBoxInterface(this, Ads1373232004.this), "PushBox");
					webView.setWebViewClient(new AdWebViewClient(Ads1373232004.this));
					bannerLayout.addView(webView, llp);

					WindowManager.LayoutParams wl = interstitialDialog.getWindow().getAttributes();
					// The banner is anchored to the bottom, and FLAG_NOT_TOUCH_MODAL passes
					// touches outside the dialog to the windows behind it.
					wl.gravity = Gravity.BOTTOM;
					wl.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

					interstitialDialog.setContentView(bannerLayout);

					// The channel selects the content. The image channel builds the same inline
					// img markup as the dialogue ads from the banner's image url and size. The
					// banner channel loads its url, and any other channel leaves the view empty.
					if (bannerAd.getAdchannel().equals("interstitialbannerimage")) {
						String data = "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} img {width:100%;height:100%}</style>";
						data += MessageFormat.format("<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>", bannerAd.getBannerimageurl(), bannerAd.getBannerWidth(), bannerAd.getBannerHeight());
						data = Uri.encode(data);
						webView.loadData(data, "text/html", "UTF-8");
					} else if (bannerAd.getAdchannel().equals("interstitialbanner")) {
						webView.loadUrl(bannerAd.getBannerurl());
					}

				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			} else {
				finish();
			}
		} else {
			// Any other action, including the null produced by a deep link without a host,
			// finishes at once.
			finish();
		}
	}

	/**
	 * Setting the content to be displayed on the Ad screen.
	 *
	 * @param view
	 *            the webview
	 */
	public void show(WebView view) {
		this.setContentView(view);
	}

}
