/*
 * Registration screen. It sets LoginActivity as the target before the base onCreate and labels the
 * agreement button with the app name.
 */
package com.evnebex.bybus.account;

import android.os.Bundle;
import android.widget.Button;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;

public class RegisterActivity extends com.evnebex.common.account.RegisterActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is in place while the base setup runs.
		this.targetActivity = LoginActivity.class;
		super.onCreate(savedInstanceState);

		bindViews();
	}
	
	public void bindViews() {
		Button regProBtn = (Button) findViewById(R.id.account_register_service);
		regProBtn.setText("《"+MyApp.initApp().appName+"用户协议》");
		regProBtn.setOnClickListener(new ServiceAgreementClickListener(this));
	}
}
