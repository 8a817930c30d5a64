/*
 * List adapter for the services of the current city, where each item is a map of fields. An item
 * holding a NO_DATA key is shown as a placeholder row. Every other item gets an icon, a name, a
 * description and a click listener that opens the service. Icons are looked up in the shared
 * memory cache first, then on disk, and are downloaded only when both miss.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.AsyncImageLoader;
import com.evnebex.core.utils.FileCache;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ServiceAdapter extends BaseAdapter {
	FindActivity activity;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Icon width sent to the image server as the width query parameter.
	 */
	private final int imageWidth = 70;

	public ServiceAdapter(FindActivity activity,List list) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = list;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is chosen by whether the item carries a NO_DATA key.
			if(((Map<String, Object>)items.get(position)).get("NO_DATA") == null)
				convertView = inflater.inflate(R.layout.service_item, null);
			else
				convertView = inflater.inflate(R.layout.nodata_item, null);
		}
		if(((Map<String, Object>)items.get(position)).get("NO_DATA") != null)
			((TextView)convertView.findViewById(R.id.nodataView)).setText("该城市无服务");
		else{
			ImageView img = (ImageView) convertView
					.findViewById(R.id.serviceIcon);
			TextView tvName = (TextView) convertView
					.findViewById(R.id.serviceName);
			TextView tvInfo = (TextView) convertView
					.findViewById(R.id.serviceInfo);

			Map<String,Object> map = (Map<String,Object>)items.get(position);
			
			String serviceName = (String) map.get("service_name");
			String serviceInfo = (String) map.get("service_inf");

			// For example, with att_id 12 the request becomes adUrl followed by ?id=12&width=70.
			String url = activity.controller.adUrl + "?id=" + map.get("att_id")
					+ "&width=" + imageWidth;
			loadImage(img, url);
			tvName.setText(serviceName);
			tvInfo.setText(serviceInfo);

			convertView.setOnClickListener(new ServiceClickListener(this, map));
		}
		return convertView;
	}

	private void loadImage(ImageView img, String url) {
		AsyncImageLoader iLoader = new AsyncImageLoader();
		FileCache utilsHelper = MyApp.initApp().utilsHelper;
		Bitmap bitmap = (Bitmap) AsyncImageLoader.memoryCache.get(url);
		if (bitmap == null) {
			if (utilsHelper.hasFile(utilsHelper.getCacheDir(),
					url)) { // cache file available
				try {
					// A disk hit is also put into the memory cache, so the next getView for this
					// URL skips the file read.
					bitmap = iLoader.readBitmap(utilsHelper.getFile(utilsHelper.getCacheDir(), url));
					AsyncImageLoader.memoryCache.put(url, bitmap);
					img.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else { // cache file not available
				// On a full miss the image is fetched asynchronously and set on this row's image
				// view through the callback.
				ServiceImageCallback callback = new ServiceImageCallback(this, img);
				iLoader.init(activity, callback, null, utilsHelper);
				iLoader.loadImage(url);
			}
		} else { // in memory cache
			img.setImageBitmap(bitmap);
		}
	}
}
