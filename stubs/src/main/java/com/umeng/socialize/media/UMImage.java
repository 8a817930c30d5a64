package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng social SDK's UMImage: a shared image, by URL or resource id. */
public class UMImage implements UMediaObject {
	public final Object image;

	public UMImage(Context context, String url) {
		image = url;
	}

	public UMImage(Context context, int resId) {
		image = resId;
	}
}
