/*
 * Closes the bell line search screen when the back control is tapped, returning to the screen
 * below.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

/**
 * 返回按钮点击事件监听
 */
class BellBusLineBackListener implements View.OnClickListener {
	private final BellBusLineActivity activity;

	BellBusLineBackListener(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
