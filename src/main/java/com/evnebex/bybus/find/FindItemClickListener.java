/*
 * Opens ServiceWebView for a tapped advert, whose Map comes straight from the strip adapter's
 * data.
 */
package com.evnebex.bybus.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnebex.core.user.UserApp;

import java.util.Map;

/** A tapped advert opens its page ("url") under its title. */
class FindItemClickListener implements AdapterView.OnItemClickListener {
	final FindController controller;

	FindItemClickListener(FindController controller) {
		this.controller = controller;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map ad = (Map) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// The casts need "title" and "url" to be strings or absent; a missing key puts null into
		// the bundle.
		bundle.putString("title", (String) ad.get("title"));
		bundle.putString("url", (String) ad.get("url"));
		UserApp.startActivity(controller.activity, ServiceWebView.class, false, bundle);
	}
}
