/*
 * Hides the guide's overlay layer on click. It then gives the image's and the continue button's
 * backgrounds full opacity and re-enables the button so the user can move on.
 */
package com.evnebex.bybus.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 应用指南遮罩层关闭监听器
 *
 */
class GuideOverlayCloseListener implements View.OnClickListener {

    final GuideActivity activity;
    private final RelativeLayout overlay;
    private final ImageView imageView;
    private final Button continueButton;

    GuideOverlayCloseListener(GuideActivity activity, RelativeLayout overlay, ImageView imageView, Button continueButton) {
        this.activity = activity;
        this.overlay = overlay;
        this.imageView = imageView;
        this.continueButton = continueButton;
    }

    @Override
    public void onClick(View view) {
        overlay.setVisibility(View.GONE);
        // 255 is the highest Drawable alpha, so both backgrounds become fully opaque.
        imageView.getBackground().setAlpha(255);
        continueButton.getBackground().setAlpha(255);
        // A disabled view ignores taps, so this step is what makes the continue button usable once
        // the overlay is gone.
        continueButton.setEnabled(true);
    }
}
