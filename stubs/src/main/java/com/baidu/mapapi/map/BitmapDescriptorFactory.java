package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.mapapi.SDKInitializer;

/** Stand-in for the Baidu map SDK's BitmapDescriptorFactory (needs SDKInitializer.initialize first). */
public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(SDKInitializer.context.getResources().getDrawable(resId));
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(new BitmapDrawable(SDKInitializer.context.getResources(), bitmap));
	}
}
