/*
 * Shows the user's favorited buses in a pull-down list. Favorites and selection state live in
 * MyBusCollectController, which gets this activity before the first refresh. Each pull reloads
 * favorites for the current user id; item clicks and load-more do nothing. Back, right button and
 * empty layout views are kept as fields.
 */
package com.evnebex.bybus.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.widget.pulldownup.OnPullDownListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

public class MyBusCollectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnPullDownListener {

	protected ListView listView;
	protected ImageButton backButton, rightButton;
	protected RelativeLayout emptyLayout;
	protected PullDownView pullDownView;

	/**
	 * Holds selectedIds and checkedStates, which FavoriteCheckListener writes through the adapter.
	 */
	protected MyBusCollectController collectPresenter = new MyBusCollectController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_collect);

		// Before initViews: its pullDownView.refresh() already calls loadFavorites.
		collectPresenter.setActivity(this);
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		this.pullDownView = (PullDownView) findViewById(R.id.common_list_pull_down_view);
		this.pullDownView.setOnPullDownListener(this);
		this.listView = this.pullDownView.getListView();

		this.listView.setDivider(this.getApplicationContext().getResources()
				.getDrawable(R.drawable.common_list_divide));
		this.listView.setCacheColorHint(Color.TRANSPARENT);
		this.listView.setFastScrollEnabled(true);
		this.listView.setFadingEdgeLength(1);
		this.listView.setFocusableInTouchMode(true);
		this.listView.setScrollingCacheEnabled(false);

		this.listView.setOnItemClickListener(this);

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		this.backButton = (ImageButton) findViewById(R.id.common_back_button);
		this.rightButton = (ImageButton) findViewById(R.id.common_right_button);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.common_empty_data);

		// Triggers the first load at once through onRefresh, so the fields above must already be
		// bound.
		this.pullDownView.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh() {
		// Each pull reloads the whole list; no paging state is kept.
		collectPresenter.loadFavorites(MyApp.initApp().getUserID());
	}

	@Override
	public void onLoadMore() {
	}
}
