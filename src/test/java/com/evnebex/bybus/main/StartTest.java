/*
 * Tests MyApp's start-up state and the splash screen, and gives the other test classes their way
 * to the main screen. launch opens the launcher's activity with an ANDROID_ID set. waitForNext
 * moves the main looper on in 100 ms steps until the splash starts something, and toMain shows
 * that intent. show builds an activity through setup and gives it window focus, as screens that
 * act on focus need. A stub server runs around each test.
 */
package com.evnebex.bybus.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.evnebex.bybus.AppTestSupport;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: MyApp's state, and the splash reaching the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts what the intent names and gives it the window focus, as a device does once it shows. */
	static <T extends Activity> T show(Intent intent) throws Exception {
		// The class is taken from the intent's component, so the launch intent and whatever the
		// splash starts can both be shown without naming their types.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
	}

	/** The splash as the launcher opens it (on a device with an ANDROID_ID, which the splash sends). */
	static WelcomeActivity launch() throws Exception {
		MyApp app = MyApp.getInstance();
		// Written before the activity is built, so the value is there when the splash is created.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
		return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Runs the clock until the splash starts the next screen; that screen's intent. */
	static Intent waitForNext(final Activity splash) throws Exception {
		AppTestSupport.waitFor(() -> {
			// Each poll moves the looper clock 100 ms so posted timers fire; peek leaves the
			// intent in place for the get below.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The main screen as the app reaches it from the launcher. */
	static MainActivity toMain() throws Exception {
		return show(waitForNext(launch()));
	}

	@Test
	public void appStartTakesServerUserAndCityFromSettingsThenFromSavedState() {
		MyApp app = MyApp.getInstance();
		// With nothing saved, the keys, city and signed-out state come from the app's defaults.
		assertFalse(UserApp.debugMode);
		assertEquals("bybus-app", app.appKey);
		assertEquals("bybus-auth", app.secretKey);
		assertEquals("A6843AC209694942B3D7C341F5ADB292", app.getCityId());
		assertEquals("珠海", app.getCityName());
		assertFalse(app.isLogin());
		// What the app saved (the server address set by startServer among it) is read at the next start.
		app.setAppParam("IS_DEBUG_ENABLED", "true");
		app.getSharedPreferences("USER_INFO", 0).edit().putString("mobile", "13800000000").putString("SAVEPWD", "1")
				.putString("status", "1").commit();
		app.getSharedPreferences("CITY_INFO", 0).edit().putString("cur_city_id", "C0760").putString("cur_city", "中山").commit();
		// Calling onCreate again rereads the saved state as a new process would.
		app.onCreate();
		assertTrue(UserApp.debugMode);
		assertEquals("http://127.0.0.1:" + server.getPort() + "/", app.getBaseUrl());
		// The saved user record makes isLogin true and supplies the mobile number.
		assertTrue(app.isLogin());
		assertEquals("13800000000", app.getMobile());
		assertEquals("C0760", app.getCityId());
		assertEquals("中山", app.getCityName());
		// Without a saved address the server comes from the settings (res/values/strings.xml).
		app.setAppParam("serverAddr", "");
		app.onCreate();
		assertEquals("http://127.0.0.1:18080/", app.getBaseUrl());
	}

	@Test
	public void splashShowsTheCityAdvertForItsPlayTimeThenTheMainScreen() throws Exception {
		final WelcomeActivity splash = launch();
		AppTestSupport.waitFor(() -> splash.splashView.getDrawable() != null);
		// At 2.9 s nothing has started; 0.2 s more, 3.1 s in all, starts the main screen, so the
		// play time lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashAlsoReusesARecentSessionSetsPushTagsAndLoadsTheCityServices() throws Exception {
		MyApp app = MyApp.getInstance();
		// A login five minutes ago (5 × 60 × 1000 ms) is recent enough for its session to be
		// reused.
		app.setAppParam("lastLoginTime", String.valueOf(new Date().getTime() - 5 * 60 * 1000));
		app.setAppParam("lastLoginSessionId", "SID=S1");
		AppFlags.nightMode = AppFlags.offlineMode = false;
		launch();
		// The saved session becomes both the token and the Cookie value sent with requests.
		assertEquals("SID=S1", app.sessionToken);
		assertEquals("SID=S1", app.tempData.get("Cookie"));
		// Both flags are set once the city services have loaded, so the test polls for them.
		AppTestSupport.waitFor(() -> AppFlags.nightMode && AppFlags.offlineMode);
		// The push tags join "local" and the app key.
		assertEquals("local,bybus-app", app.getAppParam("jpush_tags", ""));
		// The next start sends the list's hash; the unchanged list is read from the cache.
		AppFlags.nightMode = AppFlags.offlineMode = false;
		launch();
		AppTestSupport.waitFor(() -> AppFlags.nightMode && AppFlags.offlineMode);
	}

	@Test
	public void splashGoesStraightOnWithoutAnAdvertOrServer() throws Exception {
		// A city the server has no advert for: the main screen at once.
		MyApp.getInstance().setCityId("C0760");
		WelcomeActivity splash = launch();
		AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// No server on the port: the error is shown and the splash's 10 s timer goes on.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		UserApp.setServerAddress("127.0.0.1:" + closed.getLocalPort());
		WelcomeActivity again = launch();
		AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		// After the error no screen has been started yet.
		assertNull(shadowOf(again).peekNextStartedActivity());
		// Real time passes here, not looper time: 9 s of the 10 s, then waitFor polls through the
		// rest.
		Thread.sleep(9000);
		AppTestSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
