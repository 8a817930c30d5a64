/*
 * Search button handler that starts the line search with the current keyword, then hides the soft
 * keyboard for the clicked view.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

/**
 * 搜索按钮点击监听实现
 * 
 * @ClassName: BellBusLineSubmitListener
 * 
 */
class BellBusLineSubmitListener implements View.OnClickListener {
	
	private final BellBusLineActivity activity;

	BellBusLineSubmitListener(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchLine();
		DrawableUtils.hideSoftInput(v);
	}
}
