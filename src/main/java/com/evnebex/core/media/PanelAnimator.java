/*
 * Starts both animations in the same call so they run together. The slide begins one full panel
 * height below its place (1 × RELATIVE_TO_SELF) and ends at its laid-out position after 300 ms,
 * while the fade uses the platform fade_in timing.
 */
package com.evnebex.core.media;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/** Brings in a bottom panel: the shade behind it fades in while the panel slides up. */
public class PanelAnimator {

	public void show(Activity activity, View shade, View panel) {
		shade.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slide.setDuration(300);
		panel.startAnimation(slide);
	}
}
