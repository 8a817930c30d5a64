/*
 * Order list with pull-to-refresh. OrderHelper loads orders on each resume and refreshes them on a
 * pull. A tapped row opens MyOrderDetailActivity with that row's order_no. The list has no
 * divider, and an OrderListTouchListener is set on it.
 */
package com.evnebex.bybus.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.widget.pulldownup.OnPullDownListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

import java.util.Map;

public class MyOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnPullDownListener {

	protected ListView orderList;
	protected RelativeLayout emptyLayout;
	protected ImageButton backButton;
	protected TextView titleView;
	protected PullDownView pullDownView;

	protected OrderHelper orderHelper = new OrderHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_order_list);

		initViews();
		// Set after initViews and before onResume, the first place loadOrders is called.
		this.orderHelper.setActivity(this);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		this.pullDownView = (PullDownView) findViewById(R.id.common_list_pull_down_view);
		this.pullDownView.setOnPullDownListener(this);
		this.orderList = this.pullDownView.getListView();

		this.orderList.setDivider(null);
		this.orderList.setCacheColorHint(Color.TRANSPARENT);
		this.orderList.setFastScrollEnabled(true);
		this.orderList.setFadingEdgeLength(1);
		this.orderList.setFocusableInTouchMode(true);
		this.orderList.setScrollingCacheEnabled(false);

		this.orderList.setOnItemClickListener(this);

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			this.orderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		this.titleView = (TextView) findViewById(R.id.common_list_title);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.common_empty_data);
		this.backButton = (ImageButton) findViewById(R.id.common_back_button);

		this.orderList.setOnTouchListener(new OrderListTouchListener(this));
	}

	@Override
	protected void onResume() {
		// The load starts before super.onResume, on every return to the screen including the
		// first.
		this.orderHelper.loadOrders();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * A row opens its order's detail.
	 */
	@Override
	public void onItemClick(AdapterView view, View row, int position, long id) {
		// Each row item must be a Map holding an order_no string; the casts rely on that.
		startActivity(new Intent(this, MyOrderDetailActivity.class).putExtra("order_no", (String) ((Map) view.getItemAtPosition(position)).get("order_no")));
	}

	@Override
	public void onRefresh() {
		// A pull uses refreshOrders, while resume uses loadOrders.
		this.orderHelper.refreshOrders();
	}

	@Override
	public void onLoadMore() {
	}
}
