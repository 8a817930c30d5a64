/*
 * Screen for picking a place, with a search result list and a history list, each with its own
 * progress bar. Views are bound first, then WherePresenter.start takes the activity and does the
 * work. On destroy any geocoder or POI search the presenter created is released.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class IWhereActivity extends BaseActivity {

	protected TextView titleText;
	protected ImageButton backButton;
	protected ImageButton clearButton;
	protected TextView hintText;
	protected ListView resultList;
	protected ProgressBar searchProgress;
	protected ListView historyList;
	protected ProgressBar historyProgress;
	private WherePresenter helper = new WherePresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.i_am_where);
		initViews();
		// Called after initViews so the presenter sees the bound views.
		helper.start(this);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.main_title_bar_back);
		clearButton = (ImageButton) findViewById(R.id.main_title_bar_close);
		titleText = (TextView) findViewById(R.id.airm_iam_where_title);
		hintText = (TextView) findViewById(R.id.airm_iam_where_hint);
		resultList = (ListView) findViewById(R.id.airm_iam_search_result_list);
		historyList = (ListView) findViewById(R.id.airm_iam_search_history_list);
		searchProgress = (ProgressBar) findViewById(R.id.airm_iam_search_result_progress);
		historyProgress = (ProgressBar) findViewById(R.id.airm_iam_search_history_progress);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each search object is destroyed only if the presenter created it; either may still be
		// null here.
		if (helper.geoCoder != null) {
			helper.geoCoder.destroy();
		}
		if (helper.poiSearch != null) {
			helper.poiSearch.destroy();
		}
	}

}
