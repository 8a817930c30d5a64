/*
 * Closes the guide overlay. On click it swaps the guide image, records the guide as shown under
 * the layer's class name plus the city code, so the record is kept per city, and then finishes the
 * layer.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.core.media.GuideFlagStore;
import com.evnebex.core.user.UserApp;

class GuideCloseListener implements View.OnClickListener {
	final BusRealLineGuideLayer activity;

	GuideCloseListener(BusRealLineGuideLayer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideImage.setImageResource(R.drawable.guide_buslineinfo);
		GuideFlagStore media = new GuideFlagStore();
		media.markShown(activity.getClass().getName() + UserApp.getInstance().getCityCode());
		activity.finish();
	}
}
