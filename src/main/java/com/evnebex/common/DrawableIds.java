/*
 * Holds drawable ids as named constants. The private constructor keeps the class from being
 * instantiated.
 */
package com.evnebex.common;

/** Drawables of the common screens, taken from the generated R. */
public final class DrawableIds {
	public static final int message_divider = R.drawable.message_divider;
	public static final int order_divider = R.drawable.order_divider;

	private DrawableIds() {
	}
}
