/*
 * Callback that puts a bitmap loaded for a service row into that row's image view once the
 * asynchronous download finishes.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evnebex.core.utils.BitmapCallback;

class ServiceImageCallback implements BitmapCallback {
	final ServiceAdapter adapter;
	private final ImageView imageView;

	ServiceImageCallback(ServiceAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
