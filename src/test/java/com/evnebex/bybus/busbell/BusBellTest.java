/*
 * Exercises the bus-bell feature under Robolectric against a StubServer whose clock setUp fixes to
 * an early-morning time in the city. Each test opens the bell list through openList and seeds
 * bells straight into BellStore with bell or stopsBell. It then drives the line, station,
 * distance, day and time pickers through dialog, choose, pickLine and setTime. Finally it reads
 * back what BellStore saved or what BusBellService did. BellStore keeps its list and arrivedBells
 * in static fields, so restart runs before and after every test to drop them and make the next
 * loadBells read the saved data. Picker results reach a screen only after pickLine or
 * receiveResult hands them back, so the helpers must be called in the order the screens need.
 */
package com.evnebex.bybus.busbell;

import static com.evnebex.bybus.AppTestSupport.call;
import static com.evnebex.bybus.AppTestSupport.next;
import static com.evnebex.bybus.AppTestSupport.shows;
import static com.evnebex.bybus.AppTestSupport.signIn;
import static com.evnebex.bybus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.AppTestSupport;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.busbell.BellBusLineActivity;
import com.evnebex.bybus.bus.busbell.BellDetailActivity;
import com.evnebex.bybus.bus.busbell.BellMainActivity;
import com.evnebex.bybus.bus.busbell.BellRealtimeActivity;
import com.evnebex.bybus.bus.busbell.BellStore;
import com.evnebex.bybus.bus.busbell.BusBellService;
import com.evnebex.bybus.bus.busline.BusLineHistoryList;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.bybus.service.BasicService;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wheelview.WheelView;

