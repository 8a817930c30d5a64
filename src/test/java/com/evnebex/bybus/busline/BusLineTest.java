/*
 * Robolectric tests drive the bus line screens of the app against a local stub server. Each test
 * starts the server in setUp and stops it in tearDown. The tab helper opens the main screen and
 * switches its bus tab to line query. The open helper fakes the line search's answer so a result
 * screen starts for a given name. The tests then read the result screen's list and fields, its
 * SQLite cache, its real-time refresh, its menu, the guide layer, and the IC outlet list and map.
 */
package com.evnebex.bybus.busline;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evnebex.bybus.R;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.bus.busline.BusLineCorrectActivity;
import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.bybus.bus.busline.BusLineResultActivity;
import com.evnebex.bybus.bus.busline.BusRealLineGuideLayer;
import com.evnebex.bybus.bus.busstation.BusStationQueryResultActivity;
import com.evnebex.bybus.bus.ic.BusIcActivity;
import com.evnebex.bybus.bus.ic.BusIcMapActivity;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.find.FindActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.bybus.main.ServiceListLoader;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 线路 tab and the line result screen, from the main screen's bus tab. */
@RunWith(RobolectricTestRunner.class)
public class BusLineTest {
	/**
	 * A fresh stub per test; tests set its clock to fix what the real-time data returns and sign
	 * users in on it.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Both flags start false so no earlier test's night or offline state leaks in.
		AppFlags.nightMode = AppFlags.offlineMode = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The bus tab, swapped to 线路 by its bottom bar, after the splash has read the city's services. */
	private BusLineQueryActivity lineTab() throws Exception {
		MainActivity main = startMain();
		// The service list is loaded by hand, since the splash that normally calls it is not run.
		ServiceListLoader.loadServiceList(main);
		// Blocks until nightMode is true, though setUp cleared it, so this returns only after
		// something running after the loader has set it.
		waitFor(() -> AppFlags.nightMode);
		main.selectTab(0);
		// Tab 0 hosts the bus screens, and its bottom bar's line button swaps the current tab's
		// activity, so the tab is fetched again below.
		currentTab(main).findViewById(R.id.TabBar_linequery).performClick();
		return (BusLineQueryActivity) currentTab(main);
	}

