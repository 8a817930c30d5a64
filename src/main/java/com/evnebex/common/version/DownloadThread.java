/*
 * Downloads the update file on its own thread and reports back through the owner. It fetches the
 * URL and writes the body into example_download under the SD card path. After each 1024-byte
 * buffer it updates owner.downloadedBytes, posts state 1 and redraws the progress notification.
 * Cancellation goes through DownloadRegistry: the thread's record, keyed by its hashCode, starts
 * with isCancel 1, and the loop stops when it reads 0. If the loop ends with the flag still at 1,
 * the thread posts state 2 and launches the installer. The checked failure cases post state 4 with
 * a message.
 */
package com.evnebex.common.version;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	final UpdateDownloader owner;

	private final String url;
	private final Context context;
	private final String fileName;

	DownloadThread(UpdateDownloader owner, String url, Context context, String fileName) {
		super();
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() == 200) {
				// 获取文件长度
				owner.totalBytes = (int) entity.getContentLength();
				if (owner.totalBytes > 0) {
					// 获取连接文件输入流
					InputStream is = entity.getContent();

					if (is != null) {
						// 判断SD卡是否存在
						String blank = DrawableUtils.getSdCardPath(context);
						if (blank != null) {
							owner.notifyState(
									4,
									"新版本已在通知栏开始下载！");
							// apk文件
							owner.apkFile = new File(blank + File.separator
									+ "example_download");

							if (!owner.apkFile.exists()) {
								owner.apkFile.mkdir();
							}
							// The folder is made first, then apkFile is reassigned to the file
							// inside it.
							owner.apkFile = new File(blank + File.separator
									+ "example_download", fileName);

							if (!owner.apkFile.exists()) {
								owner.apkFile.createNewFile();
							}
							FileOutputStream os = new FileOutputStream(
									owner.apkFile);
							owner.downloadedBytes = 0;
							// DownloadHandler takes no action on codes 0 and 1.
							owner.notifyState(0, null);
							byte[] buffer = new byte[1024];
							int len;
							while ((len = is.read(buffer)) != -1) {
								// 匹配注册表，检查是否符合取消条件
								Map downloadRec = null;
								// The search runs on every buffer, so a cancel set elsewhere is
								// seen within one more 1024-byte read.
								for (Iterator iter = DownloadRegistry.downloadRecords
										.iterator(); iter.hasNext();) {
									Map record = (Map) iter.next();
									if (((Integer) record.get("hashCode"))
											.intValue() == hashCode()) {
										downloadRec = record;
										break;
									}
								}
								// The first buffer creates the record with isCancel 1, so a cancel
								// can only be seen from the second buffer on.
								if (downloadRec == null) {
									downloadRec = new HashMap();
									downloadRec.put("hashCode",
											new Integer(hashCode()));
									downloadRec.put("isCancel", new Integer(1));
									DownloadRegistry.downloadRecords
											.add(downloadRec);
								} else {
									int isCancel = ((Integer) downloadRec
											.get("isCancel")).intValue();
									// 0 means cancelled: the notification is removed and the
									// service stopped. The file is then not installed, because the
									// flag check after the loop also reads 0.
									if (isCancel == 0) {
										owner.notificationManager.cancel(0);
										owner.context
												.stopService(owner.serviceIntent);
										break;
									}
								}

								os.write(buffer, 0, len);
								owner.downloadedBytes += len;
								owner.notifyState(1, null);

								// A new RemoteViews is built for every buffer, so every view
								// setting below is reapplied each time.
								owner.notification.contentView = new RemoteViews(
										context.getPackageName(),
										LayoutIds.downloadNotification);

								// The cancel button is shown only from HONEYCOMB on. Its broadcast
								// carries flag 1 and this thread's hashCode, so the matching
								// registry record can be found.
								if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

									// give the notification a pending cancel
									// intent!
									Intent cancelIntent = new Intent(
											"com.evnebex.common.receiver.DracodeReceiver");
									cancelIntent.setPackage(context.getPackageName());
									cancelIntent
											.putExtra("flag", 1);
									cancelIntent.putExtra(
											"hashCode",
											hashCode());
									// Request code 0 with FLAG_UPDATE_CURRENT reuses one
									// PendingIntent and refreshes its extras on each buffer.
									PendingIntent intent = PendingIntent
											.getBroadcast(owner.context, 0,
													cancelIntent,
													PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
									owner.notification.contentView
											.setViewVisibility(IdRes.cancelButton,
													View.VISIBLE);
									owner.notification.contentView
											.setOnClickPendingIntent(
													IdRes.cancelButton,
													intent);
								}
								// Multiplying by 100L before dividing keeps the product in long
								// range. For example, 30,000,000 of 60,000,000 bytes gives
								// 3,000,000,000 / 60,000,000 = 50%, while the int product would
								// overflow.
								owner.notification.contentView.setTextViewText(
										IdRes.progressText,
										(int) ((owner.downloadedBytes * 100L)
												/ owner.totalBytes) + "%");

								owner.notification.contentView
										.setProgressBar(
												IdRes.progressBar,
												100,
												(int) (owner.downloadedBytes * 100L
														/ owner.totalBytes),
												false);
								owner.notificationManager.notify(0,
										owner.notification);
							}
							if (os != null) {
								os.flush();
								os.close();
							}

							Map downloadRec = null;
							for (Iterator iter = DownloadRegistry.downloadRecords
									.iterator(); iter.hasNext();) {
								Map record = (Map) iter.next();
								if (((Integer) record.get("hashCode"))
										.intValue() == hashCode()) {
									downloadRec = record;
									break;
								}
							}

							// The record is looked up again because the loop's variable is scoped
							// to the loop body.
							int isCancel = ((Integer) downloadRec
									.get("isCancel")).intValue();
							if (isCancel == 1) {
								owner.notifyState(2,
										null);
								// 通知完，直接安装
								owner.install(context, fileName);
							}
							is.close();
						} else {
							owner.notifyState(4,
									"没有sd卡，无法保存下载文件！");

						}
					} else {
						owner.notifyState(4,
								"下载文件不存在，无法进行下载！");

					}

				} else {
					owner.notifyState(4, "下载文件不存在，无法进行下载！");

				}

			} else {
				owner.notifyState(4, "下载地址有问题，无法进行下载！");

			}

		} catch (ClientProtocolException e) {
			// A protocol error is only logged, and no state is posted.
			e.printStackTrace();
			UserApp.logDebug("DownUtil" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			UserApp.logDebug("DownUtil" + e.getMessage());
			// 下载中断：删除不完整的文件，撤下进度通知并结束服务
			if (owner.apkFile != null)
				owner.apkFile.delete();
			owner.notificationManager.cancel(0);
			owner.context.stopService(owner.serviceIntent);
			owner.notifyState(4, "下载失败，请检查网络后重试！");
		} finally {
			if (owner.downloadThread != null && owner.downloadThread != this) {
				try {
					owner.downloadThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
