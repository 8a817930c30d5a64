/*
 * Order detail screen. It binds the title, the order fields, the cancel and pay buttons, the
 * passenger list and the scroll view. It then hands the activity to OrderDetailHelper, which loads
 * the detail on each resume.
 */
package com.evnebex.bybus.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class MyOrderDetailActivity extends BaseActivity {

	protected TextView titleView;
	protected ImageButton backButton;

	protected TextView orderNumView, ticketNameView, dateView, statusView,
			seatView, timeView, routeView;
	protected LinearLayout detailLayout;
	protected Button cancelButton, payButton;
	protected LinearLayout actionLayout;

	protected ListView passengerList;

	protected ScrollView scrollView;

	OrderDetailHelper detailHelper = new OrderDetailHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_order_detail);

		initViews();
		// Set once the views exist, since loadDetail in onResume works on this activity.
		this.detailHelper.setActivity(this);
	}

	private void initViews() {
		this.titleView = (TextView) findViewById(R.id.common_list_title);
		this.backButton = (ImageButton) findViewById(R.id.common_back_button);

		this.orderNumView = (TextView) findViewById(R.id.order_detail_order_num);
		this.ticketNameView = (TextView) findViewById(R.id.order_detail_ticket_name);
		this.dateView = (TextView) findViewById(R.id.order_detail_date);
		this.statusView = (TextView) findViewById(R.id.order_detail_status);
		this.seatView = (TextView) findViewById(R.id.order_detail_seat);
		// timeView is bound to order_detail_date2.
		this.timeView = (TextView) findViewById(R.id.order_detail_date2);
		this.routeView = (TextView) findViewById(R.id.order_detail_route);
		this.detailLayout = (LinearLayout) findViewById(R.id.order_detail_detail_layout);
		this.cancelButton = (Button) findViewById(R.id.order_detail_cancel);
		this.payButton = (Button) findViewById(R.id.order_detail_pay);
		this.actionLayout = (LinearLayout) findViewById(R.id.order_detail_action_layout);

		this.passengerList = (ListView) findViewById(R.id.order_detail_passenger_list);

		this.scrollView = (ScrollView) findViewById(R.id.order_detail_scrollview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The load runs after super.onResume, on every resume.
		this.detailHelper.loadDetail();
	}
}
