/*
 * Immutable holder for one favourite's name, the only value FavoriteDialog passes on.
 */
package com.evnebex.common.favorite;

/**
 * One favourite picked in FavoriteDialog.
 */
public class FavoriteItem {
	private final String name;

	public FavoriteItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
