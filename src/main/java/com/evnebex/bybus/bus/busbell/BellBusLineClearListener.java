/*
 * Click handler that empties the keyword field of the line-search screen and puts the cursor back
 * into it for new input.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

/**
 * 清除按钮点击事件监听
 * 
 * @ClassName: BellBusLineClearListener
 * 
 */
class BellBusLineClearListener implements View.OnClickListener {
	private final BellBusLineActivity activity;

	BellBusLineClearListener(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordInput.setText(null);
		activity.keywordInput.requestFocus();
	}
}
