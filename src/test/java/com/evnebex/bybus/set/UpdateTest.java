/*
 * Robolectric tests of the version check on the More screen against a StubServer, whose
 * latestVersion and minVersion fields decide what checkVersion answers. check() taps 检查更新 and
 * waits for the dialog the check ends with; click() presses a dialog button and drains the main
 * looper; updateService() finds the UpdateService start that the update button queued. Robolectric
 * only records started services, so the tests build and run UpdateService themselves, with
 * external storage mounted and free space registered, and then watch toasts, notifications,
 * started activities and files for the outcome. The last test points the download at a raw socket
 * that cuts the transfer short.
 */
package com.evnebex.bybus.set;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.version.DownloadRegistry;
import com.evnebex.common.version.UpdateService;
import com.evnebex.common.version.VersionChecker;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	StubServer server;
	MoreActivity more;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Every test begins on the More screen, opened only after the server is up so the check
		// can reach it.
		more = MoreScreenTest.openMore();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps 检查更新 and returns the dialog the check ends with. */
	AlertDialog check() throws Exception {
		// The dialog already showing is remembered so an older dialog cannot end the wait;
		// ProgressDialog is a subclass of AlertDialog, so a progress dialog shown while the
		// request runs is skipped as well.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		MoreScreenTest.row(more.getWindow().getDecorView(), "检查更新").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != before && d != null && !(d instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The UpdateService start among the services started so far, or null. */
	Intent updateService() {
		// Services started before UpdateService are consumed and skipped, and with none the loop
		// ends on null; a second call returns null because the start has already been taken.
		Intent i;
		while ((i = shadowOf(more).getNextStartedService()) != null && !i.getComponent().getClassName().equals(UpdateService.class.getName()));
		return i;
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button handlers may post work, such as the exit dialog in the forced-update test, so the
		// looper is drained before any assertion looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void upToDateThenNewerDownloadedFromTheServer() throws Exception {
		View badge = more.findViewById(R.id.iv_badge);
		// latestVersion is null by default, so StubServer's checkVersion refuses with 已经是最新版本, and
		// the app must show its up-to-date message with the badge hidden.
		assertEquals("已经是最新版本，无需更新！", shadowOf(check()).getMessage());
		assertEquals(View.GONE, badge.getVisibility());

		// 2.0 against the app's 1.0 compares as newer (2 − 1 = 1 in the first part), so the offer
		// carries the description 新版本2.0 and the badge shows.
		server.latestVersion = "2.0";
		AlertDialog dialog = check();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("新版本2.0"));
		assertEquals(View.VISIBLE, badge.getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent service = updateService();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File sd = Environment.getExternalStorageDirectory();
		// registerStats gives the external storage path 1000 blocks, all free and available, so
		// the storage reports free space to the service.
		ShadowStatFs.registerStats(sd, 1000, 1000, 1000);
		// Runs the service built from the very intent the update button started, with flags 0 and
		// start id 1.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		// Success needs both the toast and an install activity started from the application
		// context.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "下载成功，文件在example_download目录下！".equals(ShadowToast.getTextOfLatestToast())
						&& shadowOf(MyApp.initApp()).peekNextStartedActivity() != null;
			}
		});
		ZipFile apk = new ZipFile(new File(sd, "example_download/file_2.0.apk"));
		// StubServer's apk() zips the version text, so version.txt must hold the three bytes of
		// 2.0, showing that the whole file arrived.
		assertEquals(3, apk.getInputStream(apk.getEntry("version.txt")).read(new byte[8]));
		assertEquals(1, shadowOf((NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		Intent install = shadowOf(MyApp.initApp()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());

		// The notification's cancel button sends this broadcast for the running download.
		Map record = (Map) DownloadRegistry.downloadRecords.get(DownloadRegistry.downloadRecords.size() - 1);
		// The record's hashCode selects which download the receiver acts on; the last record in
		// the registry is taken as this test's download.
		more.sendBroadcast(new Intent("com.evnebex.common.receiver.DracodeReceiver").setPackage(more.getPackageName())
				.putExtra("flag", 1).putExtra("hashCode", (Integer) record.get("hashCode")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, record.get("isCancel"));
		assertEquals("已取消下载！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laterOrForcedUpdateByMinimumVersion() throws Exception {
		server.latestVersion = "2.0";
		// With minVersion at its default of 1.0, equal to the app's version, declining is allowed:
		// nothing is forced and no service starts.
		click(check(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(UserApp.getInstance().getCityInfo("forceUpdate"));
		assertNull(updateService());

		// 1.5 is above the app's 1.0, so the update becomes mandatory: declining stores
		// forceUpdate as 1 and opens a second, exit dialog whose confirm finishes the main
		// activity.
		server.minVersion = "1.5";
		AlertDialog before = check();
		click(before, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", UserApp.getInstance().getCityInfo("forceUpdate"));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, exit);
		assertTrue(shadowOf(exit).getMessage().toString().startsWith("提示：您的程序版本过旧"));
		click(exit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(((MainActivity) UserApp.getInstance().getContext()).isFinishing());
	}

	@Test
	public void twoPartVersionsAreComparedPartByPart() throws Exception {
		server.latestVersion = server.minVersion = "1.10";
		AlertDialog first = check();
		// Checks again as if the app were 1.9; compared part by part, 1.9 is below 1.10 (9 < 10),
		// so declining must force the update, whereas a decimal comparison would take 1.9 as the
		// newer version.
		VersionChecker.getInstance().requestVersionCheck(more, "1.9", true);
		// first is the dialog from the earlier check, so only a new dialog that is not a progress
		// dialog ends the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", UserApp.getInstance().getCityInfo("forceUpdate"));
	}

	@Test
	public void aDownloadCutShortSaysSoAndLeavesNoFile() throws Exception {
		server.latestVersion = "2.0";
		click(check(), DialogInterface.BUTTON_POSITIVE);
		Intent service = updateService();
		// A server that promises 100000 bytes and drops the connection after 4096 (the size probe, then the download).
		ServerSocket cut = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			for (int i = 0; i < 2; i++) {
				// For each accepted socket the request line is read, then 4096 of the promised
				// 100000 bytes are sent; closing the socket at the end of the try is what cuts the
				// transfer short, and IOExceptions are dropped so the loop goes on to the second
				// connection.
				try (Socket c = cut.accept()) {
					new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
					c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
					c.getOutputStream().write(new byte[4096]);
					c.getOutputStream().flush();
				} catch (IOException e) {
				}
			}
		}).start();
		// marketUrl is a private static field of VersionChecker, so it is changed by reflection
		// with a null target; it is set after the check so that the service started next downloads
		// from the cut server.
		Field market = VersionChecker.class.getDeclaredField("marketUrl");
		market.setAccessible(true);
		market.set(null, "http://127.0.0.1:" + cut.getLocalPort() + "/bybus-2.0.apk");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sd, 1000, 1000, 1000);
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		waitFor(() -> "下载失败，请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
		// The socket is closed only after the failure toast, so both connections could be served.
		cut.close();
		// A cut-short download must leave no partial file and no notification, and must stop the
		// service.
		assertFalse(new File(sd, "example_download/file_2.0.apk").exists());
		assertEquals(0, shadowOf((NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertEquals(UpdateService.class.getName(), shadowOf(MyApp.initApp()).getNextStoppedService().getComponent().getClassName());
	}
}
