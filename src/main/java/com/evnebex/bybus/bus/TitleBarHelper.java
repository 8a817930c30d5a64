/*
 * Binds an activity's title bar views. attach stores the activity and its application cast to
 * UserApp, so the application must be a UserApp. It then calls bindViews, which needs the activity
 * already set to look up the back icon and title text. Subclasses override onAttached.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.core.user.UserApp;

/**
 * 标题栏帮助类
 */
public class TitleBarHelper {
	
	public Activity activity;
	public UserApp app;
	public ImageView backIcon;
	public TextView titleText;

	public void attach(Activity activity) {
		this.activity = activity;
		this.app = (UserApp) this.activity.getApplication();
		this.bindViews();
	}

	// 供子类扩展的回调，默认不做处理
	public void onAttached(Activity activity) {
	}

	public void bindViews() {
		this.backIcon = (ImageView) activity.findViewById(R.id.back);
		this.titleText = (TextView) activity.findViewById(R.id.title_text);
	}
	 
}
