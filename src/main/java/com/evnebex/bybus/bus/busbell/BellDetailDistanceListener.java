/*
 * Handles a pick in the alert-distance dialog. It stores the chosen distance under alarm_dist in
 * the bell data and shows it with a 米 suffix.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evnebex.bybus.R;

/**
 * 提前距离点击事件监听
 * 
 * @ClassName: BellDetailDistanceListener
 */
class BellDetailDistanceListener implements android.content.DialogInterface.OnClickListener {

	final BellDetailActivity activity;

	private final String[] names;

	BellDetailDistanceListener(BellDetailActivity activity,
			String[] distances) {
		this.activity = activity;
		names = distances;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String name = names[which];
		// Drops the label's last character, e.g. "100米" gives "100", so every label must end with
		// exactly one unit character.
		String distance = name.substring(0, name.length() - 1);
		activity.bellData.put("alarm_dist", distance);
		((TextView) activity.findViewById(R.id.select_distance_text))
				.setText(activity.bellData.get("alarm_dist") + "米");
	}
}
