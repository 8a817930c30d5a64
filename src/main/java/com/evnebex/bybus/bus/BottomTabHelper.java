/*
 * Wires up the three bottom navigation tabs of an activity. show creates a helper, attaches it
 * through the inherited TitleBarHelper.attach, then calls selectTab. selectTab looks up each tab
 * and its icon, marks the tab matching the index as selected with its icon visible, and gives
 * every tab it finds a click listener that rebuilds MainActivity's tab host around another query
 * screen. It ends by calling the onAttached hook.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;

/**
 * 底部导航栏帮助类
 * 
 *         实现了底部导航栏的的点击功能，并改变底部导航栏的图标显示
 */
public class BottomTabHelper extends TitleBarHelper {

	// 底部导航栏
	public RelativeLayout firstTab, secondTab, thirdTab;

	// 导航栏图标
	public ImageView firstTabIcon, secondTabIcon, thirdTabIcon;

	/**
	 * 通过指定的tab索引值显示tab
	 */
	public static void show(Activity activity,int tabIndex) {
		// attach must run before selectTab, because selectTab reads this.activity and attach is
		// what sets it.
		BottomTabHelper bar = new BottomTabHelper();
		bar.attach(activity);
		bar.selectTab(tabIndex);
	}

	/**
	 * 获取底部各个导航控件
	 */
	public void selectTab(int tab) {
		// 公交线路查询Tab
		this.firstTab = (RelativeLayout) this.activity.findViewById(R.id.TabBar_linequery);
		this.firstTabIcon = (ImageView) this.activity.findViewById(R.id.iv_tabhost2_line);
		if (this.firstTab != null) {
			// Index 1 selects the first tab, 3 the second and 2 the third. Any other index selects
			// no tab, but every tab that is found still gets its listener.
			if (tab == 1) {
				firstTab.setSelected(true);
				this.firstTabIcon.setVisibility(View.VISIBLE);
			}
			// 注册点击事件，底部导航栏其它两项一样
			this.firstTab.setOnClickListener(new OpenBusLineQueryListener(this));
		}
		// 公交换乘查询
		this.secondTab = (RelativeLayout) this.activity.findViewById(R.id.TabBar_buschange);
		this.secondTabIcon = (ImageView) this.activity.findViewById(R.id.iv_tabhost5_change);
		if (this.secondTab != null) {
			if (tab == 3) {
				secondTab.setSelected(true);
				this.secondTabIcon.setVisibility(View.VISIBLE);
			}
			this.secondTab.setOnClickListener(new OpenBusChangeQueryListener(this));
		}
		// 公交站点查询
		this.thirdTab = (RelativeLayout) this.activity.findViewById(R.id.TabBar_busstation);
		this.thirdTabIcon = (ImageView) this.activity.findViewById(R.id.iv_tabhost3_station);
		if (this.thirdTab != null) {
			if (tab == 2) {
				thirdTab.setSelected(true);
				this.thirdTabIcon.setVisibility(View.VISIBLE);
			}
			this.thirdTab.setOnClickListener(new OpenBusStationQueryListener(this));
		}
		this.onAttached(activity);
	}
}
