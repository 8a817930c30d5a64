package com.evnebex.core.media;

import android.content.Intent;

import com.evnebex.common.socket.NtPushService;
import com.evnebex.core.user.UserApp;

/**
 * Starts the app's socket push service (NtPushService), which nothing else starts: it connects to
 * the push port on the app server's host, sends the device id as its first line and broadcasts each
 * line it reads. Starting it again while it runs changes nothing.
 */
public class MediaManager {
	public static int pushPort = 18081;
	private static MediaManager instance = null;

	public static MediaManager getInstance() {
		if (instance == null) {
			instance = new MediaManager();
		}
		return instance;
	}

	public void start() {
		UserApp app = UserApp.getInstance();
		Intent intent = new Intent(app, NtPushService.class);
		intent.putExtra("pushServer", UserApp.getServerAddress().split(":")[0]);
		intent.putExtra("pushPort", pushPort);
		intent.putExtra("notifyUid", app.deviceId);
		app.startService(intent);
	}
}
