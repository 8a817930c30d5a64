package com.evnebex.common.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnebex.common.R;

class WebsiteClickListener implements View.OnClickListener{
	final SettingsController owner;
	WebsiteClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://"+ owner.activity.getResources().getString(R.string.web_domain));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(it);
	}
}
