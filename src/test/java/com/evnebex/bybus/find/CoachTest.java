/*
 * Walks the coach ticket flow. Row 1 of the service list opens the coach form; cities come back
 * from the city screen as results, while date, time and type come from dialogs. The results screen
 * lists runs, which a filter narrows and a tap books. setUp fixes the server clock at 00:30 city
 * time and gives the device an id. searchForm, choose and results build on each other to produce
 * the loaded results screen that the filter and order tests start from.
 */
package com.evnebex.bybus.find;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.account.MyOrderActivity;
import com.evnebex.bybus.coach.AirportExpressActivity;
import com.evnebex.bybus.coach.SearchActivity;
import com.evnebex.bybus.coach.SearchResultActivity;
import com.evnebex.bybus.coach.SearchResultFilterActivity;
import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.core.widget.pulldownup.PullDownView;
import com.evnebex.stubserver.StubServer;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoachTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// The city's morning: every run of the day (07:00 to 20:00) is still ahead.
		ZoneId zone = ZoneId.of("Asia/Shanghai");
		// Today's date comes from the JVM's zone, and 00:30 is then placed in the city's zone.
		server.clock = Clock.fixed(LocalDate.now().atTime(0, 30).atZone(zone).toInstant(), zone);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The coach search, as the city's service list opens it. */
	private static SearchActivity searchForm() throws Exception {
		FindActivity find = FindTest.openServices();
		waitFor(() -> find.resultList.getAdapter() != null);
		// Row 1 of the service list is the coach search.
		find.resultList.getAdapter().getView(1, null, find.resultList).performClick();
		return next(find);
	}

	/** Picks a city on the city screen that the form row opens, and hands the choice back. */
	private static void choose(SearchActivity search, View row, String city) throws Exception {
		row.performClick();
		// Taken, not peeked, because the city screen is started here from that intent and its
		// result is passed back by hand.
		ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
		SwitchCityActivity cities = start(asked.intent);
		ListView list = (ListView) cities.findViewById(R.id.switch_city_list);
		waitFor(() -> list.getAdapter() != null);
		// Starts at 1 because row 0 is the located city. The loop ends only once a click finishes
		// the city screen.
		for (int i = 1; !cities.isFinishing(); i++) {
			// Matches on another_name, not on the shown city name.
			if (city.equals(((Map) list.getAdapter().getItem(i)).get("another_name")))
				list.getAdapter().getView(i, null, list).findViewById(R.id.switch_city_item).performClick();
		}
		shadowOf(search).receiveResult(asked.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private static ListView rows(SearchResultActivity results) {
		return results.pullDownView.getListView();
	}

	/** Zhuhai to Zhongshan today, any time and type: the results screen once its list is in. */
	private ActivityController<SearchResultActivity> results() throws Exception {
		SearchActivity search = searchForm();
		choose(search, search.startLayout, "珠海");
		choose(search, search.endLayout, "中山");
		search.searchButton.performClick();
		ActivityController<SearchResultActivity> results = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(search).getNextStartedActivity()).setup();
		waitFor(() -> rows(results.get()).getAdapter() != null);
		return results;
	}

	private static void press(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's button handling before the next step reads the form.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void coachSearchSendsTheChosenCitiesDateTimeAndType() throws Exception {
		SearchActivity search = searchForm();
		choose(search, search.startLayout, "珠海");
		choose(search, search.endLayout, "中山");
		LocalDate day = LocalDate.now().plusDays(2);
		search.dateLayout.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, hence the -1.
		date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		press(date);
		search.timeLayout.performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(18, 0);
		press(time);
		search.typeLayout.performClick();
		// Type item 2 is the half ticket, which the first run's typeName confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		search.searchButton.performClick();
		SearchResultActivity results = next(search);
		waitFor(() -> rows(results).getAdapter() != null);
		// The chosen day and 18:00 appear together in the header. Only runs from 18:00 are listed,
		// which leaves three.
		assertEquals(day + " 18:00", ((TextView) results.findViewById(R.id.textview_route_date_time)).getText().toString());
		ListView list = rows(results);
		assertEquals(3, list.getAdapter().getCount());
		Map run = (Map) list.getAdapter().getItem(0);
		assertEquals("18:00", run.get("startTime"));
		assertEquals("半票", run.get("typeName"));
		assertEquals("中山客运站", run.get("endSta"));
	}

	@Test
	public void theFilterNarrowsTheRunsToTheChosenTimeSlots() throws Exception {
		ActivityController<SearchResultActivity> results = results();
		// The day's fourteen runs match one an hour from 07:00 to 20:00.
		assertEquals(14, rows(results.get()).getAdapter().getCount());
		results.get().findViewById(R.id.filterLayout).performClick();
		SearchResultFilterActivity filter = next(results.get());
		((CheckBox) filter.findViewById(R.id.checkbox_morning)).setChecked(true);
		((CheckBox) filter.findViewById(R.id.checkbox_evening)).setChecked(true);
		filter.findViewById(R.id.button_submit).performClick();
		assertTrue(filter.isFinishing());
		// The results screen applies the filter's choice when it resumes.
		results.pause().resume();
		// Morning and evening keep eight runs, and a refresh must keep the filter.
		waitFor(() -> rows(results.get()).getAdapter().getCount() == 8);
		results.get().onRefresh();
		waitFor(() -> rows(results.get()).getAdapter().getCount() == 8);
		// Runs from 07:00 to 11:00 fill rows 0 to 4, so the evening runs from 18:00 to 20:00 start
		// at row 5.
		assertEquals("18:00", ((Map) rows(results.get()).getAdapter().getItem(5)).get("startTime"));
	}

	@Test
	public void aTicketOrderWithinTheLimitShowsInTheOrdersUnpaid() throws Exception {
		signIn(server, "13800000011", "pw1");
		SearchResultActivity results = results().get();
		ListView list = rows(results);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AirportExpressActivity order = next(results);
		order.findViewById(R.id.layout_bus_select_ticket_type).performClick();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_type);
		// Row 1 of the type dialog is the half ticket. Its price comes from tickInfoList, the
		// extra the order screen was started with.
		types.performItemClick(null, 1, 1);
		Map half = (Map) ((List) order.getIntent().getSerializableExtra("tickInfoList")).get(1);
		assertEquals(half.get("favourable_price") + "元", ((TextView) order.findViewById(R.id.textview_ticket_price)).getText().toString());
		// Starting from one ticket, the fifth tap would make six, so it toasts and the count stays
		// at five.
		for (int i = 0; i < 5; i++) order.findViewById(R.id.button_ticket_add).performClick();
		assertEquals("一次最多购买5张", ShadowToast.getTextOfLatestToast());
		// Each ticket costs the half price plus 5, times five tickets.
		int total = (Integer.parseInt((String) half.get("favourable_price")) + 5) * 5;
		assertEquals(String.valueOf(total), ((TextView) order.findViewById(R.id.textview_ticket_total_price)).getText().toString());
		((EditText) order.findViewById(R.id.editview_mobile_num)).setText("13800000011");
		order.findViewById(R.id.button_ticket_pay).performClick();
		waitFor(() -> order.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("已提交，尚未支付"));
		MainActivity main = startMain();
		// Tab 2 is the account screen, and its logoutLayout opens the order list.
		main.selectTab(2);
		Activity account = currentTab(main);
		account.findViewById(R.id.logoutLayout).performClick(); // 我的订单
		MyOrderActivity orders = next(account);
		ListView orderList = ((PullDownView) orders.findViewById(R.id.common_list_pull_down_view)).getListView();
		waitFor(() -> orderList.getAdapter() != null);
		Map made = (Map) orderList.getAdapter().getItem(0);
		assertEquals("珠海客运站-中山客运站", made.get("route"));
		assertEquals("5", made.get("ticket_num"));
		assertEquals("待支付", made.get("status_text"));
		// An unpaid order is listed as 待支付 but is not returned among tickets of status 0.
		assertEquals(0, new JSONObject(call("queryTicket", "ticket_status", "0")).getJSONObject("Body").getJSONArray("ticketList").length());
	}
}
