/*
 * show looks up a flag keyed by this class's name followed by the activity's class name, so the
 * flag is kept once per activity class. If the flag is unset, it adds a full-size ImageView as the
 * last child of the parent of the view with viewId. onClick removes that image and sets the flag,
 * so later calls to show on that activity class add nothing.
 */
package com.evnebex.core.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnebex.core.media.GuideStore;

/**
 * A first-run guide picture laid over a screen's view, once per screen: a tap removes it and
 * remembers that it was shown.
 */
public class GuideOverlay implements View.OnClickListener {
	private Activity activity;
	private int viewId;
	private int drawableId;
	private ImageView image;

	public GuideOverlay(Activity activity, int viewId, int drawableId) {
		this.activity = activity;
		this.viewId = viewId;
		this.drawableId = drawableId;
	}

	private String key() {
		return getClass().getName() + activity.getClass().getName();
	}

	public void show() {
		if (new GuideStore().isShown(key())) {
			return;
		}
		image = new ImageView(activity);
		image.setImageResource(drawableId);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setOnClickListener(this);
		// The view with viewId must exist in the activity's layout and sit in a ViewGroup, or this
		// throws.
		ViewGroup parent = (ViewGroup) activity.findViewById(viewId).getParent();
		parent.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		((ViewGroup) image.getParent()).removeView(image);
		new GuideStore().markShown(key());
	}
}
