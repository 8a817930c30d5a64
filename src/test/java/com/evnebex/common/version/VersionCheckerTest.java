package com.evnebex.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evnebex.core.user.UserApp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
	private HttpServer server;
	private String reply;
	private String sent;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				sent = ex.getRequestURI().getRawQuery() + " " + new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				byte[] out = reply.getBytes("UTF-8");
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		UserApp.setServerAddress("127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the settings screen's check and returns the dialog it ends with. */
	private AlertDialog check(ImageView badge) throws Exception {
		VersionChecker.checkVersion(Robolectric.setupActivity(Activity.class), new ImageView[] { badge });
		for (int i = 0; i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && !(dialog instanceof ProgressDialog)) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void newerServerVersionShowsBadgeAndUpdateDialog() throws Exception {
		reply = "{\"RespCode\":\"0000\",\"Body\":{\"version\":{\"new_version\":\"2.1.0\",\"min_version\":\"1.0.0\","
				+ "\"description\":\"修复\",\"market_url\":\"http://127.0.0.1/app.apk\"}}}";
		ImageView badge = new ImageView(UserApp.getInstance());
		badge.setVisibility(View.GONE);
		String message = shadowOf(check(badge)).getMessage().toString();
		assertTrue(sent, sent.startsWith("mti=checkVersion&") && sent.contains(" version=1.0&"));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertTrue(message, message.contains("1.0") && message.contains("2.1.0") && message.contains("修复"));
		assertEquals("http://127.0.0.1/app.apk", VersionChecker.marketUrl);
	}

	@Test
	public void otherCodeSaysUpToDate() throws Exception {
		reply = "{\"RespCode\":\"1001\",\"RespMessage\":\"\"}";
		ImageView badge = new ImageView(UserApp.getInstance());
		assertEquals("已经是最新版本，无需更新！", shadowOf(check(badge)).getMessage());
		assertEquals(View.GONE, badge.getVisibility());
	}
}
