/*
 * Robolectric tests that run the app's click report and banner view against a local HTTP server
 * whose address goes into the app's manifest metadata under Service1373232004.SERVER before each
 * test. The Recorder handler keeps every request URI and answers 200 with a page the test can set.
 * The tests check the clicked report, its failure log, and the banner's showing, refresh and
 * hiding, polling for results that arrive asynchronously.
 */
package com.weltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	static class Recorder implements HttpHandler {
		final List<String> requests = new CopyOnWriteArrayList<>();
		volatile String page = "";

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			// With an empty page, -1 tells HttpServer that no body follows; 0 would mean a chunked
			// body instead.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	final Recorder recorder = new Recorder();
	HttpServer server;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back from server.getAddress() for
		// the metadata URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", recorder);
		server.start();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString(Service1373232004.SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	void report() throws Exception {
		// The intent URI carries creativeid=42, which clickReachesTheAdServer expects to find in
		// the request query.
		AdsTest.start("intent:#Intent;action=web;S.url=http://localhost/offer;S.creativeid=42;end");
		Intent report = shadowOf(app).getNextStartedService();
		// The service is created and its onHandleIntent is called directly, so the request
		// finishes before the test asserts.
		Robolectric.buildService(Service1373232004.class, report).create().get().onHandleIntent(report);
	}

	@Test
	public void clickReachesTheAdServer() throws Exception {
		report();
		assertEquals(1, recorder.requests.size());
		assertTrue(recorder.requests.get(0), recorder.requests.get(0).startsWith("/clicked?"));
		assertTrue(recorder.requests.get(0), recorder.requests.get(0).contains("creativeid=42"));
	}

	@Test
	public void reportToADeadServerIsDropped() throws Exception {
		server.stop(0);
		report();
		// Index 1 is the second entry logged under Constants.TAG.
		assertEquals("report failed", ShadowLog.getLogsForTag(Constants.TAG).get(1).msg);
	}

	static BannerAdView1373232004 attachBanner() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BannerAdView1373232004 banner = new BannerAdView1373232004(host);
		host.setContentView(banner);
		return banner;
	}

	static void settle(BannerAdView1373232004 banner, int visibility) throws InterruptedException {
		// The loop ends once the visibility matches and, for VISIBLE, content has been loaded, or
		// after 200 rounds of 25 ms (about 5 s).
		for (int i = 0; i < 200 && (banner.getVisibility() != visibility || visibility == View.VISIBLE && shadowOf(banner).getLastLoadDataWithBaseURL() == null); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void bannerShowsThePageAndRefreshes() throws Exception {
		recorder.page = "<a href='http://localhost/offer'>Half price</a>";
		BannerAdView1373232004 banner = attachBanner();
		settle(banner, View.VISIBLE);
		assertEquals(recorder.page, shadowOf(banner).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, recorder.requests.size());
		// Advancing the main looper's clock by REFRESH_INTERVAL runs the delayed refresh; the loop
		// below then waits up to 5 s for the second request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerAdView1373232004.REFRESH_INTERVAL));
		for (int i = 0; i < 200 && recorder.requests.size() < 2; i++) {
			Thread.sleep(25);
		}
		assertEquals("/banner", recorder.requests.get(1));
	}

	@Test
	public void bannerHidesWithAnEmptyAnswerOrNoServer() throws Exception {
		// The page is still empty, so the first fetch gets no body.
		BannerAdView1373232004 banner = attachBanner();
		settle(banner, View.GONE);
		assertEquals(View.GONE, banner.getVisibility());
		// Setting the view visible again makes the second settle wait for a real change back to
		// GONE once the server is down.
		banner.setVisibility(View.VISIBLE);
		server.stop(0);
		banner.refresh();
		settle(banner, View.GONE);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
