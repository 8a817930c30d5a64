/*
 * Dialog button handler that closes the bell detail screen. It ignores which dialog and which
 * button index triggered it.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

/**
 * 关闭按钮点击事件监听
 * 
 * @ClassName: BellDetailCloseListener
 */
class BellDetailCloseListener implements DialogInterface.OnClickListener {

	final BellDetailActivity activity;

	BellDetailCloseListener(BellDetailActivity bellDetailActivity) {
		activity = bellDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
