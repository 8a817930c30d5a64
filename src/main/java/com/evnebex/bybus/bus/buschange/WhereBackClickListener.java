/*
 * Finishes the view held by WherePresenter when clicked, which takes the user back from the list.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

/**
 * Back button on the nearby-places list; closes that activity.
 */
class WhereBackClickListener implements View.OnClickListener {
    final WherePresenter presenter;

    WhereBackClickListener(WherePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // 关闭界面
        presenter.view.finish();        
    }
}
