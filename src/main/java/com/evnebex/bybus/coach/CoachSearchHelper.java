/*
 * init attaches this one object as click listener to every control, and onClick branches on which
 * view fired. Cities travel through UserApp app params: onActivityResult writes them and onResume
 * shows them, so they survive leaving the screen. Date, time and type live in fields set by
 * initData and by the date, time and type dialogs, whose callbacks all land here. search checks
 * both cities and opens the results with all choices as string extras.
 */
package com.evnebex.bybus.coach;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * The coach search form. Start and end are chosen on the city screen (its results 100 and 101)
 * and kept in the app params startCity(Id)/endCity(Id); date, earliest departure time and ticket
 * type are picked here. Search opens the results for them, unfiltered.
 */
public class CoachSearchHelper implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener {
	/**
	 * Index 0 is the default, and a tapped list index selects from this same array.
	 */
	static final String[] TYPES = { "全部", "全票", "半票" };
	SearchActivity activity;
	String date, time, type;

	public void init(SearchActivity activity) {
		this.activity = activity;
		activity.backButton.setOnClickListener(this);
		activity.startLayout.setOnClickListener(this);
		activity.endLayout.setOnClickListener(this);
		activity.dateLayout.setOnClickListener(this);
		activity.timeLayout.setOnClickListener(this);
		activity.typeLayout.setOnClickListener(this);
		activity.searchButton.setOnClickListener(this);
	}

	/** Today, any time of day, any ticket type. */
	public void initData() {
		date = DrawableUtils.formatDate(new Date(), "yyyy-MM-dd");
		time = "00:00";
		type = TYPES[0];
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Chosen by resultCode, not requestCode (always 0 here): 100 means start, 101 means end,
		// and anything else, such as a cancel, changes nothing.
		String side = resultCode == 100 ? "start" : resultCode == 101 ? "end" : null;
		if (side != null) {
			// Example: result 101 writes endCity from the endCityName extra and endCityId from
			// cityid.
			UserApp.getInstance().setAppParam(side + "City", data.getStringExtra(side + "CityName"));
			UserApp.getInstance().setAppParam(side + "CityId", data.getStringExtra("cityid"));
		}
	}

	public void onResume() {
		activity.startText.setText(UserApp.getInstance().getAppParam("startCity", ""));
		activity.endText.setText(UserApp.getInstance().getAppParam("endCity", ""));
		activity.dateText.setText(date);
		activity.timeText.setText(time);
		activity.typeText.setText(type);
	}

	public void onClick(View v) {
		Calendar now = Calendar.getInstance();
		if (v == activity.backButton) {
			activity.finish();
		} else if (v == activity.startLayout || v == activity.endLayout) {
			// The bundle carries the side as both key and value.
			String flag = v == activity.startLayout ? "startCity" : "endCity";
			Bundle bundle = new Bundle();
			bundle.putString(flag, flag);
			UserApp.startActivityForResult(activity, SwitchCityActivity.class, false, bundle, 0);
		} else if (v == activity.dateLayout) {
			// Opens at today, not at the date already chosen.
			new DatePickerDialog(activity, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
		} else if (v == activity.timeLayout) {
			// Opens at the current time, on the 24-hour clock.
			new TimePickerDialog(activity, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
		} else if (v == activity.typeLayout) {
			UserApp.createAlertBuilder(activity).setItems(TYPES, this).show();
		} else {
			// Any other view, in practice searchButton, runs the search.
			search();
		}
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at 0, hence month + 1. The result matches the yyyy-MM-dd form
		// that SearchResultHelper parses for prev and next.
		date = String.format("%04d-%02d-%02d", year, month + 1, day);
		activity.dateText.setText(date);
	}

	public void onTimeSet(TimePicker view, int hour, int minute) {
		time = String.format("%02d:%02d", hour, minute);
		activity.timeText.setText(time);
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index into the same TYPES array the list shows.
		type = TYPES[which];
		activity.typeText.setText(type);
	}

	private void search() {
		UserApp app = UserApp.getInstance();
		// Only the names are checked; an empty id still goes through.
		if (app.getAppParam("startCity", "").length() == 0 || app.getAppParam("endCity", "").length() == 0) {
			ToastUtil.show(activity, "请选择出发地和目的地");
			return;
		}
		// Clears any earlier filter so the new results start unfiltered.
		app.setAppParam("filter", "");
		Bundle bundle = new Bundle();
		// These keys become SearchResultHelper.params and so the CoachQueryService request
		// parameters.
		bundle.putString("start_city", app.getAppParam("startCity", ""));
		bundle.putString("start_city_id", app.getAppParam("startCityId", ""));
		bundle.putString("end_city", app.getAppParam("endCity", ""));
		bundle.putString("end_city_id", app.getAppParam("endCityId", ""));
		bundle.putString("date", date);
		bundle.putString("time", time);
		bundle.putString("ticket_type", type);
		UserApp.startActivity(activity, SearchResultActivity.class, false, bundle);
	}
}
