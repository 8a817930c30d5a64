/*
 * Only forwards the activity; the check logic is entirely TimeSlotCheckListener's.
 */
package com.evnebex.bybus.coach;

class MorningCheckListener extends TimeSlotCheckListener {
	MorningCheckListener(SearchResultFilterActivity activity) {
		super(activity);
	}
}
