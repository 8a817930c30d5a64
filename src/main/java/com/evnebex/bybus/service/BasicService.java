/*
 * Keeps location updates, a login heartbeat and screen on/off handling running while the service
 * lives: onCreate starts all three and onDestroy stops them. A Timer thread posts what=10 messages
 * to a Handler, and the Handler sends the login check.
 */
package com.evnebex.bybus.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.BaseStore;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用后台服务
 *
 */
public class BasicService extends Service {

	// 心跳检测消息的 what 值
	public final int heartbeatWhat = 10;

	TimerTask heartbeatTask;
	Timer heartbeatTimer = null;
	BaseStore heartbeatCallback = null;
	protected LocationClient locationClient;
	/**
	 * Built in a field initializer, so it uses the looper of the thread that constructs the
	 * service. HeartbeatTask posts to it from the Timer thread.
	 */
	Handler handler = new HeartbeatHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		MyApp.logMessage("启动定位服务");
		startLocation();
		startHeartbeat();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// screenReceiver is set by its field initializer, which runs before onCreate even though
		// it is declared last. onDestroy must unregister it.
		registerReceiver(screenReceiver, filter);
	}

	private void startHeartbeat() {
		heartbeatCallback = new HeartbeatCallback(this, MyApp.initApp(), false);
		heartbeatTask = new HeartbeatTask(this);
		heartbeatTimer = new Timer();
		// The first tick comes after 20*60*1000 = 1,200,000 ms (20 minutes), then every 20
		// minutes. The callback is created first because HeartbeatHandler passes it with each
		// request.
		heartbeatTimer.schedule(heartbeatTask, 20 * 60 * 1000, 20 * 60 * 1000);
	}

	/**
	 * 开启定位
	 */
	private void startLocation() {
		locationClient = new LocationClient(MyApp.initApp());
		// Stored on the field before the thread starts, because LocationThread reads
		// service.locationClient.
		MyApp.initApp().setLocationClient(locationClient);
		new LocationThread(this).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
			MyApp.initApp().setLocationClient(null);
		}
		stopHeartbeat();
		unregisterReceiver(screenReceiver);
	}

	/**
	 * 终止心跳检测
	 */
	protected void stopHeartbeat() {
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so startHeartbeat always builds a new
			// one.
			heartbeatTimer = null;
		}
		if (heartbeatTask != null) {
			heartbeatTask = null;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private BroadcastReceiver screenReceiver = new SensorToggleReceiver(this);

}
