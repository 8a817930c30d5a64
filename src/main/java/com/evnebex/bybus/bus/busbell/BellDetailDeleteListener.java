/*
 * Delete click handler that removes this bell's map from the detail screen's list, saves the bell
 * list through BellStore and closes the screen.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

import java.util.Map;

/**
 * 删除按钮点击事件监听
 * 
 * @ClassName: BellDetailDeleteListener
 */
class BellDetailDeleteListener implements View.OnClickListener {
	
	final BellDetailActivity activity;
	
	private final Map data;

	BellDetailDeleteListener(BellDetailActivity activity, Map data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		activity.bellList.remove(data);
		BellStore.saveBells();
		activity.finish();
	}
}
