/*
 * The map is static, so every instance and every reader of ImageCache.images share one set of
 * entries; the constructor only passes the folder on to FileCache.
 */
package com.evnebex.core.utils;

import java.util.HashMap;
import java.util.Map;

/** The image file cache: a FileCache, plus decoded images kept by key ("img_no_load"). */
public class ImageCache extends FileCache {

	public static Map images = new HashMap();

	public ImageCache(String dir) {
		super(dir);
	}
}
