/*
 * Click handler for an image switch on the detail screen. It calls updateToggle with the image
 * view and type it was built with, passing true as the third argument.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;
import android.widget.ImageView;

/**
 * Image点击事件监听
 * 
 * @ClassName: BellDetailImageClickListener
 */
class BellDetailImageClickListener implements View.OnClickListener {
	
	final BellDetailActivity activity;
	
	private final ImageView imageview;
	private final String imageType;

	BellDetailImageClickListener(BellDetailActivity bellDetailActivity,
			ImageView imageView, String image_type) {
		activity = bellDetailActivity;
		imageview = imageView;
		imageType = image_type;
	}

	@Override
	public void onClick(View v) {
		activity.updateToggle(imageview, imageType, true);
	}
}
