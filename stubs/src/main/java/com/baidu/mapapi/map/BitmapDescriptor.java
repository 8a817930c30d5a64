package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/** Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image (markers keep their own reference). */
public final class BitmapDescriptor {
	Drawable drawable;

	BitmapDescriptor(Drawable drawable) {
		this.drawable = drawable;
	}

	public void recycle() {
		drawable = null;
	}
}
