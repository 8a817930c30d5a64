/*
 * Holds the shared state of one update download: the notification objects, the service intent, the
 * target file and the byte counters. DownloadThread fills these in and DownloadHandler reads them.
 * hasEnoughSpace runs first, because it stores the context and probes the file size with a
 * separate GET. startDownload then spawns the download thread. notifyState is the only path back
 * to the UI: it wraps a code and an optional object in a Message for the handler.
 */
package com.evnebex.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateDownloader {
	String appName;
	// 下载到sd卡上的文件名
	public String apkFileName = "file_"
			+ VersionChecker.getInstance().newVersion + ".apk";
	Context context;
	NotificationManager notificationManager;
	Intent serviceIntent;
	Notification notification;
	PendingIntent pendingIntent;
	File apkFile;// 安装文件

	private long contentLength;

	/**
	 * Created in the field initializer, so it binds to the Looper of the thread that constructs
	 * this object.
	 */
	private Handler handler = new DownloadHandler(this);
	/**
	 * Written by DownloadThread. Together with totalBytes it drives the percentage shown in the
	 * notification.
	 */
	int downloadedBytes;
	int totalBytes;
	public Thread downloadThread;

	public UpdateDownloader(Notification notification,
			NotificationManager notificationManager,
			PendingIntent pendingIntent, Intent serviceIntent, String appName) {
		this.notification = notification;
		this.notificationManager = notificationManager;
		this.pendingIntent = pendingIntent;
		this.serviceIntent = serviceIntent;
		this.appName = appName;

	}

	/**
	 * 
	 * 开始真正下载
	 * 
	 * @param fileName
	 *            下载后的文件名
	 * @param url
	 *            下载的地址
	 */
	public void startDownload(Context context, String fileName, String url) {
		this.context = context;
		this.downloadThread = new DownloadThread(this, url, context, fileName);
		downloadThread.start();
	}

	/**
	 * 负责安装新版本
	 */
	final void install(Context context, String path) {

		launchInstaller(context, path);

	}

	public boolean hasEnoughSpace(Context context, String url) {
		boolean hasSpace = false;
		this.context = context;

		String blank = DrawableUtils.getSdCardPath(context);

		if (blank == null) {
			notifyState(4, "SD卡不可用，检查是否存在SD卡，或者检查USB连接方式是否为磁盘驱动器方式。");
		} else {
			// 只计算sdcard上剩余空间
			long newApkSize = fetchContentLength(url);
			StatFs statFire = new StatFs(blank);
			// Free bytes are the block size times the available blocks, widened to long first. For
			// example, 4096-byte blocks × 1,000,000 = 4,096,000,000, which is beyond int range.
			long realSpare = (long) statFire.getBlockSize()
					* statFire.getAvailableBlocks();

			UserApp.logDebug("手机可用空间" + realSpare);
			if (realSpare > newApkSize) {
				hasSpace = true;

			} else {
				notifyState(4, "存贮空间不足，请卸载一些应用释放存贮空间！");

			}
		}

		return hasSpace;

	}

	public void notifyState(int what, Object msgObj) {
		Message msg = new Message();
		msg.what = what;
		// A null msgObj leaves obj unset. That works for codes 0 to 2 but not for 3 and 4, which
		// print obj.
		if (msgObj != null) {
			msg.obj = msgObj;
		}
		handler.sendMessage(msg);

	}

	/**
	 * 截获最新包大小
	 */
	private long fetchContentLength(String url) {
		// 开启一个http服务连接,获取downloadUrl的长度.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response;
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			contentLength = (int) entity.getContentLength();

		} catch (ClientProtocolException e) {
			UserApp.logDebug("DownUtil" + e.getMessage());
		} catch (IOException e) {
			UserApp.logDebug("DownUtil" + e.getMessage());
		}

		return contentLength;

	}

	private void launchInstaller(Context context, String fileName) {

		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a non-activity context such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);

	}

}
