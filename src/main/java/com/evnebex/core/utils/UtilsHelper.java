/*
 * Adds nothing to ImageCache; the constructor only passes the folder on, and FileCache creates it.
 */
package com.evnebex.core.utils;

/**
 * The type of UserApp.utilsHelper: the app's image/file cache under the name UserApp uses, so the
 * field can be read as an ImageCache or a FileCache.
 */
public class UtilsHelper extends ImageCache {

	public UtilsHelper(String dir) {
		super(dir);
	}
}
