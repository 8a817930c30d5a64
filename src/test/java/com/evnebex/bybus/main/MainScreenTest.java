/*
 * Drives the main screen under Robolectric against the stub server, reaching it the way the
 * launcher does through StartTest.toMain. Each test starts a fresh StubServer in setUp. tearDown
 * stops it, clears saved bells and removes the location-city property, so state from one test does
 * not reach the next. Small helpers read the latest alert dialog, press its buttons and drain the
 * main looper, and send a back key as a down/up pair. Another helper creates services the app
 * asked to start, because Robolectric records start requests but does not create the service.
 */
package com.evnebex.bybus.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.evnebex.bybus.AppTestSupport;
import com.evnebex.bybus.R;
import com.evnebex.bybus.account.AccountActivity;
import com.evnebex.bybus.bus.busbell.BellStore;
import com.evnebex.bybus.bus.busbell.BusBellService;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.bybus.set.FeedBackActivity;
import com.evnebex.bybus.sns.MiniSNSActivity;
import com.evnebex.common.set.AboutActivity;
import com.evnebex.common.set.OfflineMapActivity;
import com.evnebex.common.version.VersionChecker;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.debug.TraceLogActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen reached from the launcher: tabs, menu, exit and its prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Fresh for each test; setting its latestVersion and minVersion fields steers the version
	 * check the main screen makes.
	 */
	StubServer server;
	MyApp app;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		app = MyApp.getInstance();
		VersionChecker.instance = null; // one per process: a new process starts without it
	}

	@After
	public void tearDown() {
		server.stop();
		// Bells are static and saved, so a bell left by the exit test would change the exit prompt
		// of any later test.
		BellStore.clearBells();
		System.clearProperty("stub.location.city");
	}

	/**
	 * Null when no alert dialog has been shown in the current test, which several tests assert.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest dialog. */
	static void press(int which) {
		dialog().getButton(which).performClick();
		// Idling runs what the click posted, such as dismissing the dialog or finishing the
		// activity, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(MainActivity main) {
		// Down and then up, as a key press arrives from a device; the activity receives both
		// through dispatchKeyEvent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Creates a service that the app asked to start, as the system would. */
	static <T extends Service> T startService(Class<T> type) {
		// The recorded start intent is matched by class name and the service is built with it, so
		// the service sees the same extras the app sent; with no matching start the loop falls
		// through to the AssertionError.
		for (Intent started : shadowOf(MyApp.getInstance()).getAllStartedServices())
			if (started.getComponent().getClassName().equals(type.getName())) return Robolectric.buildService(type, started).create().get();
		throw new AssertionError(type + " not started");
	}

	@Test
	public void tabButtonsShowTheirScreensAndTheIndicatorMoves() throws Exception {
		MainActivity main = StartTest.toMain();
		// The one-time guide lies over the screen until tapped.
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// Child 0 is the activity's own layout; the guide image lies on top of it as child 1.
		ImageView guide = (ImageView) content.getChildAt(1);
		assertEquals(R.drawable.common_guide_main, shadowOf(guide.getDrawable()).getCreatedFromResId());
		guide.performClick();
		// The tap removes the guide and leaves only the layout.
		assertEquals(1, content.getChildCount());
		// A newly shown main screen has only its layout, so the tap is remembered beyond this
		// activity.
		assertEquals(1, ((ViewGroup) StartTest.show(new Intent(app, MainActivity.class)).findViewById(android.R.id.content)).getChildCount());
		assertTrue(AppTestSupport.currentTab(main) instanceof BusChangeQueryActivity);
		Animation last = null;
		// Parallel arrays: clicking buttons[i] must show screens[i] and give the moving indicator
		// the boxes[i] drawable; the order b, c, a ends back on the first tab.
		int[] buttons = { R.id.tab_b, R.id.tab_c, R.id.tab_a };
		int[] boxes = { R.drawable.tab_box_center, R.drawable.tab_box_right, R.drawable.tab_box_left };
		Class[] screens = { MiniSNSActivity.class, AccountActivity.class, BusChangeQueryActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Activity tab = AppTestSupport.currentTab(main);
			assertEquals(screens[i], tab.getClass());
			if (tab instanceof MiniSNSActivity)
				assertEquals(app.getString(R.string.tribe_url), shadowOf(((MiniSNSActivity) tab).getMWebView()).getLastLoadedUrl());
			// The indicator is found inside the tab container by its "move" tag.
			ImageView now = (ImageView) main.findViewById(R.id.tab_container).findViewWithTag("move");
			assertEquals(boxes[i], shadowOf(now.getDrawable()).getCreatedFromResId());
			// Each click must start a new animation object, so the previous one is kept in last
			// and compared by identity; the first round compares against null.
			assertNotSame(last, now.getAnimation());
			last = now.getAnimation();
		}
		// The background service, started with the screen, puts the location into MyApp.
		startService(BasicService.class);
		AppTestSupport.waitFor(() -> app.getLocation() != null);
		assertEquals("珠海", app.getLocation().getCity());
		// No dialog: the located city is already the current city, so no switch prompt appears.
		assertNull(dialog());
	}

	/** A QQ member's sign-in goes as cookies to the community's own address only. */
	@Test
	public void communityTabCarriesTheQqSignInToItsOwnAddressOnly() throws Exception {
		// Set before the main screen starts, so the community tab finds the QQ sign-in when it is
		// created.
		app.setAppParam("qq_openid", "OPEN1");
		app.setAppParam("qq_access_token", "TOKEN1");
		MainActivity main = AppTestSupport.startMain();
		main.findViewById(R.id.tab_b).performClick();
		// Under Robolectric the tab content is only an intent, so the tab activity is built from
		// it and set up for its cookie code to run.
		ActivityController<MiniSNSActivity> tab = Robolectric.buildActivity(MiniSNSActivity.class,
				shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent()).setup();
		String tribe = app.getString(R.string.tribe_url);
		assertTrue(CookieManager.getInstance().getCookie(tribe).contains("qopenid=OPEN1"));
		tab.get().getMWebView().loadUrl("http://other.example/");
		// After the view moved to another host and all cookies were cleared, a pause and resume
		// must restore the sign-in for the community address and for no other.
		CookieManager.getInstance().removeAllCookie();
		tab.pause().resume();
		assertNull(CookieManager.getInstance().getCookie("http://other.example/"));
		assertTrue(CookieManager.getInstance().getCookie(tribe).contains("qaccesstoken=TOKEN1"));
	}

	@Test
	public void mainScreenSaysWhenThereIsNoNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		StartTest.toMain();
		assertEquals("您的网络出问题了，请检查网络。", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button only dismisses the dialog; the screen stays.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void optionsMenuOpensAboutFeedbackAndExit() throws Exception {
		MainActivity main = StartTest.toMain();
		// A RoboMenu takes the place of the menu the framework would pass in.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(Menu.FIRST + 88)); // 调试 is there only in debug mode
		assertEquals("关于", menu.findItem(Menu.FIRST + 1).getTitle());
		main.onOptionsItemSelected(menu.findItem(Menu.FIRST + 1));
		assertTrue(AppTestSupport.next(main) instanceof AboutActivity);
		assertEquals("反馈", menu.findItem(Menu.FIRST + 2).getTitle());
		main.onOptionsItemSelected(menu.findItem(Menu.FIRST + 2));
		assertTrue(AppTestSupport.next(main) instanceof FeedBackActivity);
		UserApp.debugMode = true; // with the debug switch on, 调试 shows the request log
		// A new menu is needed because items are added in onCreateOptionsMenu, which the first
		// menu went through with the switch off.
		RoboMenu debug = new RoboMenu(main);
		main.onCreateOptionsMenu(debug);
		main.onOptionsItemSelected(debug.findItem(Menu.FIRST + 88));
		assertTrue(AppTestSupport.next(main) instanceof TraceLogActivity);
		// Looked up in the first menu: the exit item is there with the debug switch off.
		assertEquals("退出", menu.findItem(Menu.FIRST + 99).getTitle());
		main.onOptionsItemSelected(menu.findItem(Menu.FIRST + 99));
		assertEquals("确定要退出吗？", shadowOf(dialog()).getMessage());
		assertEquals("退出", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming finishes the screen and marks the app as exiting; the back test's restart
		// checks that this mark is undone.
		assertTrue(main.isFinishing());
		assertTrue(UserApp.isExiting());
	}

	@Test
	public void backAsksBeforeExitingAndOffersToStopRunningBells() throws Exception {
		MainActivity main = StartTest.toMain();
		// With no bell enabled the plain exit prompt appears, and its negative button keeps the
		// screen.
		back(main);
		assertEquals("确定要退出吗？", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		// A map whose enabled is "1" counts as a running bell; saveBells stores it so the next
		// back key counts it.
		Map bell = new HashMap();
		bell.put("enabled", "1");
		BellStore.getBellList().add(bell);
		BellStore.saveBells();
		back(main);
		assertEquals("你已启动1个公交闹铃，是否关闭闹铃后退出？", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_NEUTRAL); // 隐藏: to the home screen, bells on
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
		back(main);
		// With a bell running the positive button reads 关闭: it stops BusBellService and then
		// finishes the screen.
		assertEquals("关闭", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(BusBellService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Started again, the app sets itself up anew.
		StartTest.toMain();
		assertFalse(UserApp.isExiting());
	}

	@Test
	public void locatedCityInTheListIsOfferedAndSwitchedTo() throws Exception {
		// The city list the prompt reads is saved by the offline-map screen (More, 离线地图): the cities with an offline map.
		AppTestSupport.start(new Intent(app, OfflineMapActivity.class));
		// Polls until the offline-map screen's request has cached the mainCity list under this
		// key.
		AppTestSupport.waitFor(() -> new SqlCache().query("itravel-queryApply", "mainCity") != null);
		app.setCityId("C0760"); // 中山 chosen, the phone in 珠海
		app.setCityName("中山");
		MainActivity main = StartTest.toMain();
		startService(BasicService.class);
		// The prompt waits for BasicService to report a location, so the test polls for the
		// dialog.
		AppTestSupport.waitFor(() -> dialog() != null);
		assertEquals("切换城市", shadowOf(dialog()).getTitle());
		assertEquals("检测到你当前位置所在城市是“珠海”，是否要使“珠海”成为当前城市？", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		// The id comes from the saved city list for 珠海 and matches the city id the app starts with
		// when nothing is saved.
		assertEquals("A6843AC209694942B3D7C341F5ADB292", app.getCityId());
		assertEquals("珠海", app.getCityName());
		// Written to CITY_INFO too, the preferences that MyApp.onCreate reads the current city
		// from, so the choice survives a restart.
		assertEquals("A6843AC209694942B3D7C341F5ADB292", app.getSharedPreferences("CITY_INFO", 0).getString("cur_city_id", null));
		// Once the city is settled the screen's poll timer is dropped.
		assertNull(main.pollTimer);
	}

	@Test
	public void newerVersionShowsTheBadgeAndAForcedOneTheUpdateDialog() throws Exception {
		// A latest version above the app's own only shows the badge, with no dialog.
		server.latestVersion = "2.0";
		MainActivity main = StartTest.toMain();
		AppTestSupport.waitFor(() -> main.mainBadgeView.getVisibility() == View.VISIBLE);
		assertNull(dialog());
		// Raising minVersion too makes the update forced; a newly shown main screen then shows the
		// update dialog.
		server.minVersion = "2.0";
		StartTest.toMain();
		AppTestSupport.waitFor(() -> dialog() != null);
		assertTrue(shadowOf(dialog()).getMessage().toString().endsWith("新版本2.0"));
		assertEquals(View.VISIBLE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}
}
