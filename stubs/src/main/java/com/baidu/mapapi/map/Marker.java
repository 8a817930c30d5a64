package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's Marker: an icon at a point, with a title. */
public final class Marker extends Overlay {
	final LatLng position;
	final Drawable icon;
	final String title;

	Marker(LatLng position, Drawable icon, String title) {
		this.position = position;
		this.icon = icon;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}
}
