/*
 * Screen for the discover feature. It looks up its views, and the FindController then uses those
 * public and protected fields to fill the list, the title and the city bar. A refresh runs on
 * every resume, and the Wi-Fi timers are stopped on every pause.
 */
package com.evnebex.bybus.find;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.widget.CusGallery;

/**
 * 发现
 */
public class FindActivity extends BaseActivity {
	public ListView resultList;
	public LinearLayout bottomPanel;
	public EditText searchInput;
	protected RelativeLayout cityBar;
	protected CusGallery gallery;
	protected LinearLayout emptyPanel;
	protected TextView titleText;
	protected FrameLayout adContainer;
	FindController controller = new FindController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find);
		// The views must be looked up before initialize runs, because initialize attaches a
		// listener to cityBar.
		initViews();
		controller.initialize(this);
	}

	private void initViews() {
		cityBar=(RelativeLayout)findViewById(R.id.city_bar);
		titleText = (TextView) findViewById(R.id.title_text);
		resultList = (ListView) findViewById(R.id.result_list);
		bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
		searchInput = (EditText)findViewById(R.id.input);
		gallery = (CusGallery)findViewById(R.id.gallery);
		emptyPanel = (LinearLayout)findViewById(R.id.no_service_panel);
		adContainer = (FrameLayout)findViewById(R.id.ad_container);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display too, since onResume always follows onCreate, so the title, ads and
		// services are reloaded every time the screen returns.
		controller.refresh();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each stop call cancels its timer, so no scan, enable or connect task keeps running while
		// the screen is in the background.
		controller.stopConnect();
		controller.stopWifiEnable();
		controller.stopWifiScan();
	}

}
