/*
 * Callback that FavoriteDialog calls once per tap with the picked item.
 */
package com.evnebex.common.favorite;

/**
 * Told which favourite was picked in FavoriteDialog.
 */
public interface OnFavoriteSelectedListener {
	void onSelected(FavoriteItem item);
}
