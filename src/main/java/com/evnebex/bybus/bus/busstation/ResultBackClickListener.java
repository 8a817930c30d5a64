/*
 * Finishes the result screen through the controller's activity field. That field is set only in
 * ResultController.bind, so bind must run before any click.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

/**
 * Back button of the station result screen.
 */
class ResultBackClickListener implements View.OnClickListener {
    final ResultController controller;

    ResultBackClickListener(ResultController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
