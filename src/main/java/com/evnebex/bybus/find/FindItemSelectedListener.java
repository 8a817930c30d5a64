/*
 * Tracks which advert the strip shows and reports each showing to AdvertStatistics.
 */
package com.evnebex.bybus.find;

import android.view.View;
import android.widget.AdapterView;

import com.evnebex.bybus.common.historyList.AdvertStatistics;

import java.util.Map;

/** The advert now shown in the strip: remembered as adIndex and counted as one play (position 1). */
class FindItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final FindController controller;

	FindItemSelectedListener(FindController controller) {
		this.controller = controller;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// FindHandler reads this to pick the next advert. Selections made by its timer also land
		// here, so each automatic turn is counted too.
		controller.adIndex = position;
		AdvertStatistics.recordAdvertPlay(controller.activity, (Map) parent.getItemAtPosition(position));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
