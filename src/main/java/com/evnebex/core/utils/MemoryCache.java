/*
 * Holds one static HashMap that every user of the class shares; no code here ever empties it.
 */
package com.evnebex.core.utils;

import java.util.HashMap;
import java.util.Map;

/** Decoded images in memory by URL. */
public class MemoryCache {

	public static Map cache = new HashMap();
}
