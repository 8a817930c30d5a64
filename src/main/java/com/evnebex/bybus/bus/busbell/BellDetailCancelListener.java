/*
 * Cancel button handler for the weekday dialog. It only dismisses the dialog, so days already
 * toggled by the choice listener stay recorded.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

/**
 * 取消设置预定时间
 * @ClassName: BellDetailCancelListener
 */
class BellDetailCancelListener implements DialogInterface.OnClickListener {
	
	final BellDetailTimeClickListener owner;

	BellDetailCancelListener(BellDetailTimeClickListener bellDetailTimeClickListener) {
		this.owner = bellDetailTimeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
