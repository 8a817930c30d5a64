/*
 * Feeds the app what arrives from outside it and checks where each entry leads. A JPush
 * "notification opened" broadcast leads to login while signed out and to the message list once
 * signed in. WXEntryActivity reads WeChat's response extras, records them in static flags and
 * finishes. NtPushService is started by the splash and connects to a local socket. It writes a
 * first line there and turns each line it reads into a broadcast and a notification, which the
 * tests read back through Robolectric shadows.
 */
package com.evnebex.bybus.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.evnebex.bybus.AppTestSupport;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.account.LoginState;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.wxapi.WXEntryActivity;
import com.evnebex.common.account.MyMessageActivity;
import com.evnebex.common.socket.NtPushService;
import com.evnebex.stubserver.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** What reaches the app from outside: push notifications, WeChat's answers and the push socket. */
@RunWith(RobolectricTestRunner.class)
public class OutsideEntriesTest {

	@Test
	public void openedPushNotificationOpensMessagesOrLogin() {
		MyApp app = MyApp.getInstance();
		// setPackage makes the broadcast go to this app's receiver; idling the looper runs its
		// onReceive.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The flag is passed as the string "true", not as a boolean extra.
		assertEquals("true", login.getStringExtra("appFinish"));
		app.setLoginStatus(true);
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weChatAnswersAreTakenAndTheScreenCloses() {
		MyApp app = MyApp.getInstance();
		// Both static flags are reset first, so the asserts below show that the activity set them.
		AppFlags.debugEnabled = LoginState.loginResult = false;
		// Error code 0 with no command type is taken as the answer to a share.
		WXEntryActivity share = AppTestSupport.start(new Intent(app, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0));
		assertEquals("微信分享成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppFlags.debugEnabled);
		assertTrue(share.isFinishing());
		// Command type 1 marks a sign-in answer; its token is kept as the pending account.
		WXEntryActivity auth = AppTestSupport.start(new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 1)
				.putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_sendauth_resp_token", "CODE1"));
		assertTrue(LoginState.loginResult);
		assertEquals("CODE1", LoginState.pendingAccount);
		assertTrue(auth.isFinishing());
	}

	@Test
	public void splashStartsThePushSocketWhichSendsTheDeviceAndPassesLinesOn() throws Exception {
		StubServer server = AppTestSupport.startServer();
		// The service's connection arrives on port 18081 on loopback; a backlog of 1 is enough for
		// the single client.
		ServerSocket push = new ServerSocket(18081, 1, InetAddress.getByName("127.0.0.1"));
		ServiceController<NtPushService> service = null;
		try {
			StartTest.launch();
			Intent started = shadowOf(MyApp.getInstance()).getNextStartedService();
			assertEquals(NtPushService.class.getName(), started.getComponent().getClassName());
			// A first start without the push server's extras does not keep the later proper start from connecting.
			service = Robolectric.buildService(NtPushService.class, started).create();
			// An empty intent comes first, then startCommand with the splash's intent; the service
			// must still connect after the empty start.
			service.get().onStartCommand(new Intent(), 0, 1);
			service.startCommand(0, 2);
			// accept gives up after 10 s instead of hanging the test.
			push.setSoTimeout(10000);
			Socket client = push.accept();
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			// The first line the service writes once connected.
			assertEquals("bybus-device", in.readLine());
			OutputStream out = client.getOutputStream();
			// The newline ends the line, so the service reads it as a whole line and passes it on.
			out.write("hello\n".getBytes("UTF-8"));
			out.flush();
			AppTestSupport.waitFor(() -> lastPush() != null && "hello".equals(lastPush().getStringExtra("msg")));
			assertEquals("msg", lastPush().getStringExtra("msgType"));
			assertEquals(MyApp.getInstance().getPackageName(), lastPush().getPackage());
			// The line also shows as a notification under the app's name that opens the messages.
			NotificationManager notices = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			AppTestSupport.waitFor(() -> shadowOf(notices).getNotification(1001) != null);
			Notification n = shadowOf(notices).getNotification(1001);
			assertEquals(MyApp.getInstance().appName + " hello", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
			assertEquals(MyMessageActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		} finally {
			// In finally, so a failed assertion still destroys the service and frees port 18081
			// and the server for later tests.
			if (service != null) service.destroy();
			push.close();
			server.stop();
		}
	}

	/**
	 * Returns the last broadcast with the push action, or null when there is none; the scan runs
	 * to the end because several may have been sent.
	 */
	static Intent lastPush() {
		Intent last = null;
		for (Intent sent : shadowOf(MyApp.getInstance()).getBroadcastIntents())
			if ("android.intent.action.NETTED_PUSHSERVICE_RECEIVER".equals(sent.getAction())) last = sent;
		return last;
	}
}
