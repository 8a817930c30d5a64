/*
 * Callback that receives a bitmap once an asynchronous image load has finished.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
