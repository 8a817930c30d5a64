/*
 * Turns the downloader's state codes, posted through notifyState, into UI actions on the handler's
 * thread. Code 2 shows the success toast, points the notification at the downloaded APK for
 * installation and stops the service. Codes 3 and 4 show messages. Every other code, including the
 * progress codes 0 and 1, is ignored.
 */
package com.evnebex.common.version;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evnebex.core.utils.ToastUtil;

/****************
 * 升级
 * 
 */
class DownloadHandler extends Handler {
	final UpdateDownloader owner;

	DownloadHandler(UpdateDownloader owner) {
		// The no-argument Handler constructor binds to the creating thread's Looper. UpdateService
		// builds the downloader on its main thread, so messages posted from the download thread
		// run there.
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 2:
			ToastUtil
			.showToast(owner.context,
					"下载成功，文件在example_download目录下！");

			Uri uri = Uri.fromFile(owner.apkFile);
			Intent foreIntent = new Intent(Intent.ACTION_VIEW);
			foreIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			owner.pendingIntent = PendingIntent.getActivity(owner.context, 0,
					foreIntent, PendingIntent.FLAG_IMMUTABLE);
			// 通知用户点击安装或覆盖安装
			owner.notification.defaults = Notification.DEFAULT_SOUND; // 铃声
			// 通知栏标题
			owner.notification.setLatestEventInfo(owner.context, owner.appName,
					"下载完成," + "点击安装。", owner.pendingIntent);
			owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			owner.notificationManager.notify(0, owner.notification);
			owner.context.stopService(owner.serviceIntent);
			break;
		case 3:
			ToastUtil.showMessage(owner.context, "下载被取消，请及时更新最新版本！");
			// falls through: the message text is shown as well
		case 4:
			// Code 4 shows msg.obj as text, and code 3 falls through to here as well, so both need
			// a message object.
			ToastUtil.showMessage(owner.context, msg.obj.toString());
			break;

		default:
			break;

		}
		super.handleMessage(msg);

	}
}
