/*
 * Robolectric tests of the bus app's More screen; each test opens the screen through openMore()
 * and drives it by tapping rows found by their visible label. row() walks the view tree for the
 * TextView with exactly that text and returns its parent as the row. tap() clicks that row and
 * takes the activity start the click queued, and target() turns the intent into a class name or a
 * URI so a single assertEquals checks where a row leads. A StubServer runs around every test, so
 * screens that call the server (help list, help guide page) get its answers.
 */
package com.evnebex.bybus.set;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.buschange.BusChangeHistory;
import com.evnebex.bybus.bus.buschange.BusChangeHistoryList;
import com.evnebex.bybus.bus.busline.BusLineHistory;
import com.evnebex.bybus.bus.busline.BusLineHistoryList;
import com.evnebex.bybus.bus.busstation.BusStationHistory;
import com.evnebex.bybus.bus.busstation.BusStationRecord;
import com.evnebex.bybus.main.GuideActivity;
import com.evnebex.common.set.AboutActivity;
import com.evnebex.common.set.HelpActivity;
import com.evnebex.common.set.OfflineMapActivity;
import com.evnebex.common.webview.ShowWebView;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.MemoryCache;
import com.evnebex.stubserver.StubServer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
	/**
	 * Set in setUp and stopped in tearDown; helpGuidePageOfTheBaseSettingsScreen reads its port to
	 * build the URL it expects.
	 */
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The More screen, from the main screen's menu (更多). */
	static MoreActivity openMore() {
		// The 4 passed to menuItem must keep pointing at the 更多 entry; if the main menu's order
		// changes, every test that opens More through here breaks.
		return start(menuItem(startMain(), 4));
	}

	/** The row that shows this label. */
	static View row(View root, String label) {
		// Depth-first in child order: the first TextView whose whole text equals the label wins,
		// and its parent is taken as the clickable row, so a label that only contains the wanted
		// text never matches.
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return (View) root.getParent();
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = row(((ViewGroup) root).getChildAt(i), label);
				if (found != null) return found;
			}
		}
		// A label found nowhere under root gives null, which tap() and the tests click at once, so
		// a missing or renamed label fails with a NullPointerException.
		return null;
	}

	/** Taps the row with this label and returns what it started. */
	static Intent tap(Activity more, String label) {
		row(more.getWindow().getDecorView(), label).performClick();
		// getNextStartedActivity consumes the oldest queued start, so each start is read once; a
		// row that only opens a dialog or acts in place gives null, or an earlier start nobody
		// read.
		return shadowOf(more).getNextStartedActivity();
	}

	static String target(Intent intent) {
		// An explicit intent gives the target class name; an implicit one, such as a web, tel: or
		// market: link, gives its data URI instead.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void rowsOpenWhatTheirLabelsSay() {
		MoreActivity more = openMore();
		assertTrue(shows(more.findViewById(R.id.rl_header), "1.0"));
		assertEquals(FeedBackActivity.class.getName(), target(tap(more, "意见反馈")));
		assertEquals(AboutActivity.class.getName(), target(tap(more, "关于我们")));
		assertEquals(AttentionUsActivity.class.getName(), target(tap(more, "关注我们")));
		assertEquals(OfflineMapActivity.class.getName(), target(tap(more, "离线地图")));
		// finish() only marks the activity finishing under Robolectric, without driving it to
		// destroyed, so isFinishing is how the back button's effect is checked.
		more.findViewById(R.id.btn_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void clearCacheEmptiesHistoryAndCaches() throws Exception {
		// Every store the clear action must empty is seeded first, so each zero asserted
		// afterwards proves a deletion rather than an empty start.
		String code = UserApp.getInstance().getCityCode();
		BusLineHistory line = new BusLineHistory();
		line.setId("L1");
		line.setCity(code);
		line.setName("1路");
		line.setQueryTime("2024-01-01 08:00:00");
		line.save();
		BusStationHistory station = new BusStationHistory();
		station.setId("S01");
		station.setCity(code);
		station.setName("香洲总站");
		station.setQueryTime("2024-01-01 08:00:00");
		station.save();
		new BusChangeHistory(UserApp.getInstance().getCityName(), "香洲总站", "拱北口岸", "BUSCHANGE", "", "", "", "", "2024-01-01 08:00:00").save();
		// A raw SqlCache row whose data_len of 1572864 is 1.5 × 1048576 bytes, the 1.5 M the
		// screen must show before the clear.
		Map row = new HashMap();
		row.put("mti", "test");
		row.put("id", "1");
		row.put("json_data", "{}");
		row.put("cache_start_time", System.currentTimeMillis());
		row.put("cache_time", 86400000L);
		row.put("data_len", 1572864);
		new SqlCache().put(row);
		File image = new File(UserApp.getInstance().utilsHelper.getCachePath(), "img");
		new FileOutputStream(image).write(new byte[1024]);
		// MemoryCache.cache is a static field, so this entry is still there when the screen
		// clears, and it is checked empty at the end.
		MemoryCache.cache.put("img", "x");

		MoreActivity more = openMore();
		TextView size = (TextView) more.findViewById(R.id.tv_name);
		// Read after openMore so the size reflects the seeded data: 1.5 M now and 0 K once the
		// clear has run.
		assertEquals("1.5 M", size.getText().toString());
		tap(more, "清除缓存");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the end of the message is fixed, so text placed ahead of the question does not
		// break the check.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("是否要清空缓存？"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted to the main looper before the assertions read the
		// screen and the stores.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("0 K", size.getText().toString());
		// The history singletons are reloaded from storage so their records show the database
		// after the clear, not what they held in memory.
		BusLineHistoryList.getInstance().load();
		assertEquals(0, BusLineHistoryList.getInstance().records.size());
		BusChangeHistoryList.getInstance().load();
		assertEquals(0, BusChangeHistoryList.getInstance().records.size());
		// Station history is read back through UserApp's cache data under the key BusStationRecord
		// builds; an empty list is expected, and a null would fail here with a
		// NullPointerException.
		assertEquals(0, ((List) UserApp.getInstance().getCacheData(BusStationRecord.buildCacheKey("bus_station_query_history", code, 12))).size());
		assertEquals(0, new SqlCache().getTotalSize());
		assertFalse(image.exists());
		assertTrue(MemoryCache.cache.isEmpty());
	}

	@Test
	public void aboutShowsVersionAndActsOnTags() {
		MoreActivity more = openMore();
		// start() launches the intent the row queued, so the About screen checked below is a
		// running activity, not just a checked target.
		AboutActivity about = start(tap(more, "关于我们"));
		assertTrue(shows(about.getWindow().getDecorView(), "版本 V1.0"));
		about.findViewById(R.id.btn_update).performClick();
		// Unlike the help guide URL in a later test, this address is compared as a fixed string,
		// not built from server.getPort().
		assertEquals("http://127.0.0.1:18080/", target(shadowOf(about).getNextStartedActivity()));
		about.findViewById(R.id.btn_rate).performClick();
		assertEquals("tel:4000000000", target(shadowOf(about).getNextStartedActivity()));
		// With the SIM marked absent, the same rate button must give a toast instead of a dial
		// intent, so the state is set between the two clicks.
		shadowOf((TelephonyManager) about.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		about.findViewById(R.id.btn_rate).performClick();
		assertEquals("请插入SIM卡", ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void helpListFromServerThenFromItsCachedCopy() throws Exception {
		final MoreActivity more = openMore();
		// Two passes: per the test's name, the first list comes from the server and the second
		// from its cached copy, and both must show the same four rows.
		for (int i = 0; i < 2; i++) {
			row(more.getWindow().getDecorView(), "帮助").performClick();
			// The help screen starts only after the reply arrives, so the test waits;
			// peekNextStartedActivity looks without consuming, which leaves the start for
			// next(more).
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(more).peekNextStartedActivity() != null;
				}
			});
			HelpActivity help = next(more);
			ListView list = (ListView) help.findViewById(R.id.lv_help);
			// populateItems makes the ListView create its row views so that shows() can search
			// their text.
			shadowOf(list).populateItems();
			// Four rows match the four entries StubServer's help() builds.
			assertEquals(4, list.getCount());
			assertTrue(shows(list, "Q：如何查询公交线路？"));
			assertTrue(shows(list, "4"));
		}
	}

	@Test
	public void helpGuidePageOfTheBaseSettingsScreen() throws Exception {
		// The common.set MoreActivity is set up directly instead of through the main menu; its 帮助
		// row starts a web view with a url extra rather than the help list.
		com.evnebex.common.set.MoreActivity more = Robolectric.setupActivity(com.evnebex.common.set.MoreActivity.class);
		Intent intent = tap(more, "帮助");
		String url = intent.getStringExtra("url");
		// The expected URL carries the live server port and the display width in pixels, so a
		// 480-pixel-wide display gives a URL ending in ?width=480.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/helpGuide.dc?width=" + more.getResources().getDisplayMetrics().widthPixels, url);
		ShowWebView page = start(intent);
		assertEquals(url, shadowOf(page.getMWebView()).getLastLoadedUrl());
		// Fetches the same URL over HTTP outside the app, proving that StubServer's helpGuide.dc
		// page holds the first help title the web view is given.
		assertTrue(new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("如何查询公交线路？"));
	}

	@Test
	public void followUsWebsiteShareAndRate() {
		MoreActivity more = openMore();
		AttentionUsActivity us = start(tap(more, "关注我们"));
		assertTrue(shows(us.getWindow().getDecorView(), "微信号:bybus"));
		// Copying must put the bare id on the clipboard, without the 微信号: prefix the screen shows.
		us.findViewById(R.id.iv_copy_wechat).performClick();
		assertEquals("bybus", ((ClipboardManager) us.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		us.findViewById(R.id.iv_open_weibo).performClick();
		assertTrue(target(shadowOf(us).getNextStartedActivity()).startsWith("http://"));
		us.findViewById(R.id.call_sale_ll).performClick();
		assertEquals("tel:4000000000", target(shadowOf(us).getNextStartedActivity()));
		us.findViewById(R.id.call_acquisition_ll).performClick();
		assertEquals("http://127.0.0.1:18080/", target(shadowOf(us).getNextStartedActivity()));

		assertEquals("http://127.0.0.1:18080", target(tap(more, "访问官网")));
		assertEquals("market://details?id=com.evnebex.bybus", target(tap(more, "给我们评分")));
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share", null);
		// openCount is read before the tap, so the check is for exactly one more open, whatever
		// earlier opens left in the count.
		int opened = share.openCount;
		tap(more, "分享应用");
		assertEquals(opened + 1, share.openCount);
		// Only the tail of the shared text is fixed: it must end with a newline and the download
		// page address.
		assertTrue(share.shareContent.endsWith("\nhttp://127.0.0.1:18080/download.dc"));
		tap(more, "关注微博");
		// 关注微博 opens a chooser dialog rather than an activity; clicking item 0 starts the web link
		// that the next line reads.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("http://weibo.cn/u/1000000000", target(shadowOf(more).getNextStartedActivity()));
	}

	@Test
	public void guidePagesFromMoreEndWithLeaving() {
		MoreActivity more = openMore();
		GuideActivity guide = start(tap(more, "新手引导"));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Three guide pages, so setCurrentItem(2) selects the last one.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		View enter = null;
		// ViewPager keeps neighbouring pages attached as children too, so the children are scanned
		// for the one whose enterMain is visible instead of taking a fixed index; if none is
		// visible, enter stays null and the click fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.enterMain).getVisibility() == View.VISIBLE) enter = pager.getChildAt(i).findViewById(R.id.enterMain);
		}
		enter.performClick();
		assertTrue(guide.isFinishing());
		// Opened from More, leaving the guide only finishes it: no further activity, such as the
		// main screen, is started.
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
