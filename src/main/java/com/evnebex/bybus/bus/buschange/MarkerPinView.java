/*
 * Draws one pin bitmap so that its bottom edge sits at the centre of a width-by-height area fixed
 * at construction. The bitmap is decoded once in the constructor and reused on every draw.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evnebex.bybus.R;

public class MarkerPinView extends View {

	final SelectMyHomeActivity activity;
	private int width;
	private int height;
	private Bitmap pinBitmap;

	public MarkerPinView(SelectMyHomeActivity activity, Context context,
			int width, int height) {
		super(context);
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.pinBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_marka);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// the pin's bottom edge sits at the centre of the given area
		canvas.drawBitmap(pinBitmap, width / 2 - pinBitmap.getWidth() / 2,
				height / 2 - pinBitmap.getHeight(), null);
	}
}
