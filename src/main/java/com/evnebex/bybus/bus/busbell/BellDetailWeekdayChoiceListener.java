/*
 * Keeps the activity's checked-day state in step with the dialog. Each toggle updates
 * weekdayChecked and adds or removes the day index in selectedWeekdays.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

/**
 * @ClassName: BellDetailWeekdayChoiceListener
 */
class BellDetailWeekdayChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final BellDetailTimeClickListener owner;

	BellDetailWeekdayChoiceListener(BellDetailTimeClickListener bellDetailTimeClickListener) {
		this.owner = bellDetailTimeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.activity.weekdayChecked[which] = isChecked;
		if (owner.activity.weekdayChecked[which]) {
			// Indexes are stored as strings, e.g. 3 as "3", and the confirm listener parses them
			// back to integers.
			owner.activity.selectedWeekdays.add(which+"");
		} else {
			owner.activity.selectedWeekdays.remove(which+"");
		}
	}
}
