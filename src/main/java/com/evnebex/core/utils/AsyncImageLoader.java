/*
 * init must run before loadImage, because the worker thread reads context, callback, adapter and
 * diskCache. loadImage downloads through FileDownloader and decodes the bytes. It stores the
 * bitmap in the static memoryCache map, which every loader shares, and the bytes in diskCache,
 * then posts the callback. A failed or empty download ends with no callback.
 */
package com.evnebex.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.evnebex.core.network.FileDownloader;

/**
 * Loads an image URL on a worker thread, keeps it in memory and in the disk cache, then hands it
 * to the callback (and refreshes the adapter, if any) on the thread that called loadImage.
 */
public class AsyncImageLoader {

	public static Map memoryCache = MemoryCache.cache;

	Context context;
	BitmapCallback callback;
	BaseAdapter adapter;
	FileCache diskCache;

	public void init(Context context, BitmapCallback callback, BaseAdapter adapter, FileCache diskCache) {
		this.context = context;
		this.callback = callback;
		this.adapter = adapter;
		this.diskCache = diskCache;
	}

	public void loadImage(final String url) {
		// Created on the calling thread, so loadImage must be called on a thread with a Looper,
		// and the callback and adapter refresh run there.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				byte[] bytes = null;
				try {
					bytes = new FileDownloader().download(context, url);
				} catch (Exception e) {
					// A failed download leaves the placeholder; the download rethrows connection errors.
					e.printStackTrace();
				}
				if (bytes == null || bytes.length == 0) {
					return;
				}
				final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				memoryCache.put(url, bitmap);
				try {
					// A failed disk write is only logged; the image is still delivered.
					diskCache.saveFile(diskCache.getCacheDir(), url, bytes);
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onBitmapLoaded(bitmap);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
	}

	public Bitmap readBitmap(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		// The stream is closed even when decoding throws.
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
