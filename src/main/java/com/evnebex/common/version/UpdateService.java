/*
 * Started service that runs one update download. Each start command reads appName and iconResid
 * from the intent and builds a no-clear notification with its progress layout at 0. It hands that
 * notification to an UpdateDownloader created once per service instance. A background thread then
 * checks free space against the size at the market URL and starts the download only if it fits.
 * The download thread stops this service itself when the download finishes, is cancelled or hits
 * an I/O failure.
 */
package com.evnebex.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;

/**
 * 在线版本更新
 */

public class UpdateService extends Service {
	/**
	 * These statics are overwritten on every start command.
	 */
	private static String appName = "";
	private static NotificationManager notificationManager = null;
	private static Notification notification = null;
	private static Intent downloadIntent = null;
	private static PendingIntent pendingIntent = null;

	private UpdateDownloader downloader;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent there is no app name or icon, so nothing is started.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		final Context context = getApplicationContext();
		appName = intent.getStringExtra("appName");
		int vicon = intent.getIntExtra("iconResid", 0);

		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.contentView = new RemoteViews(context.getPackageName(),
				LayoutIds.downloadNotification);
		notification.contentView.setProgressBar(IdRes.progressBar, 100, 0, false);
		downloadIntent = new Intent(Intent.ACTION_MAIN);
		pendingIntent = null;

		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.icon = vicon;
		notification.tickerText = "开始下载";

		notification.setLatestEventInfo(this, appName, "", pendingIntent);

		// The downloader is kept across start commands. A later start therefore reuses the
		// notification, manager and intent from the first call, even though the fields above are
		// rebuilt.
		if (downloader == null) {
			downloader = new UpdateDownloader(notification, notificationManager,
					pendingIntent, intent, appName);
		}
		// The size probe and the download are network calls, kept off the main thread.
		new Thread() { public void run() {
		boolean hasSpace = downloader
				.hasEnoughSpace(
						context,
						getDownloadUrl("NEW_VER_DOWNLOAD_URL"));
		if (hasSpace) {
			downloader.startDownload(
					context,
					downloader.apkFileName,
					getDownloadUrl("NEW_VER_DOWNLOAD_URL"));
		}
		} }.start();
		return super.onStartCommand(intent, flags, startId);
	}

	public static String getDownloadUrl(String key) {
		// Only NEW_VER_DOWNLOAD_URL maps to a URL, namely VersionChecker.marketUrl when it is
		// non-blank. Any other key, or a blank marketUrl, yields null.
		if (key.equals("NEW_VER_DOWNLOAD_URL")) {
			if ((VersionChecker.marketUrl != null)
					&& (VersionChecker.marketUrl.trim().length() > 0))
				return VersionChecker.marketUrl;
		}
		return null;
	}
}
