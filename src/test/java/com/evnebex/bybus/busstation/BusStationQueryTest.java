/*
 * Drives the bus station tab and the screens it opens through Robolectric. setUp starts the server
 * and the main screen. openStationTab builds the tab from the tab host's current intent, and each
 * test then follows one user path: name search, the lines through a station, fuzzy search, search
 * history, nearby stations and the map, the correction report, city switching and swipes. The
 * helpers feed each other: search types and taps, nextStarted waits for the started screen, and
 * fuzzyPick passes the fuzzy search's result back to the asking screen with receiveResult.
 * tearDown destroys the tab and clears the location properties, so no test inherits another's
 * position.
 */
package com.evnebex.bybus.busstation;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.bus.buschange.BusChangeHistory;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.bus.buschange.BusChangeRecord;
import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.bybus.bus.busline.BusLineResultActivity;
import com.evnebex.bybus.bus.busstation.BusStationCorrectActivity;
import com.evnebex.bybus.bus.busstation.BusStationQueryActivity;
import com.evnebex.bybus.bus.busstation.BusStationQueryResultActivity;
import com.evnebex.bybus.bus.busstation.NearBusStationMapActivity;
import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 站点 tab of the 公交 screen and what it opens, against the stand-in server and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BusStationQueryTest {
	/**
	 * Started in setUp and stopped in tearDown, so each test has its own server; page reads stored
	 * data back from its port.
	 */
	StubServer server;
	MainActivity main;
	/**
	 * Set only by openStationTab. tearDown destroys it when a test opened the tab, and the city
	 * test pauses and resumes it.
	 */
	ActivityController<BusStationQueryActivity> stationTab;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		main = startMain();
	}

	@After
	public void tearDown() {
		// Null when a test never opened the station tab, as in the history test, which works from
		// the transfer tab only.
		if (stationTab != null) stationTab.destroy();
		// The nearby test sets these properties; clearing them keeps its position out of later
		// tests in the same JVM.
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
		server.stop();
	}

	/** The 站点 tab, opened from the bottom bar of the 公交 tab's first screen. */
	BusStationQueryActivity openStationTab() {
		// Tab 0 is the bus tab, and the bottom-bar click moves its tab host to the station spec.
		// The test then builds the activity itself from that spec's content intent and keeps the
		// controller for later lifecycle calls.
		main.selectTab(0);
		currentTab(main).findViewById(R.id.TabBar_busstation).performClick();
		Intent tab = shadowOf(shadowOf(main.tabHost).getCurrentTabSpec()).getContentAsIntent();
		stationTab = Robolectric.buildActivity(BusStationQueryActivity.class, tab).setup();
		return stationTab.get();
	}

	/** Runs the location service the main screen started, until it has a fix. */
	void locate() throws Exception {
		// Builds the first service the main screen started as BasicService and creates it. The
		// wait then polls until MyApp holds a location fix.
		Robolectric.buildService(BasicService.class, shadowOf(main).getNextStartedService()).create();
		waitFor(() -> MyApp.getInstance().getLocation() != null);
	}

	static <T extends Activity> T nextStarted(Activity from) throws Exception {
		// The start follows background work, so the test polls for the intent before handing over
		// to next with the same activity.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	static void waitToast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	static void search(BusStationQueryActivity station, String name) {
		// Clears the last toast so a toast from an earlier search cannot pass the next check.
		// waitToast relies on this, because it accepts any toast text that is not null.
		ShadowToast.reset();
		((EditText) station.findViewById(R.id.station_name_input)).setText(name);
		station.findViewById(R.id.search_button).performClick();
	}

	/**
	 * Asks the adapter for a fresh row view instead of a laid-out child, so the click listeners
	 * that getView sets are on the returned view.
	 */
	static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static BusStationQueryResultActivity resultFor(BusStationQueryActivity station, String name) throws Exception {
		search(station, name);
		return nextStarted(station);
	}

	static ListAdapter waitList(Activity activity, int listId) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		// Requires an adapter and at least one row, because lists fill after background loading.
		// An empty answer never meets this condition.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter();
	}

	/** Opens the fuzzy search the screen asked for, types, taps a row and hands the choice back. */
	static void fuzzyPick(Activity asker, String typed, int position) throws Exception {
		// Peeked rather than taken, so next can still take the same start. The intent is kept
		// because receiveResult must be given the intent that was asked with.
		Intent asked = shadowOf(asker).peekNextStartedActivityForResult().intent;
		VagueSearchActivity vague = next(asker);
		((EditText) vague.findViewById(R.id.search_input)).setText(typed);
		waitList(vague, R.id.search_result_list);
		row(vague, R.id.search_result_list, position).performClick();
		// A tap on a result row finishes the fuzzy search with its result code and data already
		// set.
		assertTrue(vague.isFinishing());
		// Hands that code and data to the asking screen's onActivityResult, standing in for the
		// platform's delivery between the two separately built activities.
		shadowOf(asker).receiveResult(asked, shadowOf(vague).getResultCode(), shadowOf(vague).getResultIntent());
	}

	@Test
	public void searchByNameGivesNoneOneOrSeveral() throws Exception {
		BusStationQueryActivity station = openStationTab();
		// An empty name is rejected at once with a toast and no request. A name with no matches
		// toasts only after the server replies, hence waitToast.
		search(station, "");
		assertEquals("请输入查询站点名！", ShadowToast.getTextOfLatestToast());

		search(station, "火星");
		waitToast();
		assertEquals("暂无查询结果!", ShadowToast.getTextOfLatestToast());

		// A single match skips any choice and opens the result screen, titled with the full
		// station name.
		BusStationQueryResultActivity result = resultFor(station, "柠");
		assertTrue(shows(result.findViewById(R.id.top_title), "柠溪"));

		search(station, "香洲");
		// Two matches show a picker dialog instead. The wait also checks for dialog_list, because
		// the latest dialog may first be one without that list.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = (ListView) picker.findViewById(R.id.dialog_list);
		assertEquals(2, list.getAdapter().getCount());
		// Picker rows are maps; station_name of row 1 is the name the result title must show after
		// the pick.
		String picked = (String) ((Map) list.getAdapter().getItem(1)).get("station_name");
		shadowOf(list).performItemClick(1);
		// Picking a row closes the picker before the result screen starts.
		assertFalse(picker.isShowing());
		result = nextStarted(station);
		assertTrue(shows(result.findViewById(R.id.top_title), picked));
	}

	@Test
	public void linesThroughStationRefreshShareAndOpenLine() throws Exception {
		BusStationQueryResultActivity result = resultFor(openStationTab(), "柠溪");
		// Both directions of 1路 and of 3路 pass 柠溪: one row a line.
		ListView lines = (ListView) result.findViewById(R.id.result_list);
		assertEquals(2, lines.getAdapter().getCount());
		View first = row(result, R.id.result_list, 0);
		assertEquals("1路", ((TextView) first.findViewById(R.id.name_text)).getText().toString());
		assertEquals("香洲总站-拱北口岸", ((TextView) first.findViewById(R.id.dir_info_text)).getText().toString());

		// Refresh reloads the lines and must still leave exactly two rows.
		result.findViewById(R.id.result_refresh).performClick();
		assertEquals(2, lines.getAdapter().getCount());

		// The more button shows a popup. Its share item closes the popup and puts the station name
		// and its lines, joined by commas, into the social service's share content.
		result.findViewById(R.id.more_button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_share).performClick();
		assertFalse(popup.isShowing());
		assertEquals("柠溪 途径线路：1路,3路", UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).shareContent);

		// The click listener is on the row's inner layout. The line screen receives both the line
		// name and the station name as extras.
		first.findViewById(R.id.result_item_layout).performClick();
		Intent line = shadowOf(result).getNextStartedActivity();
		assertEquals(BusLineResultActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("1路", line.getStringExtra("QueryBusName"));
		assertEquals("柠溪", line.getStringExtra("station"));
	}

	@Test
	public void fuzzySearchReturnsTheChoiceToTheScreenThatAsked() throws Exception {
		// Station mode: the choice comes back to the station tab, which shows its lines.
		BusStationQueryActivity station = openStationTab();
		// The search bar opens the fuzzy search for a result. The chosen station is written into
		// the input box, and that same text titles the result screen.
		station.findViewById(R.id.search_bar).performClick();
		fuzzyPick(station, "香洲", 0);
		BusStationQueryResultActivity result = nextStarted(station);
		assertEquals(((EditText) station.findViewById(R.id.station_name_input)).getText().toString(),
				((TextView) result.findViewById(R.id.top_title)).getText().toString());

		// Line mode, from the 线路 tab: the chosen line opens.
		station.findViewById(R.id.TabBar_linequery).performClick();
		Activity lineTab = currentTab(main);
		lineTab.findViewById(R.id.busline_search_bar).performClick();
		fuzzyPick(lineTab, "1", 0);
		assertEquals("1路", shadowOf(lineTab).getNextStartedActivity().getStringExtra("QueryBusName"));

		// Start-place mode, from the 换乘 tab: the place and its position fill the start.
		lineTab.findViewById(R.id.TabBar_buschange).performClick();
		BusChangeQueryActivity change = (BusChangeQueryActivity) currentTab(main);
		// startLayout asks the fuzzy search for a place. The result carries both the place name
		// and its position, stored as the text's tag.
		change.startLayout.performClick();
		fuzzyPick(change, "拱北口岸广场", 0);
		assertEquals("拱北口岸广场", change.startText.getText().toString());
		assertEquals("22.2205,113.55", change.startText.getTag());
	}

	@Test
	public void searchHistoryIsShownRepeatedDeletedAndCleared() throws Exception {
		// Two earlier trips, stored as the transfer screen stores them (the older one first).
		BusChangeRecord store = new BusChangeRecord();
		store.add(new BusChangeHistory("珠海", "拱北口岸", "吉大", "BUSCHANGE", "22.2212", "113.5492", "22.2521", "113.5683", "2024-05-01 08:00:00"));
		store.add(new BusChangeHistory("珠海", "吉大", "拱北口岸", "BUSCHANGE", "22.2521", "113.5683", "22.2212", "113.5492", "2024-05-02 08:00:00"));
		// The transfer tab is opened after the records are written, so its fuzzy search lists
		// them.
		main.selectTab(0);
		BusChangeQueryActivity change = (BusChangeQueryActivity) currentTab(main);
		change.startLayout.performClick();
		Intent asked = shadowOf(change).peekNextStartedActivityForResult().intent;
		VagueSearchActivity vague = next(change);
		ListView list = (ListView) vague.findViewById(R.id.search_result_list);
		// With an empty box the fuzzy search lists history newest first. Row 0 is therefore the
		// later trip, whose start is 吉大.
		assertEquals(2, list.getAdapter().getCount());
		View newest = row(vague, R.id.search_result_list, 0);
		assertEquals("吉大", ((TextView) newest.findViewById(R.id.search_item_name)).getText().toString());

		// A long press offers all, then each entry; closing the offer with back leaves the links working.
		newest.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Idling the main looper runs the dialog's cancel handling before deleteMode is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HistoryPanel.deleteMode);
		// The second entry deletes 拱北口岸.
		newest.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 clears all and items 1 onward follow the list order. Item 2 is therefore the
		// older trip, and one record remains.
		shadowOf(menu).clickOnItem(2);
		assertEquals(1, list.getAdapter().getCount());

		// A tap repeats the query: the place comes back as the start.
		row(vague, R.id.search_result_list, 0).performClick();
		// The tag is the record's start latitude and longitude joined by a comma: 22.2521 and
		// 113.5683 become "22.2521,113.5683".
		shadowOf(change).receiveResult(asked, shadowOf(vague).getResultCode(), shadowOf(vague).getResultIntent());
		assertEquals("吉大", change.startText.getText().toString());
		assertEquals("22.2521,113.5683", change.startText.getTag());

		// Reopened with 吉大 in the box: emptying the box shows the history again; clearing asks first.
		change.startLayout.performClick();
		vague = next(change);
		// Waits for the matches of the prefilled name first, so the history seen after the clear
		// is not a late search answer.
		waitList(vague, R.id.search_result_list);
		vague.findViewById(R.id.clear_button).performClick();
		row(vague, R.id.search_result_list, 0).performLongClick();
		// Item 0 asks to clear all. The confirmation's positive button does the clearing, and
		// idling runs it before the counts are read.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) vague.findViewById(R.id.search_result_list)).getAdapter().getCount());
		// Reloading the record store shows the clear reached storage as well as the list.
		store.load();
		assertEquals(0, store.historyList.size());
	}

	/** The page under the search bar follows a drag past its edge by half the finger's travel, up as well as down. */
	@Test
	public void stationPageBouncesAtItsEdge() throws Exception {
		BusStationQueryActivity station = openStationTab();
		// The ScrollView is the hint text's grandparent, and its first child is the content that
		// moves.
		ScrollView page = (ScrollView) station.findViewById(R.id.nearby_hint_text).getParent().getParent();
		View content = page.getChildAt(0);
		int top = content.getTop();
		long t = SystemClock.uptimeMillis();
		// Down at y 300, then moves to 290 and to 250. Only the 40 pixels from 290 to 250 count,
		// and half of 40 is 20, so the content's top rises by 20.
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 290, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 250, 0));
		assertEquals(top - 20, content.getTop());
	}

	@Test
	public void nearbyStationsNearestFirstAndOnTheMap() throws Exception {
		// Standing at 香洲百货: 人民医院 and 香洲总站 are also within 1 km.
		System.setProperty("stub.location.lat", "22.2722");
		System.setProperty("stub.location.lng", "113.5651");
		// The position is set before locate, so the fix the service produces is at this point.
		locate();
		BusStationQueryActivity station = openStationTab();
		// Once located, history_panel_list shows nearby stations: memo holds the station name and
		// name holds the distance text.
		ListAdapter nearby = waitList(station, R.id.history_panel_list);
		String[] names = { "香洲百货", "人民医院", "香洲总站" };
		int last = -1;
		for (int i = 0; i < names.length; i++) {
			Map item = (Map) nearby.getItem(i);
			assertEquals(names[i], item.get("memo"));
			// Distances end in 米. Stripping that gives whole metres, each no smaller than the one
			// before and none beyond 1000.
			int metres = Integer.parseInt(((String) item.get("name")).replace("米", ""));
			assertTrue(metres >= last && metres <= 1000);
			last = metres;
		}
		assertEquals(3, nearby.getCount());

		ListView list = (ListView) station.findViewById(R.id.history_panel_list);
		// A tap on row 1 opens the result screen for 人民医院.
		shadowOf(list).performItemClick(1);
		assertTrue(shows(((Activity) nextStarted(station)).findViewById(R.id.top_title), "人民医院"));

		// The map: the user and the three stations; a tap on the station under the user opens its bubble.
		station.findViewById(R.id.history_panel_map).performClick();
		NearBusStationMapActivity map = next(station);
		shadowOf(Looper.getMainLooper()).idle();
		MapView mapView = (MapView) map.findViewById(R.id.near_map_view);
		// The user stands on 香洲百货, so a tap at the centre of the map view lands on that station's
		// marker and shows a distance of 0.
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		TextView name = (TextView) mapView.findViewById(R.id.info_name);
		assertEquals("香洲百货", name.getText().toString());
		assertEquals("距离0米", ((TextView) mapView.findViewById(R.id.info_distance)).getText().toString());
		((View) name.getParent()).performClick();
		// The click that opens the station's lines is on the bubble's container, the name's
		// parent.
		assertTrue(shows(((Activity) nextStarted(map)).findViewById(R.id.top_title), "香洲百货"));
	}

	@Test
	public void correctionReportIsStoredByTheServer() throws Exception {
		BusStationQueryResultActivity result = resultFor(openStationTab(), "柠溪");
		result.findViewById(R.id.more_button).performClick();
		// The same popup's correct item opens the correction form for the station.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_correct).performClick();
		BusStationCorrectActivity correct = next(result);
		// The prompt joins the city name with the station name.
		assertEquals("亲~ 帮小族一起来给珠海柠溪找茬吧：", ((TextView) correct.findViewById(R.id.name_text)).getText().toString());

		// The second choice is 其他问题, and choosing it shows the contact field.
		correct.findViewById(R.id.second).performClick();
		EditText contact = (EditText) correct.findViewById(R.id.correct_contact_input);
		assertEquals(View.VISIBLE, contact.getVisibility());
		((EditText) correct.findViewById(R.id.correct_content_input)).setText("站牌被挡住了");
		contact.setText("13800000000");
		ShadowToast.reset();
		// Submitting toasts only after the server replies, and then finishes the form. tribe.dc
		// lists the stored report as city and station, type and content, joined by full-width
		// colons.
		correct.findViewById(R.id.correct_submit_button).performClick();
		waitToast();
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(correct.isFinishing());
		assertTrue(page("tribe.dc").contains("珠海柠溪：其他问题：站牌被挡住了"));
	}

	@Test
	public void switchingCityChangesCityInfoAndTitle() throws Exception {
		// Locating first puts the located city at the top of the city list and fills the nearby
		// panel.
		locate();
		BusStationQueryActivity station = openStationTab();
		waitList(station, R.id.history_panel_list);
		station.findViewById(R.id.switch_city_layout).performClick();
		SwitchCityActivity cities = next(station);
		waitList(cities, R.id.switch_city_list);
		// The located city is on top.
		assertEquals("珠海", ((TextView) row(cities, R.id.switch_city_list, 0).findViewById(R.id.switch_city_name)).getText().toString());

		ListView list = (ListView) cities.findViewById(R.id.switch_city_list);
		// Row 0 is the located city, so the search for 中山 starts at row 1.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View city = row(cities, R.id.switch_city_list, i);
			if ("中山".equals(((TextView) city.findViewById(R.id.switch_city_name)).getText().toString())) city.findViewById(R.id.switch_city_item).performClick();
		}
		assertTrue(cities.isFinishing());
		// Choosing a city sets its name, code and id together.
		assertEquals("中山", UserApp.getInstance().getCityName());
		assertEquals("0760", UserApp.getInstance().getCityCode());
		assertEquals("C0760", UserApp.getInstance().getCityId());

		// Back on the station tab: the new city in the title, and no nearby stations of the city the phone is in.
		stationTab.pause().resume();
		// After a pause and resume, the tab shows the chosen city in its title. It hides the
		// nearby panel, because the phone's position is not in that city.
		assertEquals(MyApp.getInstance().appName + " · 中山", ((TextView) station.findViewById(R.id.top_title)).getText().toString());
		assertEquals(View.GONE, station.findViewById(R.id.history_panel).getVisibility());

		// The located row switches back to the city the phone is in.
		station.findViewById(R.id.switch_city_layout).performClick();
		cities = next(station);
		waitList(cities, R.id.switch_city_list);
		// Row 0 switches back to the located city, and the id changes with it.
		row(cities, R.id.switch_city_list, 0).findViewById(R.id.switch_city_item).performClick();
		assertEquals("珠海", UserApp.getInstance().getCityName());
		assertEquals("A6843AC209694942B3D7C341F5ADB292", UserApp.getInstance().getCityId());
	}

	@Test
	public void fuzzySearchWithoutAChoiceSearchesTheTypedName() throws Exception {
		BusStationQueryActivity station = openStationTab();
		station.findViewById(R.id.search_bar).performClick();
		Intent asked = shadowOf(station).peekNextStartedActivityForResult().intent;
		VagueSearchActivity vague = next(station);
		EditText input = (EditText) vague.findViewById(R.id.search_input);
		input.setText("火星");
		// Waiting for empty_layout makes sure the answer for the unknown name has arrived before
		// the second text is typed.
		waitFor(() -> vague.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		input.setText("柠溪");
		// Confirming without choosing a row returns the typed text. The station tab searches that
		// text like a typed name, and the single match opens its result.
		vague.findViewById(R.id.confirm_button).performClick();
		shadowOf(station).receiveResult(asked, shadowOf(vague).getResultCode(), shadowOf(vague).getResultIntent());
		assertTrue(shows(((Activity) nextStarted(station)).findViewById(R.id.top_title), "柠溪"));
	}

	@Test
	public void swipesMoveBetweenTheBusTabs() {
		BusStationQueryActivity station = openStationTab();
		// A mostly vertical fling (dx 100, dy 200) is not handled. A mostly horizontal one (dx
		// 100, dy 20) at velocity 500 moves to the line tab, and one at -500 moves to the transfer
		// tab.
		assertFalse(station.onFling(at(100, 100), at(200, 300), 500, 0));
		assertTrue(station.onFling(at(100, 100), at(200, 120), 500, 0));
		assertEquals(BusLineQueryActivity.class, currentTab(main).getClass());
		assertTrue(station.onFling(at(200, 100), at(100, 120), -500, 0));
		assertEquals(BusChangeQueryActivity.class, currentTab(main).getClass());
	}

	static MotionEvent at(float x, float y) {
		// Builds a bare event at a point, used as a fling's start or end.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
	}

	String page(String path) throws Exception {
		// Reads a server page as one string: the \A delimiter makes the whole stream a single
		// token.
		InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
