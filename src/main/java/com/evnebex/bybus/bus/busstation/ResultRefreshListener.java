/*
 * Click listener that reruns the result query by calling the controller's refresh.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class ResultRefreshListener implements android.view.View.OnClickListener {
    final ResultController controller;

    ResultRefreshListener(ResultController queryCore) {
        controller = queryCore;
    }

    public void onClick(View view) {
        controller.refresh();
    }
}
