/*
 * Background thread that downloads one image through its ImageLoader and posts the bitmap to a
 * handler, so the result is delivered on the handler's thread.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class FetchThread extends Thread {
	final ImageLoader owner;
	private final String url;
	private final ProgressBar progressBar;
	private final Handler handler;

	FetchThread(ImageLoader owner, String url, ProgressBar progressBar,
			Handler handler) {
		this.owner = owner;
		this.url = url;
		this.progressBar = progressBar;
		this.handler = handler;
	}

	public void run() {
		Bitmap bitmap = owner.downloadBitmap(url, progressBar);
		// A failed download yields null and sends no message, so the callback never fires for it.
		if (bitmap != null) {
			Message message = handler.obtainMessage(0, bitmap);
			handler.sendMessage(message);
		}
	}
}
