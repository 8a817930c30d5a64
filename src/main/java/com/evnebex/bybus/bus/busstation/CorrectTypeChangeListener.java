package com.evnebex.bybus.bus.busstation;

import android.view.View;
import android.widget.RadioGroup;

import com.evnebex.bybus.R;

class CorrectTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final BusStationCorrectActivity activity;

    CorrectTypeChangeListener(BusStationCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first option updates defaultType and hides the contact field; the second only
        // shows the contact field and leaves defaultType as it was.
        if (checkedId == R.id.first) {
            activity.defaultType = activity.defaultRadio.getText().toString();
            activity.contactEdit.setVisibility(View.GONE);
        } else if (checkedId == R.id.second) {
            activity.contactEdit.setVisibility(View.VISIBLE);
        }
    }
}
