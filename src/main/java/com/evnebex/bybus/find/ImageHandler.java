/*
 * Receives a downloaded bitmap from FetchThread, passes it to the loader's callback, then
 * refreshes the adapter when one is set.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
	final ImageLoader owner;

	ImageHandler(ImageLoader owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		owner.callback.onBitmapLoaded((Bitmap) msg.obj);
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
