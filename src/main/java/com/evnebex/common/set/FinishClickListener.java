/*
 * Click listener that closes the offline city screen by finishing the presenter's activity.
 */
package com.evnebex.common.set;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OfflineCityPresenter controller;

    FinishClickListener(OfflineCityPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
