/*
 * Displays the result of a transfer search: onCreate inflates the result layout, binds its views,
 * then hands the activity to BusChangePresenter, which fills them. On destroy it clears the city
 * and address held in static BusChangeConstants fields and destroys the presenter's route search.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class BusChangeResultActivity extends BaseActivity {

	RelativeLayout titleBar;
	protected ImageButton backButton;
	ImageButton shareButton;
	TextView titleText;
	TextView subtitleText;
	TextView summaryText;
	RelativeLayout contentLayout;
	ListView routeList;
	RelativeLayout mapLayout;
	RelativeLayout listLayout;
	RelativeLayout emptyLayout;
	// The policy tabs: the same views as emptyLayout, mapLayout and listLayout.
	RelativeLayout timeFirstTab, transferFirstTab, walkFirstTab;
	BusChangePresenter helper = new BusChangePresenter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airm_bus_change_result_router);

		initViews();
		// Runs after initViews so the presenter finds the view fields set.
		helper.init(this);

	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.main_title_bar);
		backButton = (ImageButton) findViewById(R.id.main_title_bar_close);
		shareButton = (ImageButton) findViewById(R.id.main_title_bar_share);

		titleText = (TextView) findViewById(R.id.main_location);
		subtitleText = (TextView) findViewById(R.id.route_subtitle);
		summaryText = (TextView) findViewById(R.id.route_summary);

		contentLayout = (RelativeLayout) findViewById(R.id.content);
		routeList = (ListView) findViewById(R.id.route_list);

		// Chained assignments pair the fields: transferFirstTab with mapLayout, walkFirstTab with
		// listLayout, timeFirstTab with emptyLayout.
		mapLayout = transferFirstTab = (RelativeLayout) findViewById(R.id.route_map);
		listLayout = walkFirstTab = (RelativeLayout) findViewById(R.id.route_step);

		emptyLayout = timeFirstTab = (RelativeLayout) findViewById(R.id.route_empty);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These statics outlive the activity, so they are cleared here to keep the next search
		// from inheriting this city and address.
		BusChangeConstants.currentCity = null;
		BusChangeConstants.currentAddress = null;
		helper.routeSearch.destroy();
	}
}
