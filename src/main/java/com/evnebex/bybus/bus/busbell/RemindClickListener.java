/*
 * Offers the two reminder kinds in a dialog and writes the choice both into the bell being edited
 * and onto the detail screen's remind label.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;
import android.view.View;

import com.evnebex.core.user.UserApp;

/**
 * Chooses the kind of reminder: "down" (getting off, by distance) or "up" (getting on).
 */
class RemindClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	RemindClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String[] reminds = { "下车提醒", "上车提醒" };
		// Only "up" preselects the second item; "down", a missing key or any other value
		// preselects the first.
		UserApp.createAlertBuilder(activity).setTitle("提醒方式")
				.setSingleChoiceItems(reminds, "up".equals(activity.bellData.get("remind")) ? 1 : 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.bellData.put("remind", which == 0 ? "down" : "up");
						activity.remindView.setText(reminds[which]);
					}
				}).show();
	}
}
