/*
 * Every subclass only passes the activity, so all five boxes share this one rebuild.
 */
package com.evnebex.bybus.coach;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A time-slot box of the filter. Every change rebuilds timeRange from the checked slots, e.g.
 * morning and evening give "00:00-11:59,18:00-20:59"; none checked gives the whole day.
 */
class TimeSlotCheckListener implements CompoundButton.OnCheckedChangeListener {
	static final String[] SLOTS = { "00:00-11:59", "12:00-13:59", "14:00-17:59", "18:00-20:59", "21:00-23:59" };
	final SearchResultFilterActivity activity;

	TimeSlotCheckListener(SearchResultFilterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores which box changed and rescans all five, so the order of clicks never matters.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CheckBox[] boxes = { activity.morningCheck, activity.noonCheck, activity.afternoonCheck,
				activity.eveningCheck, activity.nightCheck };
		String range = "";
		for (int i = 0; i < boxes.length; i++) {
			// Boxes and SLOTS match by index; example: noon and night give
			// 12:00-13:59,21:00-23:59.
			if (boxes[i].isChecked()) range += (range.length() > 0 ? "," : "") + SLOTS[i];
		}
		activity.timeRange = range.length() > 0 ? range : "00:00-23:59";
	}
}
