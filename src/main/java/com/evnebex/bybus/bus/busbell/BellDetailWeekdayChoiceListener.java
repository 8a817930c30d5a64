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
	public void onClick(DialogInterface dialogInterface, int j, boolean k) {
		// Keeps weekdayChecked and selectedWeekdays in step. Indexes are stored as text, so
		// removal matches equal strings.
		owner.activity.weekdayChecked[j] = k;
		if (owner.activity.weekdayChecked[j]) {
			owner.activity.selectedWeekdays.add(j+"");
		} else {
			owner.activity.selectedWeekdays.remove(j+"");
		}
	}
}
