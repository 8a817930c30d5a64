/*
 * Keeps one instance made at class load. start packs the push settings into intent extras and
 * starts NtPushService through the application object, so it can be called from any screen.
 */
package com.evnebex.core.media;

import android.content.Intent;

import com.evnebex.common.account.MyMessageActivity;
import com.evnebex.common.socket.NtPushService;
import com.evnebex.core.user.UserApp;

/**
 * Starts the app's socket push service (NtPushService), which nothing else starts, on port 18081
 * of the app server's host with the device id. A pushed line shows as a notification under the
 * app's name that opens the messages screen.
 */
public class MediaManager {
	private static MediaManager instance = new MediaManager();

	public static MediaManager getInstance() {
		return instance;
	}

	public void start() {
		UserApp app = UserApp.getInstance();
		Intent intent = new Intent(app, NtPushService.class);
		// Keeps the host part of the server address: "host:8080" gives "host", and an address
		// without a colon is used whole.
		intent.putExtra("pushServer", UserApp.getServerAddress().split(":")[0]);
		intent.putExtra("pushPort", 18081);
		intent.putExtra("notifyUid", app.deviceId);
		intent.putExtra("notifyPkg", app.getPackageName());
		intent.putExtra("notifyCls", MyMessageActivity.class.getName());
		intent.putExtra("notifyTitle", app.appName);
		intent.putExtra("options", "[SHOW_NOTIFY]");
		app.startService(intent);
	}
}
