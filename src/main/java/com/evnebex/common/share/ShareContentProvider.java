/*
 * Of these methods, FavoriteClickListener calls only getShareMode and saveFavorite, passing the
 * first's result to the second.
 */
package com.evnebex.common.share;

/**
 * What a share popup needs from the screen it is shown on: a type tag, the favourite to save, the
 * text to share, the share mode and the name sent to the correction screen.
 */
public interface ShareContentProvider {
	String getType();

	/** Saves the shown item as a favourite and returns its name; mode is getShareMode(). */
	String saveFavorite(int mode);

	String getShareText();

	/**
	 * This mode is handed back unchanged to saveFavorite.
	 */
	int getShareMode();

	/** City name plus the item name, passed as "param1" to the correction screen. */
	String getCorrectParam(int index);
}
