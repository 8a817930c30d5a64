/*
 * Screen listing the saved home, company, school and park places, with a back button and an add
 * bar. It inflates its layout, binds every view to a field and then hands itself to
 * MyHomeListPresenter, which reads these fields. The addresses are reloaded in onResume each time
 * the screen comes back to the foreground, so changes made on another screen appear without
 * recreating it.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * @brief 我的家列表页面
 */
public class MyHomeListActivity extends BaseActivity
{
	protected ImageButton backButton;
	
	protected ImageView homeIcon;
	
	protected ImageView companyIcon;
	
	protected ImageView schoolIcon;
	
	protected ImageView parkIcon;
	
	protected ImageView addIcon;
	
	protected ImageView editIcon;
	
	protected ImageView deleteIcon;
	
	protected ImageView arrowIcon;
	
	protected TextView homeLabel;
	
	protected TextView companyLabel;
	
	protected TextView schoolLabel;
	
	protected TextView parkLabel;
	
	protected RelativeLayout homeRow;
	
	protected RelativeLayout companyRow;
	
	protected RelativeLayout schoolRow;
	
	protected RelativeLayout parkRow;
	
	protected FrameLayout contentFrame;
	
	protected ImageView emptyIcon;
	
	protected LinearLayout bottomBar;
	
	/**
	 * Created together with the activity, so it already exists when onCreate calls init.
	 */
	protected MyHomeListPresenter presenter = new MyHomeListPresenter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_home_list);
		findViews();
		// init runs after findViews because the presenter works on the bound view fields.
		presenter.init(this);
	}
	
	private void findViews()
	{
		backButton = (ImageButton)findViewById(R.id.buttonBack);
		homeIcon = (ImageView)findViewById(R.id.imageHome);
		companyIcon = (ImageView)findViewById(R.id.imageCompany);
		schoolIcon = (ImageView)findViewById(R.id.imageSchool);
		parkIcon = (ImageView)findViewById(R.id.imagePark);
		addIcon = (ImageView)findViewById(R.id.imageAdd1);
		editIcon = (ImageView)findViewById(R.id.imageAdd2);
		deleteIcon = (ImageView)findViewById(R.id.imageAdd3);
		arrowIcon = (ImageView)findViewById(R.id.imageAdd4);
		homeLabel = (TextView)findViewById(R.id.labelHome);
		companyLabel = (TextView)findViewById(R.id.labelCompany);
		schoolLabel = (TextView)findViewById(R.id.labelSchool);
		parkLabel = (TextView)findViewById(R.id.labelPark);
		homeRow = (RelativeLayout)findViewById(R.id.layoutHome);
		companyRow = (RelativeLayout)findViewById(R.id.layoutCompany);
		schoolRow = (RelativeLayout)findViewById(R.id.layoutSchool);
		parkRow = (RelativeLayout)findViewById(R.id.layoutPark);
		contentFrame = (FrameLayout)findViewById(R.id.frameContent);
		emptyIcon = (ImageView)findViewById(R.id.imageEmpty);
		bottomBar = (LinearLayout)findViewById(R.id.layoutAdd);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs after onCreate on first launch, so addresses load once at start and
		// again on every return.
		presenter.loadAddresses();
	}
}
