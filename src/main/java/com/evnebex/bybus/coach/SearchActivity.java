/*
 * Coach search form screen that holds the widgets and forwards lifecycle events, while
 * CoachSearchHelper does the work. onCreate looks up the widgets, then hands this activity to the
 * helper through init and asks it to load its starting data. Activity results and every resume are
 * passed on to the helper after the base class has handled them.
 */
package com.evnebex.bybus.coach;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class SearchActivity extends BaseActivity{
	private CoachSearchHelper presenter = new CoachSearchHelper();
	
	public ImageButton backButton;
	public RelativeLayout startLayout;
	public RelativeLayout endLayout;
	public RelativeLayout dateLayout;
	public RelativeLayout timeLayout;
	public RelativeLayout typeLayout;
	public TextView startText;
	public TextView endText;
	public TextView dateText;
	public TextView timeText;
	public TextView typeText;
	public Button searchButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_search_coach);

		// initViews runs first, so the public widget fields are already set when the helper's init
		// and initData use this activity.
		initViews();
		this.presenter.init(this);
		this.presenter.initData();
	}

	private void initViews(){
	    this.backButton = (ImageButton)findViewById(R.id.imagebutton_search_back);
	    this.startLayout = (RelativeLayout)findViewById(R.id.view_start_address);
	    this.endLayout = (RelativeLayout)findViewById(R.id.view_end_address);
	    this.dateLayout = (RelativeLayout)findViewById(R.id.view_bus_run_date);
	    this.timeLayout = (RelativeLayout)findViewById(R.id.view_bus_run_time);
	    this.typeLayout = (RelativeLayout)findViewById(R.id.view_bus_type);
	    this.startText = (TextView)findViewById(R.id.textview_start_address);
	    this.endText = (TextView)findViewById(R.id.text_end_address);
	    this.dateText = (TextView)findViewById(R.id.text_bus_run_date);
	    this.timeText = (TextView)findViewById(R.id.text_bus_run_time);
	    this.typeText = (TextView)findViewById(R.id.textview_bus_type);
	    this.searchButton = (Button)findViewById(R.id.btn_start_search);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after super so the base class sees the result before the helper acts on it.
		this.presenter.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Lets the helper update the form each time the screen returns.
		this.presenter.onResume();
	}
}
