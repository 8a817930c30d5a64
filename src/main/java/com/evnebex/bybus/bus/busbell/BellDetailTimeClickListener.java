/*
 * Opens the booking-time dialog, a multi-choice list of weekday names pre-checked from the
 * activity's weekdayChecked array. Its choice, confirm and cancel listeners reach the activity
 * through this listener.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.bybus.main.MyApp;

/**
 * 预定时间点击事件监听
 * 
 * @ClassName: BellDetailTimeClickListener
 */
class BellDetailTimeClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	BellDetailTimeClickListener(BellDetailActivity bellDetailActivity) {
		activity = bellDetailActivity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = MyApp.createAlertBuilder(activity);
		builder.setTitle("预定时间");
		// weekdayNames and weekdayChecked must be the same length for the dialog to show each
		// day's state.
		builder.setMultiChoiceItems(activity.weekdayNames,
			activity.weekdayChecked,
			new BellDetailWeekdayChoiceListener(this));
		builder.setPositiveButton("确定", new BellDetailWeekdayConfirmListener(this));
		builder.setNegativeButton("取消", new BellDetailCancelListener(this)).show();
	}
}
