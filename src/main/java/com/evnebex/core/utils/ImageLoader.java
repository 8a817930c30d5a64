/*
 * Forwards setup and load to AsyncImageLoader's init and loadImage, and decodes a cached file with
 * BitmapFactory.
 */
package com.evnebex.core.utils;

import java.io.File;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

/** AsyncImageLoader under the names the splash screen uses. */
public class ImageLoader extends AsyncImageLoader {

	/**
	 * Takes the value memoryCache holds when this class is initialised; both names then point to
	 * one Map object.
	 */
	public static Map bitmapCache = memoryCache;

	public void setup(Context context, BitmapCallback callback, BaseAdapter adapter, FileCache diskCache) {
		init(context, callback, adapter, diskCache);
	}

	public void load(String url) {
		loadImage(url);
	}

	public Bitmap decode(File file) {
		// BitmapFactory.decodeFile returns null when the file is missing or is not an image.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
