/*
 * No override: a change on its box rebuilds timeRange like the other slots.
 */
package com.evnebex.bybus.coach;

class NoonCheckListener extends TimeSlotCheckListener {
	NoonCheckListener(SearchResultFilterActivity activity) {
		super(activity);
	}
}
