/*
 * Wires the help screen. attachActivity must be called first: it stores the activity and reads the
 * help list from the launching intent's helpList extra, then sets up the back button and the list
 * adapter.
 */
package com.evnebex.common.set;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenter {
    HelpActivity activity;
    private List helpList = new ArrayList();

    public void attachActivity(HelpActivity activity) {
        this.activity = activity;
        this.helpList = (List) this.activity.getIntent().getSerializableExtra("helpList");
        setupViews();
    }

    public void setupViews() {
        activity.backButton.setOnClickListener(new CloseClickListener(this));
        activity.helpList.setAdapter(new HelpListAdapter(this, activity, helpList));
    }
}
