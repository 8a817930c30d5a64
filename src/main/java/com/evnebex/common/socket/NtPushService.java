/*
 * Keeps a push connection alive. onStart reads server, port and notification settings from the
 * start intent, schedules a two-minute keep-alive, starts a reader task and may take a partial
 * wake lock. The socket, pool and result handler are static, so receivers, the timer task and
 * SocketTask classes reach them without an instance. SENDER broadcasts become lines written by
 * writeLine on the pool, and a COMMAND broadcast can close the socket. onDestroy tears everything
 * down unless the state is ABORTING.
 */
package com.evnebex.common.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.evnebex.core.user.UserApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NtPushService extends Service {

	static String pushServer = ""; // 推送服务器
	private String notifyPkg; // 服务通知弹出消息的包路径和名称
	private String notifyCls; // 服务通知弹出消息的包路径和名称
	String notifyUid;
	String notifyTitle; // 服务通知标题
	String options; // 启动选项，如 [NO_WAKELOCK]
	int pushPort; // 消息服务端口
	private NotificationManager notificationManager; // android通知管理器

	ServiceState state = ServiceState.STOPPED;

	/**
	 * With capacity 10, the pool runs 5 core threads, queues 10 more tasks, then adds threads up
	 * to 128; past that, execute throws RejectedExecutionException.
	 */
	private static final BlockingQueue workQueue = new LinkedBlockingQueue<>(10);
	private static final ThreadFactory threadFactory = new ThreadNumberFactory();
	static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
			workQueue, threadFactory);
	/**
	 * Created during class initialization, so the no-arg Handler constructor binds it to the
	 * looper of the thread that first loads this class.
	 */
	static final ResultHandler handler = new ResultHandler();

	private PushReader readerTask;
	static Socket socket;
	/**
	 * Delay before reconnecting, grown by increaseRetryDelay() and reset by
	 * resetRetryDelay().
	 */
	static int retryDelay;

	private PushReceiver pushReceiver;
	private CommandReceiver commandReceiver;

	private Timer keepAliveTimer = null;
	private PowerManager.WakeLock wakeLock = null;

	static String lastNetwork;
	static Semaphore sleepPermits;

	protected void broadcastMessage(String type, String msg) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.NETTED_PUSHSERVICE_RECEIVER");
		intent.setPackage(getPackageName());
		intent.putExtra("msgType", type);
		intent.putExtra("msg", msg);
		sendBroadcast(intent);
	}

	/**
	 * With permits, the wait ends only as other code releases permits, taken in chunks of at most
	 * 100: e.g. 250 takes 100, 100, then 50. Without permits it is a plain sleep. The field is
	 * copied so that one call uses one semaphore throughout.
	 */
	static void sleepWithPermits(int millis) throws InterruptedException {
		UserApp.logDebug("cn.netted.NtPushService Sleeping " + millis + "");
		Semaphore permits = sleepPermits;
		if (permits != null) {
			while (millis > 100) {
				permits.acquire(100);
				millis -= 100;
			}
			permits.acquire(millis);
		} else {
			Thread.sleep(millis);
		}
	}

	static void resetRetryDelay() {
		retryDelay = 0;
	}

	/**
	 * The compound *= truncates back to int. From 0 the first call gives 2, then 2 becomes 3 (2
	 * times 1.5 to under 2 is 3.0 to 3.99), and 3 becomes 4 or 5, up to the cap of 120.
	 */
	final void increaseRetryDelay() {

		// Ramp up the delay by a random factor between 1.5 and 2 on each failure.
		retryDelay *= (1.5 + Math.random() / 2);

		// Clamp between 2 and 120.
		retryDelay = Math.max(2, retryDelay);
		retryDelay = Math.min(retryDelay, 60 * 2);
	}

	/**
	 * Registers PushReceiver for the SENDER action and CommandReceiver for the COMMAND action;
	 * onDestroy unregisters both.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		pushReceiver = new PushReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.NETTED_PUSHSERVICE_SENDER");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // Android 14 wants the export flag for app broadcasts
			registerReceiver(pushReceiver, intentFilter, RECEIVER_EXPORTED);
		else
			registerReceiver(pushReceiver, intentFilter);
		commandReceiver = new CommandReceiver(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("android.intent.action.NETTED_COMMAND_SENDER");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(commandReceiver, commandFilter, RECEIVER_EXPORTED);
		else
			registerReceiver(commandReceiver, commandFilter);
	}

	/**
	 * Only the first start that carries extras sets this. A start with a null intent or no extras
	 * returns before it, so a later start can still configure the service.
	 */
	private boolean started = false;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (started)
			return;
		if (intent == null)
			return;
		Bundle b = intent.getExtras();
		if (b == null)
			return;
		started = true;
		pushServer = b.getString("pushServer");
		pushPort = b.getInt("pushPort");
		notifyPkg = b.getString("notifyPkg");
		notifyCls = b.getString("notifyCls");
		notifyUid = b.getString("notifyUid");
		notifyTitle = b.getString("notifyTitle");
		options = b.getString("options");
		if (options == null)
			options = "";
		state = ServiceState.RUNNING;
		keepAliveTimer = new Timer("com.netted.NtPushService.keepAliveTimer",
				true);
		// First keep-alive after 120,000 ms, then every 120,000 ms, on a daemon timer thread.
		keepAliveTimer.schedule(new KeepAliveTask(this), 120000, 120000);
		resetRetryDelay();
		startReader((BufferedReader) null);
		// Any failure taking the wake lock is swallowed and leaves wakeLock null, and startup
		// continues without it.
		try {
			if (!options.contains("[NO_WAKELOCK]"))
				acquireWakeLock();
		} catch (Throwable e) {
			wakeLock = null;
		}
	}

	/**
	 * Only a change from a non-null lastNetwork counts, and a null argument then counts as a
	 * change too; the retry delay is reset before the socket is closed.
	 */
	static void onNetworkChanged(String network) {
		if (lastNetwork != null && !lastNetwork.equals(network)) {
			resetRetryDelay();
			UserApp.logDebug("cn.netted.NtPushService Network Changed!");
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					UserApp.logError("cn.netted.NtPushService error closing socket " + e);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new IllegalArgumentException(
				"You cannot bind directly to the NtPushService. Use NtPushService.subscribe instead.");
	}

	@Override
	public void onDestroy() {
		releaseWakeLock();
		unregisterReceiver(pushReceiver);
		unregisterReceiver(commandReceiver);
		super.onDestroy();
		// ABORTING only resets to STOPPED, leaving reader, timer and socket untouched.
		if (state == ServiceState.ABORTING) {
			state = ServiceState.STOPPED;
		} else {
			if (readerTask != null)
				readerTask.cancel(true);
			if (keepAliveTimer != null)
				keepAliveTimer.cancel();
			Socket s;
			// The socket is detached under the lock and closed outside it; DESTRUCTING also makes
			// later startReader calls do nothing.
			synchronized (this) {
				state = ServiceState.DESTRUCTING;
				s = socket;
				socket = null;
			}
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					// Just ignore, we're shutting down anyway..
				}
			}
		}
	}

	public void showNotification(String ticker, String title, String content,
			boolean vibrate, boolean sound) {

		if (notificationManager == null)
			notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
		Notification nf = new Notification(android.R.drawable.stat_notify_chat, ticker,
				System.currentTimeMillis());
		if (vibrate && sound)
			nf.defaults = Notification.DEFAULT_ALL; // 铃声+震动+闪烁
		else if (sound)
			nf.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		else if (vibrate)
			nf.defaults = Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;
		else
			nf.defaults = Notification.DEFAULT_LIGHTS;

		Intent i = new Intent();
		// The target component comes from the notifyPkg and notifyCls extras, so onStart must have
		// run first.
		i.setClassName(notifyPkg, notifyCls);
		// 下面的Flag可以保证最新的一个Activity处于栈顶并只有一个实例
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		nf.setLatestEventInfo(
				this,
				title,
				content,
				PendingIntent.getActivity(getApplicationContext(), 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// With the fixed id 1001, each call replaces the previous notification.
		notificationManager.notify(1001, nf);
	}

	/**
	 * Returns true only after write and flush both succeed. It returns false when socket is null
	 * or any error occurs, and errors are only logged.
	 */
	static boolean writeLine(String msg) {
		boolean r = false;
		if (socket != null) {
			BufferedWriter writer;
			try {
				// The writer is never closed, since closing it would close the socket's output
				// stream and with it the socket.
				writer = new BufferedWriter(new OutputStreamWriter(socket
						.getOutputStream(), "UTF-8"), 8192);
				writer.write(msg + "\n");
				writer.flush();
				r = true;
			} catch (UnsupportedEncodingException e) {
				UserApp.logDebug("cn.netted.NtPushService unsupported encoding " + e);
			} catch (IOException e) {
				UserApp.logDebug("cn.netted.NtPushService could not construct writer " + e);
			} catch (Throwable e) {
				UserApp.logDebug("cn.netted.NtPushService unknown error " + e);
				e.printStackTrace();
			}
		}

		return r;
	}

	final void sendKeepAlive() {
		if ((socket != null) && socket.isConnected()) {
			writeLine("{}");
		}

	}

	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ctbusbell");
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Replaces readerTask with a new task unless onDestroy has set DESTRUCTING.
	 */
	void startReader(BufferedReader br) {
		if (state != ServiceState.DESTRUCTING) {
			readerTask = new PushReader(this, this);
			readerTask.execute(new BufferedReader[] {br});
		}
	}

}
