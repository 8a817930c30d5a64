/*
 * Clips the canvas to a circle before ImageView draws, so the image appears only inside that
 * circle.
 */
package com.evnebex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its image cut to the largest circle that fits (head photos). */
public class CircularImage extends ImageView {

	private Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// One Path is reused and reset on every draw. For example, a 100×60 view gets centre (50,
		// 30) and radius 30.
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must be set before super.onDraw, or the image would be drawn unclipped.
		canvas.clipPath(circle);
		super.onDraw(canvas);
	}
}
