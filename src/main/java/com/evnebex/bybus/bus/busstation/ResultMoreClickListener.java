/*
 * Every click goes to ResultController.showPopup. That method anchors the popup under mapButton,
 * the same view bind attaches this listener to.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

/**
 * The result screen's top-right button; it opens the share and correction popup.
 */
class ResultMoreClickListener implements View.OnClickListener {
    final ResultController controller;

    ResultMoreClickListener(ResultController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.showPopup();
    }
}
