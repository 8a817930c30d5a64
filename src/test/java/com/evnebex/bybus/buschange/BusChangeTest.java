/*
 * Drives trip planning from the 公交 tab under Robolectric, with a StubServer and a phone position
 * set through system properties before the server starts. query() starts the main screen, builds
 * the location service it asked for and waits for a fix before returning the current tab. pick and
 * answer run the fuzzy-search screen that the query screen opened for a result and feed its result
 * back by hand, because Robolectric does not deliver results between activities. trip chains these
 * steps into a result list, and detail opens that list's first plan. favourite, login, menu and
 * myPlaces reach the other screens, and the map checks read private fields of the map classes by
 * reflection.
 */
package com.evnebex.bybus.buschange;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trip planning from the 公交 tab: query screen, results, route detail and map, where am I, my places, history and favourites. */
@RunWith(RobolectricTestRunner.class)
public class BusChangeTest {
	/**
	 * The name the search returns for 拱北口岸; it is expected both as the end text and inside
	 * favourite names.
	 */
	static final String GONGBEI = "拱北口岸(公交站)";
	StubServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Beside the 香洲百货 stop, on line 1 to 拱北口岸.
		System.setProperty("stub.location.lat", "22.2725");
		System.setProperty("stub.location.lng", "113.5655");
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The 公交 tab once the location service the main screen starts has a fix. */
	BusChangeQueryActivity query() throws Exception {
		// Kept in a field so tests can ask currentTab(main) again after other screens have been
		// opened.
		main = startMain();
		// The main screen only requests the service; building it from that intent makes it run and
		// produce the fix.
		Robolectric.buildService(BasicService.class, shadowOf(main).getNextStartedService()).create();
		waitFor(() -> MyApp.initApp().getLocation() != null);
		return (BusChangeQueryActivity) currentTab(main);
	}

	/** On the fuzzy search screen the query screen opened: types a name, picks suggestion i (or confirms the typed text) and hands the answer back. */
	static void pick(BusChangeQueryActivity q, String name, int i) throws Exception {
		// Removes the queued intent and keeps its request code so the result can be delivered
		// against it.
		IntentForResult open = shadowOf(q).getNextStartedActivityForResult();
		VagueSearchActivity v = start(open.intent);
		((EditText) v.findViewById(R.id.search_input)).setText(name);
		ListView list = (ListView) v.findViewById(R.id.search_result_list);
		// A negative i submits the typed text unchanged; this is used for names that match nothing
		// or several places.
		if (i < 0) v.findViewById(R.id.confirm_button).performClick();
		else {
			// Suggestions come back from the server asynchronously, so the test waits until row i
			// exists.
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
			// The row is built outside any layout pass and clicked directly.
			list.getAdapter().getView(i, null, list).performClick();
		}
		answer(q, open, v);
	}

	/** 我的位置 to 拱北口岸: the result screen with its plans. */
	Activity trip(BusChangeQueryActivity q) throws Exception {
		// The start stays at its default, 我的位置, so only the end is picked.
		q.endLayout.performClick();
		pick(q, "拱北口岸", 0);
		Activity r = next(q);
		ListView routes = (ListView) r.findViewById(R.id.route_list);
		// The adapter is set only once the server's plans have arrived.
		waitFor(() -> routes.getAdapter() != null);
		return r;
	}

	static Activity detail(Activity r) {
		ListView routes = (ListView) r.findViewById(R.id.route_list);
		routes.getAdapter().getView(0, null, routes).performClick();
		return next(r);
	}

