/*
 * Opens a single-choice dialog over the two direction names. The chosen index goes into the detail
 * screen's queryDirection, and the chosen name is shown on the clicked view.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evnebex.core.user.UserApp;

/**
 * Chooses the direction the stations are queried in: 0 up, 1 down.
 */
class DirectionClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	DirectionClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String[] directions = { "上行", "下行" };
		// Only 1 preselects down; any other stored value shows up as the choice.
		UserApp.createAlertBuilder(activity).setTitle("选择路线方向")
				.setSingleChoiceItems(directions, activity.queryDirection == 1 ? 1 : 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the item index, so it is always 0 or 1 here; the clicked view
						// must be a TextView for the cast below.
						activity.queryDirection = which;
						((TextView) v).setText(directions[which]);
					}
				}).show();
	}
}