	/** The line result for a name given back by the line search. */
	private BusLineResultActivity open(BusLineQueryActivity tab, String name) {
		tab.findViewById(R.id.busline_search_bar).performClick();
		// Answers the search screen's request with RESULT_OK and a lineName extra, standing in for
		// a user picking a line, so the query tab starts the result screen.
		shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("lineName", name));
		return next(tab);
	}

	private static String stop(BusLineResultActivity line, int i) {
		// Name of the i-th stop in the currently shown direction.
		return ((BusStopInfo) line.stationListView.getAdapter().getItem(i)).stationName;
	}

	private static boolean loaded(BusLineResultActivity line) {
		// Both conditions are needed: the adapter is set before loading ends, and loadingView
		// alone is GONE before the first load starts.
		return line.stationListView.getAdapter() != null && line.loadingView.getVisibility() == View.GONE;
	}

	@Test
	public void lineTabSearchesAListsAndClearsRecentLines() throws Exception {
		BusLineQueryActivity tab = lineTab();
		tab.findViewById(R.id.busline_search_bar).performClick();
		Intent request = shadowOf(tab).getNextStartedActivity();
		// Type "2" asks the shared search screen for line names.
		assertEquals("2", request.getStringExtra("type"));
		VagueSearchActivity search = start(request);
		ListView names = (ListView) search.findViewById(R.id.search_result_list);
		((EditText) search.findViewById(R.id.search_input)).setText("4");
		// Input "4" must narrow the search to exactly one line for row 0 to be 4路.
		waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 1);
		names.getAdapter().getView(0, null, names).performClick();
		// Hands the search screen's real result back to the tab, unlike the open helper, which
		// makes one up.
		shadowOf(tab).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		BusLineResultActivity line = next(tab);
		waitFor(() -> loaded(line));
		assertEquals("4路", line.lineNameText.getText().toString());

		// Fetched again because the tab shown now may be a new instance holding the updated recent
		// list.
		tab = (BusLineQueryActivity) currentTab((MainActivity) UserApp.getInstance().getContext());
		ListView history = (ListView) tab.findViewById(R.id.history_panel_list);
		assertTrue(shows(tab.findViewById(R.id.history_panel), "4路 (华发商都-海滨公园)"));
		history.performItemClick(null, 0, 0);
		assertEquals("4路", shadowOf(tab).getNextStartedActivity().getStringExtra("QueryBusName"));
		// The listener must return true; false would let the long press also fire the row's click.
		assertTrue(history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0)); // consumed, so the row does not open too
		// The first item of the long-press menu clears the history, and the positive button
		// confirms it; the whole panel then hides.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View panel = tab.findViewById(R.id.history_panel);
		waitFor(() -> panel.getVisibility() == View.GONE);
	}

	@Test
	public void lineResultShowsOneDirectionWithTimesAndFareAndSwitches() throws Exception {
		BusLineQueryActivity tab = lineTab();
		BusLineResultActivity line = open(tab, "1路");
		waitFor(() -> loaded(line));
		assertEquals(7, line.stationListView.getAdapter().getCount());
		assertEquals("香洲总站", stop(line, 0));
		assertEquals("人民医院", stop(line, 2));
		assertEquals("拱北口岸", line.endStationText.getText().toString());
		assertEquals("首末班车：06:00 - 22:00", line.serviceTimeText.getText().toString());
		// Only the prefix is checked, so 2 and 2.0 style fares both pass.
		assertTrue(line.ticketPriceText.getText().toString().startsWith("票价：2"));
		assertEquals(View.VISIBLE, line.ticketPriceText.getVisibility());
		line.directionButton.performClick();
		// Switching direction reloads, so the test waits until the first stop is the former
		// terminal.
		waitFor(() -> loaded(line) && "拱北口岸".equals(stop(line, 0)));
		assertEquals("香洲总站", line.endStationText.getText().toString());

		// Neither source has 99路, so the screen ends on the empty view with loading hidden.
		BusLineResultActivity unknown = open(tab, "99路"); // the server knows it not, nor does the map search
		waitFor(() -> unknown.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, unknown.loadingView.getVisibility());
	}

	/** Map search path: one cache entry per city, name (路 added) and direction, kept 7 days. */
	@Test
	public void cacheIsKeptPerDirectionUnderTheNameTheLoaderBuilds() throws Exception {
		BusLineQueryActivity tab = lineTab();
		AppFlags.nightMode = false;
		BusLineResultActivity line = open(tab, "1");
		waitFor(() -> loaded(line));
		assertEquals("香洲总站", stop(line, 0));
		// The key joins the prefix, city code 0756, the name with 路 added to the typed "1", and
		// direction 0.
		List<Map<String, Object>> rows = new SqlCache().query("APP_BUS_LINE", "bus_line_query0756,1路,0");
		// Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604800000.
		assertEquals("604800000", rows.get(0).get("cache_time").toString());
		line.directionButton.performClick();
		waitFor(() -> loaded(line) && "拱北口岸".equals(stop(line, 0)));
		// Direction 1 is stored under its own key ending in ,1.
		assertNotNull(new SqlCache().query("APP_BUS_LINE", "bus_line_query0756,1路,1"));
		line.directionButton.performClick();
		// Asserted right after the click, with no wait, so the stop can only come from the
		// direction 0 cache entry.
		assertEquals("香洲总站", stop(line, 0)); // from the cache, before any search could answer

		BusLineResultActivity again = open(tab, "1路");
		// A second result screen for the same line fills from the cache at once, so loading is
		// already GONE.
		assertEquals("香洲总站", stop(again, 0));
		assertEquals(View.GONE, again.loadingView.getVisibility());
	}

	/** The cached line with a field gone is looked up again; one without service times is still made a favourite. */
	@Test
	public void cachedLineMissingAFieldIsLookedUpAgainAndOneWithoutTimesIsAFavourite() throws Exception {
		BusLineQueryActivity tab = lineTab();
		AppFlags.nightMode = false;
		BusLineResultActivity line = open(tab, "1路");
		waitFor(() -> loaded(line));
		Map row = (Map) new SqlCache().query("APP_BUS_LINE", "bus_line_query0756,1路,0").get(0);
		JSONObject json = new JSONObject((String) row.get("json_data"));
		// Removing ticketPrice makes the cached entry incomplete, which the next open must not
		// show as is.
		json.remove("ticketPrice");
		row.put("json_data", json.toString());
		new SqlCache().put(row);
		BusLineResultActivity again = open(tab, "1路");
		// The wait passes only if the line is fetched again and loaded.
		waitFor(() -> loaded(again));
		assertEquals("香洲总站", stop(again, 0));

		row = (Map) new SqlCache().query("APP_BUS_LINE", "bus_line_query0756,1路,0").get(0);
		json = new JSONObject((String) row.get("json_data"));
		// Empty first and last times are kept, so the label ends right after its prefix.
		json.put("firstTime", "").put("lastTime", "");
		row.put("json_data", json.toString());
		new SqlCache().put(row);
		BusLineResultActivity noTimes = open(tab, "1路");
		assertEquals("首末班车：", noTimes.serviceTimeText.getText().toString());
		// The favourite call needs a server session as well as the app's login flag.
		signIn(server, "13800000001", "123456");
		UserApp.getInstance().setLoginStatus(true);
		menu(noTimes, R.id.popup_favorite);
		waitFor(() -> "收藏成功: 1路".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void realTimeBusesMoveOnRefreshAndTheLabelCountsSeconds() throws Exception {
		// At 06:01 the first 06:00 bus is running, so the stub reports a bus near some stop.
		server.clock = at(6, 1);
		BusLineResultActivity line = open(lineTab(), "1路");
		waitFor(() -> loaded(line) && approaching(line) >= 0);
		int before = approaching(line);
		// The label reads one second right after the first fetch.
		assertEquals("1秒前更新", line.refreshStatusText.getText().toString());
		View row = line.stationListView.getAdapter().getView(before, null, line.stationListView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.approachingBusImageView).getVisibility());

		// Two minutes later the stub's bus has moved on, so a refresh must mark a later stop.
		server.clock = at(6, 3);
		line.refreshButton.performClick();
		waitFor(() -> approaching(line) > before);

		Thread.sleep(9500);
		waitFor(() -> !"1秒前更新".equals(line.refreshStatusText.getText().toString()));
		// After the 9.5 s sleep the label counts on from its last reset; 10 or 11 is accepted to
		// leave a second's slack for where the ticks fall.
		assertTrue(line.refreshStatusText.getText().toString().matches("1[01]秒前更新"));
	}

	private static int approaching(BusLineResultActivity line) {
		ListAdapter a = line.stationListView.getAdapter();
		// Index of the first stop with a bus approaching it, or -1 while there is no adapter or no
		// bus.
		for (int i = 0; a != null && i < a.getCount(); i++) if (((BusStopInfo) a.getItem(i)).approachingCount > 0) return i;
		return -1;
	}

	/** A stop's lines, and a line opened from them asks the Zhuhai real-time service about that stop. */
	@Test
	public void tappingAStopListsItsLinesWithRealTimeToIt() throws Exception {
		server.clock = at(6, 1);
		BusLineResultActivity line = open(lineTab(), "1路");
		waitFor(() -> loaded(line));
		// Row 4 of direction 0 is 明珠, the stop whose lines are then listed.
		line.stationListView.performItemClick(null, 4, 4);
		waitFor(() -> shadowOf(line).peekNextStartedActivity() != null);
		BusStationQueryResultActivity lines = next(line);
		assertEquals("明珠", lines.getIntent().getStringExtra("station"));
		ListView list = (ListView) lines.findViewById(R.id.result_list);
		assertEquals(2, list.getAdapter().getCount());
		// Two lines serve 明珠, with 1路 first; row 1 is the other line, opened next.
		assertEquals("1路", ((Map) list.getAdapter().getItem(0)).get("line_name"));
		list.getAdapter().getView(1, null, list).findViewById(R.id.result_item_layout).performClick();
		BusLineResultActivity three = next(lines);
		// The second status reads one stop away once the real-time answer about 明珠 arrives.
		waitFor(() -> "距离1站".equals(three.secondStatusText.getText().toString()));
		assertEquals("前山", stop(three, 0));
		assertEquals(1, ((BusStopInfo) three.stationListView.getAdapter().getItem(0)).approachingCount);
	}

	private static Clock at(int hour, int minute) {
		ZoneId zone = ZoneId.of("Asia/Shanghai");
		// A fixed clock in Shanghai time makes the stub's bus positions repeatable.
		return Clock.fixed(ZonedDateTime.of(2024, 5, 6, hour, minute, 0, 0, zone).toInstant(), zone);
	}

	@Test
	public void moreMenuFavouritesSharesAndCorrects() throws Exception {
		BusLineResultActivity line = open(lineTab(), "1路");
		waitFor(() -> loaded(line));
		menu(line, R.id.popup_favorite);
		// Logged out, the favourite item only sends the user to login.
		assertEquals(LoginActivity.class.getName(), shadowOf(line).getNextStartedActivity().getComponent().getClassName());
		UserApp.getInstance().setLoginStatus(true); // logged in here, but the server has no session
		menu(line, R.id.popup_favorite);
		waitFor(() -> shadowOf(line).peekNextStartedActivity() != null);
		// The server refuses the call, so the screen shows this toast and opens login again.
		assertEquals("请登录后再收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(line).getNextStartedActivity().getComponent().getClassName());
		signIn(server, "13800000001", "123456");
		UserApp.getInstance().setLoginStatus(true);
		menu(line, R.id.popup_favorite);
		waitFor(() -> "收藏成功: 1路".equals(ShadowToast.getTextOfLatestToast()));

		menu(line, R.id.popup_share);
		// The share text is the name, then every stop of the shown direction joined by commas.
		assertEquals("1路 途经: 香洲总站,香洲百货,人民医院,柠溪,明珠,夏湾,拱北口岸",
				UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).shareContent);
		menu(line, R.id.popup_correct);
		Intent correct = shadowOf(line).getNextStartedActivity();
		assertEquals(BusLineCorrectActivity.class.getName(), correct.getComponent().getClassName());
		// The correction screen gets the city name joined to the line name.
		assertEquals("珠海1路", correct.getStringExtra("param1"));
	}

	private static void menu(BusLineResultActivity line, int button) {
		line.moreButton.performClick();
		// The more button opens a popup window, and the item is clicked inside that window's
		// content.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/** Only outside Zhuhai (0756), where the real-time guide applies, and once per city. */
	@Test
	public void realTimeGuideShowsOncePerCity() throws Exception {
		BusLineQueryActivity tab = lineTab();
		// In 0756 the result screen starts no guide activity.
		assertNull(shadowOf(open(tab, "1路")).getNextStartedActivity());
		UserApp.getInstance().setCityCode("0760");
		Intent guide = shadowOf(open(tab, "1路")).getNextStartedActivity();
		assertEquals(BusRealLineGuideLayer.class.getName(), guide.getComponent().getClassName());
		BusRealLineGuideLayer layer = start(guide);
		layer.findViewById(R.id.busline_guide).performClick();
		assertTrue(layer.isFinishing());
		// Once the guide has been tapped away, opening a line in 0760 again starts nothing.
		assertNull(shadowOf(open(tab, "1路")).getNextStartedActivity());
	}

	/** The IC item of the service list (the main screen's menu, 服务). */
	@Test
	public void icOutletsAroundTheUserOnAListAndAMap() throws Exception {
		MainActivity main = startMain();
		// Creating the service starts location, which the outlet list and map need.
		Robolectric.buildService(BasicService.class).create();
		waitFor(() -> MyApp.initApp().getLocation() != null);
		FindActivity find = start(menuItem(main, 5));
		waitFor(() -> find.resultList.getAdapter() != null && find.resultList.getAdapter().getCount() > 1);
		ListAdapter services = find.resultList.getAdapter();
		// Rows are matched by name, so the IC item's position in the service list does not matter.
		for (int i = 0; i < services.getCount(); i++)
			if ("IC卡充值点".equals(((Map) services.getItem(i)).get("service_name"))) services.getView(i, null, find.resultList).performClick();
		BusIcActivity ic = next(find);
		ListView outlets = (ListView) ic.findViewById(R.id.ic_list);
		waitFor(() -> outlets.getAdapter() != null);
		assertEquals(2, outlets.getAdapter().getCount());
		assertEquals("香洲IC卡充值点", ((Map) outlets.getAdapter().getItem(0)).get("poi_name"));

		ic.findViewById(R.id.ic_list_map).performClick();
		BusIcMapActivity map = next(ic);
		View mapView = map.findViewById(R.id.bmapView);
		// The tap lands 10 px above the map's centre, where the first outlet's marker must be for
		// the call dialog to open.
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 10;
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨打该IC充值点电话?\n0756-0000002", shadowOf(call).getMessage().toString());
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		assertEquals("tel:0756-0000002", shadowOf(map).getNextStartedActivity().getDataString());
		BaiduMap baidu = ((MapView) mapView).getMap();
		map.findViewById(R.id.ic_map_zoom_in).performClick();
		// A single zoom-in press must reach level 13 exactly.
		assertEquals(13f, baidu.getMapStatus().zoom, 0);
		map.findViewById(R.id.ic_map_locate).performClick();
		// Locate moves the map to the app's current location.
		assertEquals(MyApp.initApp().getLocation().getLatitude(), baidu.getMapStatus().target.latitude, 1e-6);
	}
}
