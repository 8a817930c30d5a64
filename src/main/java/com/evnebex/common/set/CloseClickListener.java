/*
 * Click listener that closes the help screen by finishing the activity held by its presenter.
 */
package com.evnebex.common.set;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HelpPresenter presenter;

    CloseClickListener(HelpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.finish();
    }
}
