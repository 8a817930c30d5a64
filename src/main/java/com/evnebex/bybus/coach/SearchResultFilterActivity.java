/*
 * Time-of-day filter screen for coach search results. Each of the five check boxes gets its own
 * listener, and the back icon and confirm button get theirs; every listener is built with this
 * activity, so each one can reach the package-visible check boxes and timeRange.
 */
package com.evnebex.bybus.coach;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class SearchResultFilterActivity extends BaseActivity{
	CheckBox morningCheck;
	CheckBox noonCheck;
	CheckBox afternoonCheck;
	CheckBox eveningCheck;
	CheckBox nightCheck;
	
	private Button confirmButton;
	private ImageView backIcon;
	
	/**
	 * Starts as the whole day, from 00:00 to 23:59, until a listener changes it.
	 */
	String timeRange = "00:00-23:59";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_search_result_filter);
		initViews();
	}
	
	private void initViews(){
		morningCheck = (CheckBox)findViewById(R.id.checkbox_morning);
		noonCheck = (CheckBox)findViewById(R.id.checkbox_noon);
		afternoonCheck = (CheckBox)findViewById(R.id.checkbox_afternoon);
		eveningCheck = (CheckBox)findViewById(R.id.checkbox_evening);
		nightCheck = (CheckBox)findViewById(R.id.checkbox_night);
		confirmButton = (Button)findViewById(R.id.button_submit);
		backIcon = (ImageView)findViewById(R.id.title_imageview);
		
		backIcon.setOnClickListener(new FilterBackClickListener(this));
		
		morningCheck.setOnCheckedChangeListener(new MorningCheckListener(this));
		
		noonCheck.setOnCheckedChangeListener(new NoonCheckListener(this));
		
		afternoonCheck.setOnCheckedChangeListener(new AfternoonCheckListener(this));
		
		eveningCheck.setOnCheckedChangeListener(new EveningCheckListener(this));
		
		nightCheck.setOnCheckedChangeListener(new NightCheckListener(this));
		
		confirmButton.setOnClickListener(new FilterSubmitClickListener(this));
	}
}
