/*
 * Loads remote images off the main thread and stores them in a memory cache and a disk cache. init
 * must run before loadImage, because it supplies the context, the callback, the optional adapter
 * and the disk cache. loadImage creates an ImageHandler on the calling thread and starts a
 * FetchThread, which calls downloadBitmap. The handler then forwards each non-null bitmap to the
 * callback.
 */
package com.evnebex.bybus.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

import com.evnebex.core.network.FileDownloader;
import com.evnebex.core.utils.AsyncImageLoader;
import com.evnebex.core.utils.FileCache;

public class ImageLoader {
	BaseAdapter adapter;

	BitmapCallback callback;
	private Context context;

	private FileCache diskCache;

	public void init(Context context, BitmapCallback callback, BaseAdapter adapter,
			FileCache diskCache) {
		this.context = context;
		this.callback = callback;
		this.adapter = adapter;
		this.diskCache = diskCache;
	}

	/**
	 * Each call gets its own handler bound to the calling thread's looper, so it has to be called
	 * from a thread that has one, normally the main thread.
	 */
	@SuppressLint("HandlerLeak")
	public void loadImage(String url, ProgressBar progressBar) {
		Handler handler = new ImageHandler(this);
		new FetchThread(this, url, progressBar, handler).start();
	}

	public Bitmap downloadBitmap(String url, ProgressBar progressBar) {
		byte[] bytes;
		Bitmap bitmap = null;
		try {
			FileDownloader fileDownloader = new FileDownloader();
			try {
				bytes = fileDownloader.downloadWithProgress(context, url,progressBar);
			} catch (ClientProtocolException e) {
				bytes = null;
				e.printStackTrace();
			} catch (IOException e) {
				bytes = null;
				e.printStackTrace();
			}
			// An empty or failed download skips decoding and caching, and the method returns null.
			if (bytes != null && bytes.length > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel instead of four, halving the memory each
				// decoded image takes.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						options);
				AsyncImageLoader.memoryCache.put(url, bitmap);
				// The raw downloaded bytes go to disk under the URL, so a later disk hit can
				// decode them again.
				diskCache.saveFile(diskCache.getCacheDir(), url, bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
