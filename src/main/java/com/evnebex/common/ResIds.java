/*
 * Exposes the app theme's style resource id as a compile-time constant.
 */
package com.evnebex.common;

public final class ResIds {
	public final static int resId = R.style.AppTheme;

}
