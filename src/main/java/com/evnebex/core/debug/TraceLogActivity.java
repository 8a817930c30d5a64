/*
 * Builds a scrolling TextView in code and fills it once from LogBuffer.getText() at creation, so
 * requests logged while the screen is open appear only after it is reopened.
 */
package com.evnebex.core.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnebex.core.network.LogBuffer;

/**
 * Shows the request trace log (LogBuffer), newest request first.
 */
public class TraceLogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(LogBuffer.getText());
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
