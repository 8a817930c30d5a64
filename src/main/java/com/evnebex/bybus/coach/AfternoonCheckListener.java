/*
 * Adds nothing to TimeSlotCheckListener; its box triggers the same rebuild of timeRange.
 */
package com.evnebex.bybus.coach;

class AfternoonCheckListener extends TimeSlotCheckListener {
	AfternoonCheckListener(SearchResultFilterActivity activity) {
		super(activity);
	}
}
