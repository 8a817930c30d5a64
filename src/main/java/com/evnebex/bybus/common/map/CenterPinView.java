/*
 * Draws a pin bitmap over the screen center to mark the map point being picked, positioned from
 * the screen size passed in rather than the view's own size.
 */
package com.evnebex.bybus.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evnebex.bybus.R;

public class CenterPinView extends View {
	final SelectMapPointActivity activity;
	private Bitmap pinBitmap;
	private int viewWidth;
	private int viewHeight;

	public CenterPinView(SelectMapPointActivity activity, Context context, int w, int h) {
		super(context);
		this.activity = activity;
		viewWidth = w;
		viewHeight = h;

		// 获取钉子的图标
		pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
	}

	/**
	 * Anchors the bitmap's bottom-middle at (w/2, h/2); with w=1080, h=1920 and a 60x80 bitmap it
	 * is drawn at left 510, top 880.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制钉子
		canvas.drawBitmap(pinBitmap, viewWidth / 2 - pinBitmap.getWidth() / 2, viewHeight / 2 - pinBitmap.getHeight(), null);
	}
}
