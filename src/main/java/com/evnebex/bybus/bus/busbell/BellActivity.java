/*
 * Constants that tell the time picker whether it sets the start or the end of the bell's time
 * window.
 */
package com.evnebex.bybus.bus.busbell;

/**
 * Which time of the realtime bell's window the time picker is for.
 */
class BellActivity {
	static final int DAY_PICKER_FROM = 1;
	static final int DAY_PICKER_TO = 2;
}
