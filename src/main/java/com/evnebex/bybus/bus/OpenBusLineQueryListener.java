/*
 * Switches the main screen to the bus line query when its bottom tab is tapped. onClick requires
 * UserApp's context to be a MainActivity.
 */
package com.evnebex.bybus.bus;

import android.content.Intent;
import android.view.View;

import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.core.user.UserApp;

/**
 * 公交路线查询监听类
 * 
 *
 *         在此监听当中实现点击底部导航栏跳转公交路线查询界面具体操作
 */
class OpenBusLineQueryListener implements View.OnClickListener {

	// 导航栏对象
	final BottomTabHelper tabBar;

	/**
	 * 赋值给tabBar
	 */
	OpenBusLineQueryListener(BottomTabHelper tabBar) {
		this.tabBar = tabBar;
	}

	/**
	 * 具体跳转功能：获取MainActivity对象<br>
	 * 先清除全部tab，然后跳转到公交线路查询界面
	 */
	@Override
	public void onClick(View v) {
		MainActivity baseContext = (MainActivity) UserApp.getInstance()
				.getContext();
		// busIntent is replaced before clearAllTabs and addTabs, so the tabs rebuilt afterwards
		// are created once the new target is already set.
		baseContext.busIntent = new Intent(baseContext, BusLineQueryActivity.class);
		baseContext.tabHost.clearAllTabs();
		baseContext.addTabs(baseContext.tabHost);
		baseContext.tabHost.setCurrentTabByTag("A_TAB");
	}
}
