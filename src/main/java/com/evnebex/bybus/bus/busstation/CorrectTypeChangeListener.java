/*
 * Keeps the correction screen's defaultType in step with the selected radio option, which
 * CorrectSubmitClickListener puts into the submitted title, and toggles the contact field.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnebex.bybus.R;

class CorrectTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final BusStationCorrectActivity activity;

    CorrectTypeChangeListener(BusStationCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each option sets defaultType to its label; the first hides the contact field and the
        // second shows it.
        if (checkedId == R.id.first) {
            // The first option's label comes from defaultRadio and the second's from the checked
            // button in the group. Check ids other than these two leave defaultType and the
            // contact field unchanged.
            activity.defaultType = activity.defaultRadio.getText().toString();
            activity.contactEdit.setVisibility(View.GONE);
        } else if (checkedId == R.id.second) {
            activity.defaultType = ((RadioButton) group.findViewById(checkedId)).getText().toString();
            activity.contactEdit.setVisibility(View.VISIBLE);
        }
    }
}
