/*
 * One static map serves the whole process; PhotoLoader writes it only on the main thread.
 */
package com.evnebex.common.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded bitmaps by URL (and "img_no_load", the placeholder), shared by the account screens.
 */
public class ImageCache {
	public static Map bitmaps = new HashMap();
}
