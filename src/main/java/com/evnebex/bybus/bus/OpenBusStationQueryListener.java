/*
 * Switches the main screen to the bus station query when its bottom tab is tapped. onClick casts
 * UserApp's context to MainActivity, sets busIntent to BusStationQueryActivity, rebuilds the tab
 * host's tabs and then selects A_TAB.
 */
package com.evnebex.bybus.bus;

import android.content.Intent;
import android.view.View;

import com.evnebex.bybus.bus.busstation.BusStationQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.core.user.UserApp;

/**底部导航栏监听类：公交站点查询  */

class OpenBusStationQueryListener implements View.OnClickListener {
	

	@Override
	public void onClick(View v) {
		
		MainActivity baseContext = (MainActivity) UserApp.getInstance().getContext();
		baseContext.busIntent = new Intent(baseContext, BusStationQueryActivity.class);
		baseContext.tabHost.clearAllTabs();
		baseContext.addTabs(baseContext.tabHost);
		baseContext.tabHost.setCurrentTabByTag("A_TAB");
	}

	final BottomTabHelper tabBar;

	OpenBusStationQueryListener(BottomTabHelper tabBar) {
		this.tabBar = tabBar;
	}
}