	static String text(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	static Bundle extras(Activity a) {
		return a.getIntent().getExtras();
	}

	/** Opens a screen's popup and taps one of its buttons. */
	static void popup(Activity a, int opener, int button) {
		a.findViewById(opener).performClick();
		// The popup's buttons live in its content view, not in the activity's views.
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	static void menu(BusChangeQueryActivity q, int item) {
		q.moreButton.performClick();
		// Menu entries are picked by index: 1 is the map point, 2 the nearby station and 4 my
		// places.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Hands back what a picker returned to the query screen. */
	static void answer(BusChangeQueryActivity q, IntentForResult open, Activity picker) {
		shadowOf(q).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** My places, from the query screen's "more" menu. */
	static Activity myPlaces(BusChangeQueryActivity q) {
		menu(q, 4);
		return next(q);
	}

	/** The end from the "more" menu's map point picker (request 3001), confirmed where the map opens: at the location. */
	static void mapPointEnd(BusChangeQueryActivity q) throws Exception {
		menu(q, 1);
		IntentForResult open = shadowOf(q).getNextStartedActivityForResult();
		// The map point picker uses request 3001, and the nearby-station picker below uses 3002.
		assertEquals(3001, open.requestCode);
		Activity point = start(open.intent);
		// The confirm tap is repeated on every poll until the picker has finished.
		waitFor(() -> {
			point.findViewById(R.id.top_confirm).performClick();
			return point.isFinishing();
		});
		answer(q, open, point);
	}

	/** Adds the shown route to the favourites from a route screen's popup and waits for the server's answer. */
	static void favourite(Activity d, String name) throws Exception {
		popup(d, R.id.main_title_bar_close, R.id.popup_favorite);
		// The toast is "收藏成功: " followed by the favourite's name; passing "" accepts any name.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("收藏成功: " + name));
	}

	/** A tap at the middle of a map, where the map has been centred. */
	static void tapCentre(View map) {
		long t = SystemClock.uptimeMillis();
		// Both events share one time and spot, so they read as a tap; the spot is 10 px above the
		// centre.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 10;
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The markers the map stand-in holds, by title. */
	static Map<String, Marker> markers(MapView map) throws Exception {
		Field f = BaiduMap.class.getDeclaredField("overlays");
		f.setAccessible(true);
		Map<String, Marker> m = new HashMap<String, Marker>();
		// Markers are keyed by title, so if two markers share a title only the last one is kept.
		for (Object o : (List) f.get(map.getMap())) m.put(((Marker) o).getTitle(), (Marker) o);
		return m;
	}

	static boolean searching() {
		// The search progress is the latest dialog; this is true while it is showing.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Signs a user in on the stand-in server (code, register and login in one), as the account screens do. */
	void login() {
		signIn(server, "13800000009", "123456");
		UserApp.getInstance().setMobile("13800000009");
		// Setting the login flag makes the favourite action go ahead instead of opening
		// LoginActivity, as it does before login.
		UserApp.getInstance().setLoginStatus(true);
	}

	@Test
	public void planTripFromFuzzySearchThenSwapAndClear() throws Exception {
		BusChangeQueryActivity q = query();
		assertEquals("我的位置", q.startText.getText().toString());
		Activity r = trip(q);
		assertEquals(GONGBEI, q.endText.getText().toString());
		ListView routes = (ListView) r.findViewById(R.id.route_list);
		assertEquals("1路", text(routes.getAdapter().getView(0, null, routes), R.id.textTitle));
		// The swap moves the end into the start, and the search below carries the swapped ends:
		// start at 拱北's 22.2212 and end at the fix's 22.2725.
		q.swapButton.performClick();
		assertEquals(GONGBEI, q.startText.getText().toString());
		q.searchButton.performClick();
		Bundle b = extras(next(q));
		assertEquals("我的位置", b.getString("QueryEnd"));
		assertEquals(22.2212, b.getDouble("QueryStartLat"), 1e-6);
		assertEquals(22.2725, b.getDouble("QueryEndLat"), 1e-6);
		q.startClearButton.performClick();
		assertEquals("", q.startText.getText().toString());
	}

	@Test
	public void endsFromMapPointAndNearbyStation() throws Exception {
		BusChangeQueryActivity q = query();
		// The map opens at the location, so the map point end has the fix's coordinates 22.2725
		// and 113.5655.
		mapPointEnd(q);
		assertEquals("地图上的点", q.endText.getText().toString());
		menu(q, 2);
		IntentForResult open = shadowOf(q).getNextStartedActivityForResult();
		assertEquals(3002, open.requestCode);
		Activity near = start(open.intent);
		waitFor(() -> {
			tapCentre(near.findViewById(R.id.mapview));
			return near.isFinishing();
		});
		answer(q, open, near);
		// The stop under the tapped centre is 香洲百货, at 22.2722, 113.5651, just beside the fix.
		assertEquals("香洲百货", q.startText.getText().toString());
		q.searchButton.performClick();
		Bundle b = extras(next(q));
		assertEquals(22.2722, b.getDouble("QueryStartLat"), 1e-6);
		assertEquals(113.5651, b.getDouble("QueryStartLng"), 1e-6);
		assertEquals(22.2725, b.getDouble("QueryEndLat"), 1e-6);
		assertEquals(113.5655, b.getDouble("QueryEndLng"), 1e-6);
	}

	@Test
	public void typedNameWithSeveralMatchesOffersCandidates() throws Exception {
		BusChangeQueryActivity q = query();
		q.endLayout.performClick();
		// 华发 matches two places, so candidates are shown instead of a trip.
		pick(q, "华发", -1);
		waitFor(() -> q.endList.getVisibility() == View.VISIBLE);
		assertEquals(2, q.endList.getAdapter().getCount());
		// Back first hides the candidate list rather than leaving the screen.
		q.onBackPressed();
		assertEquals(View.GONE, q.endList.getVisibility());
		assertFalse(q.isFinishing());
		q.searchButton.performClick();
		waitFor(() -> q.endList.getVisibility() == View.VISIBLE);
		// Candidate row 1 is 华发商都.
		q.endList.performItemClick(null, 1, 1);
		Bundle b = extras(next(q));
		assertEquals("华发商都", b.getString("QueryEnd"));
		assertEquals(22.2301, b.getDouble("QueryEndLat"), 1e-6);
	}

	@Test
	public void searchChecksItsEnds() throws Exception {
		BusChangeQueryActivity q = query();
		// The checks run in this order: no end, a name with no match, no location fix, and finally
		// an empty start.
		q.searchButton.performClick();
		assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());
		q.endLayout.performClick();
		pick(q, "火星", -1);
		waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		MyApp.initApp().setLocation(null);
		q.endLayout.performClick();
		pick(q, "拱北口岸", 0);
		assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
		q.startClearButton.performClick();
		q.searchButton.performClick();
		assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultsByPolicyAreCachedAndSwapPlansAgain() throws Exception {
		Activity r = trip(query());
		// A results tab that has not been loaded yet shows the search progress, while one already
		// loaded does not, as the third route_map tap shows.
		r.findViewById(R.id.route_map).performClick();
		assertTrue(searching());
		waitFor(() -> !searching());
		r.findViewById(R.id.route_empty).performClick();
		r.findViewById(R.id.route_step).performClick();
		assertTrue(searching());
		waitFor(() -> !searching());
		r.findViewById(R.id.route_map).performClick();
		assertFalse(searching());
		// The share button swaps the ends, putting GONGBEI in the subtitle and 我的位置 in the
		// summary, and starts a new search.
		r.findViewById(R.id.main_title_bar_share).performClick();
		assertEquals(GONGBEI, text(r.getWindow().getDecorView(), R.id.route_subtitle));
		assertEquals("我的位置", text(r.getWindow().getDecorView(), R.id.route_summary));
		assertTrue(searching());
		r.findViewById(R.id.route_map).performClick(); // a second search before the first is answered
		assertTrue(searching());
		waitFor(() -> !searching());
		// Every dialog shown, including the first search's, has closed once the second search is
		// answered.
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing()); // nor the first search's
		Bundle b = extras(detail(r));
		assertEquals(GONGBEI, b.getString("start"));
		assertTrue(b.getString("tip"), b.getString("tip").contains("乘坐1路,经过5站,到达香洲百货"));
	}

	@Test
	public void noRouteShowsTheEmptyView() throws Exception {
		BusChangeQueryActivity q = query();
		q.startLayout.performClick();
		// Between these two places the server offers no route, so the empty content view appears
		// with 没有找到换乘方案.
		pick(q, "拱北口岸广场", 0);
		q.endLayout.performClick();
		pick(q, "拱北IC", 0);
		Activity r = next(q);
		View empty = r.findViewById(R.id.content);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertTrue(shows(empty, "没有找到换乘方案"));
	}

	@Test
	public void routeDetailStepsFavouriteAndShare() throws Exception {
		Activity d = detail(trip(query()));
		LinearLayout steps = (LinearLayout) d.findViewById(R.id.route_steps);
		assertEquals(2, steps.getChildCount());
		assertTrue(shows(steps, "乘坐1路,经过5站,到达拱北口岸"));
		popup(d, R.id.main_title_bar_close, R.id.popup_favorite);
		// Without a login, the favourite action opens LoginActivity instead of saving.
		assertEquals("com.evnebex.bybus.account.LoginActivity", shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		login();
		favourite(d, "");
		// A favourite is named start--end, so its toast ends with --GONGBEI.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("--" + GONGBEI));
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share", null);
		int opened = share.openCount;
		popup(d, R.id.main_title_bar_close, R.id.popup_share);
		assertEquals(opened + 1, share.openCount);
		assertTrue(share.shareContent.contains("乘坐1路,经过5站,到达拱北口岸"));
	}

	@Test
	public void routeMapDrawsThePlanZoomsLocatesAndShares() throws Exception {
		Activity d = detail(trip(query()));
		d.findViewById(R.id.route_map_btn).performClick();
		Activity m = next(d);
		MapView map = (MapView) m.findViewById(R.id.map);
		assertTrue(markers(map).containsKey("乘坐1路,经过5站,到达拱北口岸"));
		assertTrue(markers(map).containsKey("终点"));
		float zoom = map.getMap().getMapStatus().zoom;
		m.findViewById(R.id.map_zoom_in).performClick();
		// Each zoom-in raises the map's zoom by exactly 1.
		assertEquals(zoom + 1, map.getMap().getMapStatus().zoom, 0);
		m.findViewById(R.id.route_map_location).performClick();
		assertEquals(22.2725, map.getMap().getMapStatus().target.latitude, 1e-6);
		MyApp.initApp().setLocation(null); // no fix any more
		m.findViewById(R.id.route_map_location).performClick();
		// With the location removed, the locate button toasts 定位失败 instead of moving the map.
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share", null);
		int opened = share.openCount;
		popup(m, R.id.route_map_navi, R.id.popup_share);
		assertEquals(opened + 1, share.openCount);
		assertTrue(share.shareContent.contains("乘坐1路,经过5站,到达拱北口岸"));
	}

	@Test
	public void whereAmIListsNearbyStopsAndLandmarksAndMapsThem() throws Exception {
		BusChangeQueryActivity q = query();
		q.locateButton.performClick();
		Activity w = next(q);
		assertTrue(shows(w.findViewById(R.id.airm_iam_where_title), "当前位置：" + MyApp.initApp().getAddress()));
		ListView stops = (ListView) w.findViewById(R.id.airm_iam_search_result_list);
		ListView marks = (ListView) w.findViewById(R.id.airm_iam_search_history_list);
		waitFor(() -> marks.getAdapter() != null);
		// The hint reports three nearby stops, and the first of them is 香洲百货.
		assertEquals("共 3 个", text(w.getWindow().getDecorView(), R.id.airm_iam_where_hint));
		assertTrue(text(stops.getAdapter().getView(0, null, stops), R.id.where_item_summary).startsWith("香洲百货"));
		w.findViewById(R.id.main_title_bar_close).performClick();
		Activity wm = next(w);
		MapView map = (MapView) wm.findViewById(R.id.mapView);
		// The map holds one marker, plus one per stop (three), plus one per landmark row.
		waitFor(() -> markers(map).size() == 1 + 3 + marks.getAdapter().getCount());
		Field f = BaiduMap.class.getDeclaredField("markerClickListener");
		f.setAccessible(true);
		((BaiduMap.OnMarkerClickListener) f.get(map.getMap())).onMarkerClick(markers(map).get("站点|0"));
		assertTrue(shows(map, "香洲百货"));
	}

	@Test
	public void myPlaceSavedListedAndGoneTo() throws Exception {
		BusChangeQueryActivity q = query();
		Activity h = myPlaces(q);
		h.findViewById(R.id.layoutHome).performClick();
		Activity s = next(h);
		// A name that matches nothing says so and keeps the search bar.
		((EditText) s.findViewById(R.id.inputQuery)).setText("无此地名");
		// A name that matches nothing toasts 抱歉，未找到结果 and keeps layoutSearch visible.
		waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, s.findViewById(R.id.layoutSearch).getVisibility());
		((EditText) s.findViewById(R.id.inputQuery)).setText("拱北口岸广场");
		ListView list = (ListView) s.findViewById(R.id.listSuggestion);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).performClick();
		s.findViewById(R.id.buttonSave).performClick();
		assertTrue(s.isFinishing());
		h = myPlaces(q);
		assertTrue(shows(h.findViewById(R.id.labelHome), "拱北口岸广场"));
		// The success toast is checked only after my places has been reopened.
		assertEquals("设置成功，欢迎体验“返OK”功能", ShadowToast.getTextOfLatestToast());
		h.findViewById(R.id.imageCompany).performClick();
		// The company place is not set, so tapping it only toasts.
		assertEquals("未设置，不可选", ShadowToast.getTextOfLatestToast());
		h.findViewById(R.id.layoutHome).performClick();
		Activity r = next(h);
		// A trip opened from my places hides main_title_bar_close, and its end is 我的家 at the saved
		// coordinates.
		assertEquals(View.GONE, r.findViewById(R.id.main_title_bar_close).getVisibility());
		Bundle b = extras(r);
		assertEquals("我的家", b.getString("QueryEnd"));
		assertEquals(22.2205, b.getDouble("QueryEndLat"), 1e-6);
		assertEquals(113.55, b.getDouble("QueryEndLng"), 1e-6);
	}

	@Test
	public void recentAndFavouriteTripsArePlannedAgain() throws Exception {
		Activity d = detail(trip(query()));
		login();
		favourite(d, "");
		BusChangeQueryActivity q = (BusChangeQueryActivity) currentTab(main);
		ListView list = (ListView) q.findViewById(R.id.airm_searchbus_list);
		// The recent row reads GONGBEI → 我的位置, and replanning it starts at 22.2212.
		assertEquals(GONGBEI + " → 我的位置", String.valueOf(list.getAdapter().getItem(0)));
		list.performItemClick(null, 0, 0);
		assertEquals(22.2212, extras(next(q)).getDouble("QueryStartLat"), 1e-6);
		// The favourites button switches the same list to favourites, which holds the one route
		// saved above.
		q.findViewById(R.id.airm_searchbus_FavoriteBtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(String.valueOf(list.getAdapter().getItem(0)).endsWith(" → " + GONGBEI));
		list.performItemClick(null, 0, 0);
		Bundle b = extras(next(q));
		assertEquals(GONGBEI, b.getString("QueryEnd"));
		assertEquals(22.2212, b.getDouble("QueryEndLat"), 1e-6);
	}

	@Test
	public void recentTripToAMapPointCanBeFavourited() throws Exception {
		BusChangeQueryActivity q = query();
		q.startLayout.performClick();
		pick(q, "拱北口岸", 0);
		mapPointEnd(q);
		q.searchButton.performClick();
		ListView routes = (ListView) next(q).findViewById(R.id.route_list);
		waitFor(() -> routes.getAdapter() != null);
		BusChangeQueryActivity again = (BusChangeQueryActivity) currentTab(main);
		ListView list = (ListView) again.findViewById(R.id.airm_searchbus_list);
		// A trip ending at a map point is recorded as 地图上的点, and its favourite name starts with
		// GONGBEI--.
		assertEquals(GONGBEI + " → 地图上的点", String.valueOf(list.getAdapter().getItem(0)));
		list.performItemClick(null, 0, 0);
		Activity r = next(again);
		ListView replanned = (ListView) r.findViewById(R.id.route_list);
		waitFor(() -> replanned.getAdapter() != null);
		login();
		favourite(detail(r), GONGBEI + "--");
	}
}
