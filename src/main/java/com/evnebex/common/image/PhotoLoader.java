/*
 * Each load starts its own thread to fetch and decode the bytes, then posts the result to the main
 * looper, where the memory cache is written and the callback runs. init must be called first,
 * since load uses its context, callback and file cache.
 */
package com.evnebex.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.evnebex.common.cache.ImageCache;
import com.evnebex.core.network.FileDownloader;
import com.evnebex.core.utils.BitmapCallback;
import com.evnebex.core.utils.FileCache;

import java.io.IOException;
import java.util.Map;

/**
 * Downloads one photo off the UI thread, keeps it in the memory cache and the file cache, and hands
 * it to the callback on the UI thread. When the download fails the callback gets the bitmap given
 * to init, if any.
 */
public class PhotoLoader {
	/** The same map as ImageCache.bitmaps. */
	public static Map imageCache = ImageCache.bitmaps;

	private Context context;
	private BitmapCallback callback;
	private Bitmap fallback;
	private FileCache fileCache;

	public void init(Context context, BitmapCallback callback, Bitmap fallback, FileCache fileCache) {
		this.context = context;
		this.callback = callback;
		this.fallback = fallback;
		this.fileCache = fileCache;
	}

	public void load(final String url) {
		// Bound to the main looper, so load may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				byte[] bytes = null;
				try {
					bytes = new FileDownloader().download(context, url);
				} catch (Exception e) {
					// download rethrows connection errors; the fallback is shown instead.
					e.printStackTrace();
				}
				final byte[] data = bytes;
				// Null or empty data skips decoding, and undecodable bytes also give null.
				final Bitmap bitmap = data == null || data.length == 0 ? null
						: BitmapFactory.decodeByteArray(data, 0, data.length);
				try {
					// Only bytes that decoded are written to the file cache. A failed save is
					// printed and the bitmap is still delivered.
					if (bitmap != null) {
						fileCache.saveFile(fileCache.getCacheDir(), url, data);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							imageCache.put(url, bitmap);
							callback.onBitmapLoaded(bitmap);
						} else if (fallback != null) {
							callback.onBitmapLoaded(fallback);
						}
					}
				});
			}
		}.start();
	}
}
