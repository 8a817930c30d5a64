/*
 * Fills the find page's advert strip from the QueryAdvertising reply. When the reply carries the
 * hash the request sent, the adverts are rebuilt from the SqlCache row stored under urlData
 * instead of from the reply body. The adapter binds each advert's "fid" to an image through
 * setViewValue. The gallery's selection and click handlers come from the controller.
 */
package com.evnebex.bybus.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.AsyncImageLoader;
import com.evnebex.core.utils.BitmapCallback;
import com.evnebex.core.utils.ImageCache;
import com.evnebex.core.utils.JsonMapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The find page's adverts (QueryAdvertising, position 1) into the advert strip. A reply with the
 * hash the request sent means the cached adverts still hold. No advert hides the strip.
 */
class AdvertisingCallback extends BaseStore implements SimpleAdapter.ViewBinder {
	final FindController controller;
	private final String hash;
	/**
	 * Key under which the adverts were cached, passed to SqlCache.query.
	 */
	private final String urlData;

	AdvertisingCallback(FindController controller, Context context, boolean showDialog, String hash, String urlData) {
		super(context, showDialog);
		this.controller = controller;
		this.hash = hash;
		this.urlData = urlData;
	}

	@Override
	public void onSuccess(Object responseData) {
		ApiResponse res = (ApiResponse) responseData;
		List ads = (List) res.getBody();
		// A cache past its day is gone (query drops it), and the reply's own list shows instead.
		List rows = hash.equals(res.getHash()) ? new SqlCache().query("QueryAdvertising", urlData) : null;
		// A null here, as from a changed hash, keeps the reply's own list.
		if (rows != null) {
			ads = new ArrayList();
			try {
				// Only the first row is read. Its "json_data" column holds a JSON array with one
				// object per advert, and JsonMapParser turns each object into a Map.
				JSONArray cached = new JSONArray(((Map) rows.get(0)).get("json_data").toString());
				for (int i = 0; i < cached.length(); i++) {
					Map ad = new HashMap();
					new JsonMapParser().parse(cached.getJSONObject(i), ad);
					ads.add(ad);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		controller.activity.adContainer.setVisibility(ads.size() > 0 ? View.VISIBLE : View.GONE);
		// Maps each advert's "fid" to the ad_image view; the binder below turns that id into a
		// picture.
		SimpleAdapter adapter = new SimpleAdapter(controller.activity, ads, R.layout.find_ad_item,
				new String[] { "fid" }, new int[] { R.id.ad_image });
		adapter.setViewBinder(this);
		controller.activity.gallery.setAdapter(adapter);
		controller.activity.gallery.setOnItemSelectedListener(controller.itemSelectedListener);
		controller.activity.gallery.setOnItemClickListener(controller.itemClickListener);
	}

	/** An advert's picture, sized for the screen (imageSize); the no-picture image until it loads. */
	public boolean setViewValue(View view, Object fid, String text) {
		final ImageView image = (ImageView) view;
		// For fid 42 and imageSize 480 the address ends in zoom.dc?id=42&width=480, so each width
		// is a separate memory-cache entry.
		String url = UserApp.getInstance().getBaseUrl() + "system/attachment/advertising/zoom.dc?id=" + fid
				+ "&width=" + controller.imageSize;
		Bitmap bitmap = (Bitmap) AsyncImageLoader.memoryCache.get(url);
		image.setImageBitmap(bitmap != null ? bitmap : (Bitmap) ImageCache.images.get("img_no_load"));
		if (bitmap == null) {
			AsyncImageLoader loader = new AsyncImageLoader();
			loader.init(controller.activity, new BitmapCallback() {
				public void onBitmapLoaded(Bitmap loaded) {
					image.setImageBitmap(loaded);
				}
			}, null, MyApp.initApp().utilsHelper);
			loader.loadImage(url);
		}
		// Returning true tells SimpleAdapter the view is bound, so it does not try to set the
		// ImageView from fid itself.
		return true;
	}
}
