/*
 * Coach search result list built on a PullDownView whose inner ListView shows the rows, while
 * SearchResultHelper loads data and handles actions. Pulling down calls the helper's refreshData,
 * tapping a row passes its position to openOrder, and loading more does nothing. On each resume, a
 * non-empty filter app parameter is copied into the helper's params and a new search runs.
 */
package com.evnebex.bybus.coach;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.widget.pulldownup.OnPullListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

public class SearchResultActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener, OnPullListener{
	public PullDownView pullDownView;
	protected ListView resultList;
	
	protected TextView titleText;
	protected ImageButton backButton;
	protected ImageButton moreButton;
	
	protected RelativeLayout headerLayout;
	protected RelativeLayout filterLayout;
	protected RelativeLayout bottomLayout;
	protected ImageView leftIcon;
	protected ImageView rightIcon;
	protected TextView countText;
	public ImageButton prevButton;
	public ImageButton nextButton;
	public TextView timeText;
	
	protected RelativeLayout emptyLayout = null;
	protected TextView emptyText = null;
	protected ImageView emptyIcon = null;
	
	protected LinearLayout loadingLayout = null;
	
	protected ListView footerList = null;
	
	protected SearchResultHelper presenter = new SearchResultHelper();
	
	protected TextView hintText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_search_result);
		
		// Widgets are looked up before the helper's init receives this activity.
		initViews();
		this.presenter.init(this);
	}

	@SuppressLint("NewApi")
	private void initViews(){
		pullDownView = (PullDownView) findViewById(R.id.listview_search_result);
		// This activity is the pull listener, so onRefresh and onLoadMore below receive the pull
		// gestures.
		pullDownView.setOnPullListener(this);
		resultList = pullDownView.getListView();
		resultList.setDivider(getApplicationContext().getResources()
				.getDrawable(R.drawable.line2));
		// A color hint of 0 is transparent, so the list background stays visible while scrolling.
		resultList.setCacheColorHint(0);
		resultList.setFastScrollEnabled(true);
		resultList.setFadingEdgeLength(1);
		resultList.setFocusableInTouchMode(true);
		resultList.setScrollingCacheEnabled(false);
		resultList.setOnItemClickListener(this);
		
		// setOverScrollMode exists only on versions above FROYO, so older versions skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
			resultList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);	
		
		this.titleText = (TextView) findViewById(R.id.blue_title_textview);
		this.backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		this.moreButton = (ImageButton) findViewById(R.id.title_back_view);
		this.countText = (TextView) findViewById(R.id.textview_list);
		this.leftIcon = (ImageView) findViewById(R.id.imageview_left);
		this.rightIcon = (ImageView) findViewById(R.id.imageview_right_add);
		this.headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
		this.filterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.show_detail);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_info);
		this.emptyText = (TextView) findViewById(R.id.textview_empty_info);
		this.emptyIcon = (ImageView) findViewById(R.id.imageview_empty_info);
		hintText = (TextView) findViewById(R.id.job_date);
		this.timeText = (TextView) findViewById(R.id.textview_route_date_time);
		this.prevButton = (ImageButton) findViewById(R.id.imagebutton_prev);
		this.nextButton = (ImageButton) findViewById(R.id.imagebutton_next);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// 有筛选条件时按条件重新查询
		if(UserApp.getInstance().getAppParam("filter","") != null && !UserApp.getInstance().getAppParam("filter","").equals("")){
			String filter = UserApp.getInstance().getAppParam("filter","");
			// The stored filter goes into the helper's params under filter before searchData runs
			// with it.
			presenter.params.put("filter", filter);
			presenter.searchData();
		}
	}

	@Override
	public void onRefresh() {
		this.presenter.refreshData();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Passes the tapped position to the helper unchanged.
		presenter.openOrder(position);
	}
}
