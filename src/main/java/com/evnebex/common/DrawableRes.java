/*
 * Named copies of three R drawable ids for the download states. The private constructor keeps the
 * class a constants holder.
 */
package com.evnebex.common;

/** Download-state icons of the offline map list, taken from the generated R. */
public final class DrawableRes {
	public static final int ic_download = R.drawable.ic_download;
	public static final int ic_downloading = R.drawable.ic_downloading;
	public static final int ic_paused = R.drawable.ic_paused;

	private DrawableRes() {
	}
}
