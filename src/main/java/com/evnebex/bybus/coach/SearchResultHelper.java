/*
 * init copies the intent extras into params, wires the buttons and runs the first search. send
 * shows the date and time, turns every params entry into a request parameter and hands the reply
 * to SearchResultCallback, which stores sections. Prev and next rewrite the date in params before
 * searching again, and openOrder turns one stored section into extras.
 */
package com.evnebex.bybus.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coach results: params are the search form's choices (plus "filter", the chosen time slots)
 * sent to CoachQueryService. Prev/next move the date by a day; a row opens its order screen with
 * the row's fields as extras.
 */
public class SearchResultHelper implements View.OnClickListener {
	SearchResultActivity activity;
	/**
	 * Public and mutable; whatever it holds is sent on each search.
	 */
	public Map params = new HashMap();
	List sections = new ArrayList();

	public void init(SearchResultActivity activity) {
		this.activity = activity;
		Bundle extras = activity.getIntent().getExtras();
		// getString yields null for any extra that is not a String, so such extras are stored here
		// as null.
		for (String key : extras.keySet()) {
			params.put(key, extras.getString(key));
		}
		// Example: start_city A and end_city B give the title A-B.
		activity.titleText.setText(params.get("start_city") + "-" + params.get("end_city"));
		activity.backButton.setOnClickListener(this);
		activity.filterLayout.setOnClickListener(this);
		activity.prevButton.setOnClickListener(this);
		activity.nextButton.setOnClickListener(this);
		searchData();
	}

	public void searchData() {
		send(true);
	}

	/** Pull to refresh: the list's own spinner shows instead of the progress dialog. */
	public void refreshData() {
		send(false);
	}

	private void send(boolean showDialog) {
		activity.timeText.setText(params.get("date") + " " + params.get("time"));
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "CoachQueryService",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		for (Object key : params.keySet()) {
			request.addParam((String) key, params.get(key));
		}
		ApiClient.send(request, new SearchResultCallback(this, showDialog));
	}

	public void onClick(View v) {
		if (v == activity.backButton) {
			activity.finish();
		} else if (v == activity.filterLayout) {
			UserApp.startActivity(activity, SearchResultFilterActivity.class, false, null);
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// One day is 86 400 000 ms; shifting by whole milliseconds lets the last day of a
				// month roll into the next month.
				long day = format.parse((String) params.get("date")).getTime() + (v == activity.nextButton ? 1 : -1) * 86400000L;
				params.put("date", format.format(new Date(day)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			searchData();
		}
	}

	void openOrder(int position) {
		Map section = (Map) sections.get(position);
		Intent intent = new Intent(activity, AirportExpressActivity.class);
		for (Object key : section.keySet()) {
			// Each value is cast to Serializable, so a section value of any other type throws
			// ClassCastException.
			intent.putExtra((String) key, (Serializable) section.get(key));
		}
		activity.startActivity(intent);
	}
}
