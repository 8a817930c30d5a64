/*
 * Click handler for the favorites button. It asks the owning line-search screen to load the user's
 * saved favorite lines.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

/**
 * 收藏
 * 
 * @ClassName: BellBusLineActionListener
 */
class BellBusLineActionListener implements View.OnClickListener {
	
	final BellBusLineActivity activity;

	BellBusLineActionListener(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFavorites();
	}
}
