/*
 * A plain Activity shown over the line screen: it inflates the guide layout, and a tap on the
 * busline_guide view closes it through GuideCloseListener.
 */
package com.evnebex.bybus.bus.busline;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.evnebex.bybus.R;

/**
 * The real-time guide laid over the line screen, shown once per city; a tap closes it.
 */
public class BusRealLineGuideLayer extends Activity {
	ImageView guideImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busline_guide);
		guideImage = (ImageView) findViewById(R.id.busline_guide_image);
		findViewById(R.id.busline_guide).setOnClickListener(new GuideCloseListener(this));
	}
}
