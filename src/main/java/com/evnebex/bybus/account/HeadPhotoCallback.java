/*
 * Puts the head photo bitmap, once PhotoLoader has fetched it, into the account screen's
 * headImage.
 */
package com.evnebex.bybus.account;

import android.graphics.Bitmap;

import com.evnebex.core.utils.BitmapCallback;

/**
 * Shows the head photo PhotoLoader fetched.
 */
class HeadPhotoCallback implements BitmapCallback {
	final AccountActivity activity;

	HeadPhotoCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		this.activity.headImage.setImageBitmap(bitmap);
	}
}
