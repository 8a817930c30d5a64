/*
 * Shows the about screen: onCreate inflates the layout, wires the back, rate and update buttons to
 * their listeners and prints the app version label, once per creation.
 */
package com.evnebex.common.set;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;

public class AboutActivity extends BaseActivity {

	private ImageButton backButton;
	private Button rateButton;
	private Button updateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.btn_back);
		rateButton = (Button)findViewById(R.id.btn_rate);
		updateButton = (Button)findViewById(R.id.btn_update);
		
		TextView textView = (TextView)findViewById(R.id.tv_version);
		
		// Each listener receives this activity, and BackClickListener uses it to finish the
		// screen.
		backButton.setOnClickListener(new BackClickListener(this));
		rateButton.setOnClickListener(new DialClickListener(this));
		updateButton.setOnClickListener(new TagClickListener(this));

		// With a version of 2.1 the label reads 版本 V2.1.
		textView.setText("版本 V" + UserApp.getAppVersion());
	}



}
