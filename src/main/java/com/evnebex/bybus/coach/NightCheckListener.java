/*
 * Behaves exactly like TimeSlotCheckListener, reading all five boxes on each change.
 */
package com.evnebex.bybus.coach;

class NightCheckListener extends TimeSlotCheckListener {
	NightCheckListener(SearchResultFilterActivity activity) {
		super(activity);
	}
}
