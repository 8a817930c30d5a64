/*
 * Bitmap-load callback that puts each loaded image into the ImageView it was built with.
 */
package com.evnebex.bybus.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdImageCallback implements com.evnebex.core.utils.BitmapCallback {
	final WelcomeActivity activity;
	private final ImageView imageView;
	
	AdImageCallback(WelcomeActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap image) {
		this.imageView.setImageBitmap(image);
	}
}