/** The bell list, the line choice, the distance and stops-ahead bells and the service that rings them. */
@RunWith(RobolectricTestRunner.class)
public class BusBellTest {
	/**
	 * The zone the fixed server clock is built in; the time of day in this zone decides where the
	 * server reports the 3路 bus.
	 */
	private static final ZoneId CITY = ZoneId.of("Asia/Shanghai");
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server must be running before its clock is replaced, and before any helper that
		// calls it, such as call or signIn.
		server = AppTestSupport.startServer();
		// 06:20 in the city: the only 3路 bus towards 九洲港 (left 06:15) is at 明珠, its 2nd stop.
		server.clock = Clock.fixed(ZonedDateTime.of(2025, 1, 6, 6, 20, 0, 0, CITY).toInstant(), CITY);
		AppFlags.nightMode = true; // as the stand-in server's service list sets it
		// Starts each test from saved bells rather than from a list left in static fields by an
		// earlier test in the same JVM.
		restart();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// Both flags are static and are set by setUp or openList; resetting them here keeps night
		// and offline mode from leaking into the next test.
		AppFlags.nightMode = false;
		AppFlags.offlineMode = false;
		restart(); // static state outlives a test
	}

	/** The app starting again: the bell store reads its one list back from what was saved. */
	private static void restart() throws Exception {
		// Setting the private static field to null forces the next BellStore.loadBells() to
		// rebuild the list from what saveBells stored, just as a fresh process would.
		Field list = BellStore.class.getDeclaredField("bells");
		list.setAccessible(true);
		list.set(null, null);
		// arrivedBells is not rebuilt from saved data, so it is emptied by hand; otherwise a bell
		// that rang in one test would still count as arrived in the next.
		BellStore.arrivedBells.clear();
	}

	/** The bell list from the main screen's menu (闹铃), in a city with or without real-time buses (as the service list sets it). */
	private static ActivityController<BellMainActivity> openList(boolean realtime) {
		// The flag is set before the main screen and the list are built, so the list reads it when
		// it is created. With true, the first test sees realtime_empty_view shown and
		// add_bell_main hidden.
		AppFlags.offlineMode = realtime;
		MainActivity main = AppTestSupport.startMain();
		shadowOf(main).clearStartedServices(); // the main screen's own; the bell list's are looked at
		// Builds the list from the intent of main-menu entry 6. setup() runs create, start and
		// resume, so the list has drawn itself and started its service before the test looks.
		return Robolectric.buildActivity(BellMainActivity.class, AppTestSupport.menuItem(main, 6)).setup();
	}

	/**
	 * Every bell starts with enabled, vibrate and ring set to "1", and the kv pairs are written
	 * afterwards so they can override these. For example, join(here, "enabled", "0") yields a
	 * switched-off bell.
	 */
	private static Map bell(String id, String... kv) {
		Map b = new HashMap();
		b.put("ID", id);
		b.put("enabled", "1");
		b.put("vibrate", "1");
		b.put("ring", "1");
		// Pairs are read two at a time, so an odd-length kv throws ArrayIndexOutOfBoundsException
		// on kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) b.put(kv[i], kv[i + 1]);
		// The map is added to the live list and saved at once, so a later restart still sees it.
		// The returned map is the very object the store holds, which lets a test watch its fields
		// change.
		BellStore.loadBells().add(b);
		BellStore.saveBells();
		return b;
	}

	/** A stops-ahead bell on 3路 towards 九洲港 (前山 明珠 柠溪 吉大 九洲港) at stop `at`, `ahead` stops before it. */
	private static Map stopsBell(String id, String station, int at, int ahead) {
		// stationItem is at minus ahead, so 柠溪 at 2 with 2 ahead gives "0" and 吉大 at 3 with 2
		// ahead gives "1". The all-day window and 每天 keep the day and hour filters from ever
		// blocking such a bell.
		return bell(id, "realtime", "true", "line", "3路", "lineUpDown", "0", "station", station, "stationItem", String.valueOf(at - ahead),
				"advance_station", "提前" + ahead + "站", "remind_start", "00:00", "remind_end", "23:59", "book_time", "每天");
	}

	private static void idle() {
		// Runs the main-looper tasks due within the next 100 ms, including briefly delayed posts,
		// so handlers triggered by a click have run before anything is asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The dialog shown last once it has this title (null: any with a list), after server replies arrive. */
	private static AlertDialog dialog(final String title) throws Exception {
		// Each poll idles the looper first, so server replies posted to the main thread are shown
		// before the check. With a null title, any showing dialog that has a list view matches;
		// this is how the favourites list is found.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				idle();
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && (title == null ? d.getListView() != null : title.equals(String.valueOf(shadowOf(d).getTitle())));
			}
		});
		// This is the dialog that just matched, because nothing runs between the last poll and
		// this call.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a row of that dialog (-1: its OK button); later dialogs are looked for afresh. */
	private static void choose(String title, int row) throws Exception {
		AlertDialog d = dialog(title);
		// A row of -1 means the positive button; this is how 预定时间 is confirmed without toggling
		// any day.
		if (row < 0) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		else shadowOf(d).clickOnItem(row);
		// Forgets the latest dialog, so the next dialog() call cannot match this one again while
		// it is still showing. This matters when the same title, such as 预定时间, opens twice in a
		// row.
		ShadowAlertDialog.reset();
		idle();
	}

	/** Types a line on the line screen the activity just opened, picks the direction (-1: none asked) and hands the result back. */
	private static BellBusLineActivity pickLine(Activity from, String name, int direction) throws Exception {
		// Peeking leaves the intent queued for next(from) to build the line screen, while the copy
		// kept here addresses the result back to the opener.
		Intent opened = shadowOf(from).peekNextStartedActivity();
		final BellBusLineActivity line = next(from);
		type(line, R.id.bell_keyword, name);
		// The suggestion button submits the typed name. A direction of -1 is used where no
		// direction dialog appears, as in the distance bell, which asks for its direction on its
		// own screen.
		click(line, R.id.bell_suggest);
		if (direction >= 0) choose("选择路线方向", direction);
		// The line screen finishes itself once a line is settled, and only then are its result
		// code and intent final.
		waitFor(line::isFinishing);
		// Robolectric does not route results between activities, so the result is delivered to
		// from's onActivityResult by hand.
		shadowOf(from).receiveResult(opened, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
		return line;
	}

	/** Sets the wheel dialog that a time of the stops-ahead bell opens. */
	private static void setTime(Activity a, int id, int hour, int minute) {
		// The click opens the wheel dialog. The hour goes to wheelview_month and the minute to
		// wheelview_day, and the set button confirms the choice.
		click(a, id);
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.wheelview_month)).a(hour);
		((WheelView) d.findViewById(R.id.wheelview_day)).a(minute);
		d.findViewById(R.id.set).performClick();
	}

	private static void assertOpened(Activity from, Class<?> screen, String bellId) {
		// getNextStartedActivity removes the intent it returns, so successive calls check screens
		// in the order they were opened. A new bell is opened with bell_id "0".
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		assertEquals(bellId, i.getStringExtra("bell_id"));
	}

	private static ListView rows(Activity list) {
		ListView rows = list.findViewById(R.id.bell_listView);
		// Without a measure and layout pass the ListView creates no child rows and getChildAt
		// returns null. The 2000 px height leaves room for every row used here.
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 2000);
		return rows;
	}

	private static int switchArt(View row) {
		// Reads the drawable resource the switch background was created from, which is
		// switch_active or switch_inactive.
		return shadowOf(((ImageView) row.findViewById(R.id.bell_item_switch)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsSwitchesAndOpensTheBellsAndKeepsThemOverARestart() throws Exception {
		ActivityController<BellMainActivity> c = openList(true);
		BellMainActivity list = c.get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.realtime_empty_view).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.add_bell_main).getVisibility());
		// Opening the list starts a service with op "start". The service test later builds
		// BusBellService from that same intent.
		assertEquals("start", shadowOf(list).getNextStartedService().getStringExtra("op"));
		click(list, R.id.bus_add);
		assertOpened(list, BellRealtimeActivity.class, "0");

		// The bells are seeded behind the list's back, and pause/resume makes the list reload and
		// show them.
		stopsBell("R", "吉大", 3, 2);
		bell("D", "realtime", "false", "line", "1路", "station", "柠溪");
		c.pause().resume();
		click(list, R.id.add_bell_main);
		assertOpened(list, BellDetailActivity.class, "0");
		ListView rows = rows(list);
		assertTrue(shows(rows.getChildAt(0), "3路") && shows(rows.getChildAt(0), "吉大") && shows(rows.getChildAt(1), "柠溪"));
		// Tapping the switch on row 1 turns D off; the restart below shows that this change was
		// saved.
		rows.getChildAt(1).findViewById(R.id.bell_item_switch).performClick();
		rows.getChildAt(0).performClick();
		assertOpened(list, BellRealtimeActivity.class, "R");
		rows.getChildAt(1).performClick();
		assertOpened(list, BellDetailActivity.class, "D");

		c.pause().stop().destroy();
		restart();
		// After destroy and restart, the list is opened in the other mode and rebuilt purely from
		// the saved data, still with two rows and the same switch states.
		rows = rows(openList(false).get());
		assertEquals(2, rows.getChildCount());
		assertEquals(R.drawable.switch_active, switchArt(rows.getChildAt(0)));
		assertEquals(R.drawable.switch_inactive, switchArt(rows.getChildAt(1)));
	}

	@Test
	public void lineIsChosenByNameFromSuggestionsOrFromFavouritesAndKeptInHistory() throws Exception {
		BellMainActivity list = openList(false).get();
		click(list, R.id.add_bell_foot);
		BellDetailActivity detail = next(list);
		click(detail, R.id.select_line_layout);
		Intent opened = shadowOf(detail).peekNextStartedActivity();
		BellBusLineActivity line = next(detail);
		type(line, R.id.bell_keyword, "路");
		click(line, R.id.bell_suggest);
		// Typing "路" offers 1路 to 4路 in that order, so row 2 selects 3路.
		choose("选择公交线路", 2); // 1路 2路 3路 4路
		assertTrue(line.isFinishing());
		shadowOf(detail).receiveResult(opened, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
		assertEquals("3路", text(detail, R.id.select_line_text));

		String mobile = "13800000010";
		signIn(server, mobile, "123456");
		UserApp.getInstance().setMobile(mobile);
		String city = UserApp.getInstance().getCityId();
		// Two favourites are created: one with line_info type 2 (a line) and one with type 1 (a
		// route). Only the line favourite is offered.
		call("CreateBusFavoriteService", "area_id", city, "name", "2路", "line_info", "{\"type\":\"2\"}");
		call("CreateBusFavoriteService", "area_id", city, "name", "香洲总站-拱北口岸", "line_info", "{\"type\":\"1\"}");
		click(detail, R.id.select_line_layout);
		line = next(detail);
		// Clearing the name opens the favourites list instead of suggestions.
		click(line, R.id.bell_clear_name);
		assertEquals(1, dialog(null).getListView().getCount()); // only line favourites
		choose(null, 0);
		waitFor(line::isFinishing);
		assertEquals("2路", shadowOf(line).getResultIntent().getStringExtra("busName"));

		BusLineHistoryList history = BusLineHistoryList.getInstance();
		history.load();
		String names = "";
		for (Object r : history.records) names += ((QueryRecord) r).getName() + " ";
		// History keeps both picks with the latest first: 2路, then 3路.
		assertEquals("2路 3路 ", names);
	}

	@Test
	public void distanceBellIsSavedEditedAndDeleted() throws Exception {
		ActivityController<BellMainActivity> c = openList(false);
		BellMainActivity list = c.get();
		click(list, R.id.add_bell_foot);
		BellDetailActivity detail = next(list);
		assertEquals("添加闹铃", text(detail, R.id.title_text_view));
		click(detail, R.id.select_line_layout);
		// No direction dialog appears on this screen; the direction is chosen separately through
		// direction_text.
		pickLine(detail, "3路", -1);
		click(detail, R.id.direction_text);
		choose("选择路线方向", 0);
		click(detail, R.id.select_station_layout);
		// Station row 3 on this direction is 吉大, and distance row 3 is 1000 m, as the saved map
		// shows.
		choose("选择公交站点", 3);
		click(detail, R.id.distance_text);
		choose("选择距离", 3);
		click(detail, R.id.select_time);
		AlertDialog days = dialog("预定时间");
		for (int day = 0; day < 7; day++) shadowOf(days).clickOnItem(day); // from Monday to Friday to the weekend
		choose("预定时间", -1);
		click(detail, R.id.save_bell);
		assertTrue(detail.isFinishing());
		Map saved = (Map) BellStore.loadBells().get(0);
		// The days start as Monday to Friday, so toggling all seven clears the weekdays and sets
		// the weekend, which is saved as "周六到周日 " with a trailing space.
		assertEquals("3路 吉大 22.2521 113.5683 1000 周六到周日  false 1", saved.get("line") + " " + saved.get("station") + " " + saved.get("x") + " "
				+ saved.get("y") + " " + saved.get("alarm_dist") + " " + saved.get("book_time") + " " + saved.get("realtime") + " " + saved.get("enabled"));

		c.pause().resume();
		rows(list).getChildAt(0).performClick();
		detail = next(list);
		assertEquals("编辑闹铃 3路 吉大 1000米", text(detail, R.id.title_text_view) + " " + text(detail, R.id.select_line_text) + " "
				+ text(detail, R.id.select_station_text) + " " + text(detail, R.id.select_distance_text));
		// The edit screen restores the days text exactly as stored, trailing space included.
		assertEquals("周六到周日 ", text(detail, R.id.select_time_text));
		click(detail, R.id.distance_text);
		// Distance row 0 is 500 m, which the assertion below reads back.
		choose("选择距离", 0);
		click(detail, R.id.select_time);
		choose("预定时间", -1);
		click(detail, R.id.save_bell_edit);
		assertEquals(1, BellStore.loadBells().size());
		assertEquals("500", ((Map) BellStore.loadBells().get(0)).get("alarm_dist"));
		assertEquals("周六到周日 ", ((Map) BellStore.loadBells().get(0)).get("book_time"));
		// The same ID after saving shows that an edit replaces the bell in place rather than
		// adding a new one.
		assertEquals(saved.get("ID"), ((Map) BellStore.loadBells().get(0)).get("ID"));

		c.pause().resume();
		rows(list).getChildAt(0).performClick();
		detail = next(list);
		click(detail, R.id.delete_bell);
		assertTrue(detail.isFinishing());
		// The list reloads on resume, and with the store empty it shows empty_tip.
		c.pause().resume();
		assertEquals(0, BellStore.loadBells().size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_tip).getVisibility());
	}

	/** An edited bell moved to the station of a bell before it in the list: both bells stay, each under its own ID. */
	@Test
	public void editedBellMovedToAnotherBellsStationKeepsBoth() throws Exception {
		ActivityController<BellMainActivity> c = openList(false);
		bell("O", "realtime", "false", "line", "3路", "station", "九洲港", "alarm_dist", "300");
		bell("D", "realtime", "false", "line", "3路", "station", "吉大", "alarm_dist", "1000");
		BellMainActivity list = c.pause().resume().get();
		rows(list).getChildAt(1).performClick();
		BellDetailActivity detail = next(list);
		assertEquals("吉大", text(detail, R.id.select_station_text));
		click(detail, R.id.select_station_layout);
		ListAdapter stops = dialog("选择公交站点").getListView().getAdapter();
		int gang = 0;
		while (!"九洲港".equals(String.valueOf(stops.getItem(gang)))) gang++;
		choose("选择公交站点", gang);
		click(detail, R.id.save_bell_edit);
		assertEquals(2, BellStore.loadBells().size());
		Map other = (Map) BellStore.loadBells().get(0), edited = (Map) BellStore.loadBells().get(1);
		// The list order is kept: O stays first and D second, each keeping its own distance
		// although both now share a station.
		assertEquals("O 九洲港 300", other.get("ID") + " " + other.get("station") + " " + other.get("alarm_dist"));
		assertEquals("D 九洲港 1000", edited.get("ID") + " " + edited.get("station") + " " + edited.get("alarm_dist"));
	}

	@Test
	public void stopsAheadBellIsSavedAndEdited() throws Exception {
		ActivityController<BellMainActivity> c = openList(true);
		BellMainActivity list = c.get();
		click(list, R.id.bus_add);
		BellRealtimeActivity bell = next(list);
		click(bell, R.id.line_layout);
		// Direction 0 is 前山 to 九洲港, which shows as 3路(前山-九洲港) and is saved with lineUpDown "0".
		pickLine(bell, "3路", 0);
		assertEquals("3路(前山-九洲港)", text(bell, R.id.line_picker));
		click(bell, R.id.station_layout);
		// Station row 3 (吉大) with 提前2站 is stored as stationItem 1, that is, row minus stops ahead.
		choose("选择公交站点", 3);
		click(bell, R.id.advanceStation_picker);
		choose("响铃提示", 0);
		setTime(bell, R.id.remind_start, 7, 0);
		setTime(bell, R.id.remind_end, 9, 30);
		click(bell, R.id.book_time);
		// Confirming untouched days saves the default, 周一到周五.
		choose("预定时间", -1);
		click(bell, R.id.save);
		assertTrue(bell.isFinishing());
		Map saved = (Map) BellStore.loadBells().get(0);
		assertEquals("3路 3路(前山-九洲港) 0 吉大 1 提前2站 07:00 09:30 周一到周五 true", saved.get("line") + " " + saved.get("lineDetailed") + " "
				+ saved.get("lineUpDown") + " " + saved.get("station") + " " + saved.get("stationItem") + " " + saved.get("advance_station") + " "
				+ saved.get("remind_start") + " " + saved.get("remind_end") + " " + saved.get("book_time") + " " + saved.get("realtime"));

		c.pause().resume();
		rows(list).getChildAt(0).performClick();
		bell = next(list);
		assertEquals("编辑闹铃 吉大 提前2站 07:00", text(bell, R.id.name) + " " + text(bell, R.id.station_picker) + " "
				+ text(bell, R.id.advanceStation_picker) + " " + text(bell, R.id.remind_start));
		click(bell, R.id.station_layout);
		// Row 4 (九洲港) with row 1 of 响铃提示 (提前3站) gives stationItem 4 - 3 = 1 again, and the start
		// time is untouched at 07:00.
		choose("选择公交站点", 4);
		click(bell, R.id.advanceStation_picker);
		choose("响铃提示", 1);
		click(bell, R.id.save);
		assertEquals(1, BellStore.loadBells().size());
		saved = (Map) BellStore.loadBells().get(0);
		assertEquals("九洲港 1 提前3站 07:00", saved.get("station") + " " + saved.get("stationItem") + " " + saved.get("advance_station") + " " + saved.get("remind_start"));
	}

	@Test
	public void bellsAreNotSavedWithoutStationOrAdvanceStopOrWithTheTimesReversed() throws Exception {
		BellMainActivity list = openList(true).get();
		click(list, R.id.add_bell_foot);
		BellDetailActivity detail = next(list);
		// The checks run in a fixed order (station, then stops ahead, then times), and each
		// failure toasts and keeps the screen open.
		click(detail, R.id.save_bell);
		assertEquals("站点不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());

		click(list, R.id.bus_add);
		BellRealtimeActivity bell = next(list);
		click(bell, R.id.save);
		assertEquals("站点不能为空", ShadowToast.getTextOfLatestToast());
		click(bell, R.id.line_layout);
		pickLine(bell, "3路", 0);
		click(bell, R.id.station_layout);
		choose("选择公交站点", 3);
		click(bell, R.id.save);
		assertEquals("提前站不能为空", ShadowToast.getTextOfLatestToast());
		click(bell, R.id.advanceStation_picker);
		choose("响铃提示", 0);
		setTime(bell, R.id.remind_start, 9, 0);
		// A start of 09:00 after an end of 07:00 is refused, so nothing has been saved by the end
		// of the test.
		setTime(bell, R.id.remind_end, 7, 0);
		click(bell, R.id.save);
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		assertFalse(bell.isFinishing());
		assertEquals(0, BellStore.loadBells().size());
	}

	@Test
	public void daysChosenForAStopsAheadBellAreAllNamed() throws Exception {
		BellMainActivity list = openList(true).get();
		click(list, R.id.bus_add);
		BellRealtimeActivity bell = next(list);
		String shown = "";
		// Day state carries over between openings of the dialog, with row 0 as Monday. From Monday
		// to Friday, {1,3,6} clears Tuesday and Thursday and adds Sunday. {1,3,5} then sets
		// Tuesday, Thursday and Saturday, making all seven, shown as 每天. {5} finally clears
		// Saturday.
		for (int[] flips : new int[][] { { 1, 3, 6 }, { 1, 3, 5 }, { 5 } }) {
			click(bell, R.id.book_time);
			AlertDialog days = dialog("预定时间");
			for (int day : flips) shadowOf(days).clickOnItem(day);
			days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowAlertDialog.reset();
			idle();
			shown += text(bell, R.id.book_time) + " ";
		}
		assertEquals("每周一,每周三,每周五,每周日 每天 每周一,每周二,每周三,每周四,每周五,每周日 ", shown);
	}

	@Test
	public void serviceRingsWhenTheBusIsWithinTheStopsAndTheListClearsTheBell() throws Exception {
		ActivityController<BellMainActivity> c = openList(false);
		BellMainActivity list = c.get();
		// The bus at 明珠 is one stop before 柠溪, which is within the two stops this bell allows, so
		// it rings on the first check.
		Map bell = stopsBell("R", "柠溪", 2, 2);
		c.pause().resume();
		// The service as the list starts it.
		ServiceController<BusBellService> service = Robolectric.buildService(BusBellService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
		AlertDialog arrival = dialog(UserApp.getInstance().appName + "提醒您");
		assertEquals("您已经到了“柠溪”，请带好行李物品下车", shadowOf(arrival).getMessage());
		Context app = RuntimeEnvironment.getApplication();
		// The service broadcasts CHECK_BELL_ACTION with reload set to true; the assertion only
		// requires that such a broadcast exists.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.evnebex.bybus.bus.busbell.CHECK_BELL_ACTION".equals(i.getAction()) && i.getBooleanExtra("reload", false)));
		// The notification reads line and station, and tapping it opens the bell list.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("3路 柠溪", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(BellMainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern().length > 0);

		// Confirming the arrival dialog disables the very map seeded above, empties arrivedBells,
		// finishes the list and stops BusBellService.
		arrival.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0", bell.get("enabled"));
		assertEquals(0, BellStore.arrivedBells.size());
		assertTrue(list.isFinishing());
		assertEquals(BusBellService.class.getName(), shadowOf(list).getNextStoppedService().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void bellRingsOnlyWhenOnInsideItsDaysAndHoursAndWithinItsDistanceOrStops() throws Exception {
		// The phone stands at 拱北口岸.
		System.setProperty("stub.location.lat", "22.2212");
		System.setProperty("stub.location.lng", "113.5492");
		// BasicService supplies MyApp's location, and the properties are cleared in finally once a
		// fix exists, so later tests start without them.
		ServiceController<BasicService> gps = Robolectric.buildService(BasicService.class).create();
		try {
			waitFor(() -> MyApp.initApp().getLocation() != null);
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
		}
		Calendar now = Calendar.getInstance();
		// minute counts minutes since midnight. day maps Calendar's Sunday=1 to 6 and Monday=2 to
		// 0 to index "一二三四五六日"; for example, Wednesday=4 gives (4 + 5) % 7 = 2, which is 三. Both
		// come from the device clock, not the server clock.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// The phone position itself with an 800 m radius, so the distance check always passes for
		// bells built on it.
		String[] here = { "station", "拱北口岸", "x", "22.2212", "y", "113.5492", "alarm_dist", "800", "realtime", "false" };
		bell("every day", join(here, "book_time", "每天"));
		// Today only, in a window of now ±60 minutes clamped to 00:00–23:59; at 00:30, for
		// example, the window is 00:00 to 01:30.
		bell("today in its hours", join(here, "book_time", "周" + "一二三四五六日".charAt(day) + " ", "remind_start", hhmm(Math.max(0, minute - 60)),
				"remind_end", hhmm(Math.min(1439, minute + 60))));
		// The assertion below expects this point to lie between 1000 and 1500 m from the phone, so
		// only the 1500 m bell rings.
		bell("1500 m from 夏湾", "station", "夏湾", "x", "22.2331", "y", "113.5430", "alarm_dist", "1500", "realtime", "false");
		bell("1000 m from 夏湾", "station", "夏湾", "x", "22.2331", "y", "113.5430", "alarm_dist", "1000", "realtime", "false");
		bell("switched off", join(here, "enabled", "0"));
		// Tomorrow's weekday only, so it never matches today.
		bell("tomorrow only", join(here, "book_time", "每周" + "一二三四五六日".charAt((day + 1) % 7)));
		// The window lies in the other half of the day: before noon it is 23:00–23:59, otherwise
		// 00:00–01:00, so the current minute always falls outside it.
		bell("other hours", join(here, "remind_start", minute < 720 ? "23:00" : "00:00", "remind_end", minute < 720 ? "23:59" : "01:00"));
		ServiceController<BusBellService> service = Robolectric.buildService(BusBellService.class).create().startCommand(0, 1);
		waitFor(() -> BellStore.arrivedBells.size() > 0);
		// The exact set shows that the switched-off, wrong-day, wrong-hour and too-far bells all
		// stayed quiet.
		assertEquals(new HashSet(Arrays.asList("every day", "today in its hours", "1500 m from 夏湾")), BellStore.arrivedBells.keySet());
		service.destroy();
		gps.destroy();

		// The 3路 bus is at 明珠: 3 stops before 九洲港, too far for a bell 2 stops ahead; 1 stop before 柠溪, near.
		BellStore.loadBells().clear();
		BellStore.arrivedBells.clear();
		// 九洲港 is three stops past 明珠, more than the two allowed, so this bell must not ring.
		stopsBell("九洲港, 2 ahead", "九洲港", 4, 2);
		stopsBell("柠溪, 2 ahead", "柠溪", 2, 2);
		service = Robolectric.buildService(BusBellService.class).create().startCommand(0, 1);
		// The service asks about one stops-ahead bell every 10 s, in turn.
		for (long end = System.currentTimeMillis() + 30000; BellStore.arrivedBells.isEmpty() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Collections.singleton("柠溪, 2 ahead"), BellStore.arrivedBells.keySet());
		service.destroy();
	}

	private static String[] join(String[] a, String... b) {
		// Copies a and then appends b, so keys in b written after a's override them in bell().
		String[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	private static String hhmm(int minute) {
		// Formats minutes since midnight as HH:mm; for example, 450 gives "07:30".
		return String.format("%02d:%02d", minute / 60, minute % 60);
	}
}
