/*
 * Receives a decoded image on the thread that called AsyncImageLoader.loadImage.
 */
package com.evnebex.core.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
