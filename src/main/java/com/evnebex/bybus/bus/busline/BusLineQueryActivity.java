/*
 * The line tab screen. Its layout, bottom tab and search bar are set up and handed to
 * BusLineSearchHelper, which lists the history and starts searches. A line picked in the fuzzy
 * search comes back here through onActivityResult and is opened by the helper.
 */
package com.evnebex.bybus.bus.busline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BottomTabHelper;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.bus.busstation.BusStationQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;

/**
 * The 线路 tab: search a line by name and see the recent line queries of the city.
 */
public class BusLineQueryActivity extends BaseActivity {
	/**
	 * BusLineSearchHelper starts the fuzzy search with this request code, and onActivityResult
	 * matches on it.
	 */
	static final int SEARCH_LINE = 105;
	public BusLineSearchHelper helper = new BusLineSearchHelper();
	View searchBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busline_query);
		BottomTabHelper.show(this, 1);
		searchBar = findViewById(R.id.busline_search_bar);
		helper.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the history each time the tab returns, so lines queried in the meantime show up.
		helper.refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fuzzy search returns the picked or typed line name.
		if (data != null && requestCode == SEARCH_LINE) {
			// This is reached only with a non-null intent, so backing out of the search, which
			// returns none, opens nothing.
			helper.queryLine(UserApp.getInstance().getCityName(), data.getStringExtra("lineName"), this, true, null);
		}
	}

	/**
	 * Like the other tabs: a swipe left opens the station tab, a swipe right the transfer tab.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when it moves more than 50 horizontally, less than 150 vertically,
		// and with some horizontal speed; e.g. x going from 300 to 100 with a y shift of 20 opens
		// the station tab.
		if (Math.abs(e1.getX() - e2.getX()) <= 50 || Math.abs(e1.getY() - e2.getY()) >= 150 || velocityX == 0) {
			return false;
		}
		MainActivity main = (MainActivity) UserApp.getInstance().getContext();
		// The new busIntent is set first; the tab host is then cleared, rebuilt by addTabs and
		// switched to A_TAB.
		main.busIntent = new Intent(main, e1.getX() > e2.getX() ? BusStationQueryActivity.class : BusChangeQueryActivity.class);
		main.tabHost.clearAllTabs();
		main.addTabs(main.tabHost);
		main.tabHost.setCurrentTabByTag("A_TAB");
		return true;
	}
}
