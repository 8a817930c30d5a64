/*
 * Same behaviour as TimeSlotCheckListener: any box change recomputes timeRange from all five
 * boxes.
 */
package com.evnebex.bybus.coach;

class EveningCheckListener extends TimeSlotCheckListener {
	EveningCheckListener(SearchResultFilterActivity activity) {
		super(activity);
	}
}
