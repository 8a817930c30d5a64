/*
 * Sends a create-favorite request for a bus line. addFavorite builds an ApiRequest for
 * CreateBusFavoriteService with the app's credentials, area id, name, line info and the user's
 * mobile number. It hands the request to ApiClient along with a FavoriteCallback, which reports
 * the outcome on the stored activity.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

public class BusFavoriteHelper {

	Activity activity;
	
	public BusFavoriteHelper(Activity activity) {
		this.activity = activity;
	}

	public void addFavorite(String areaId, final String name, String val) {
		FavoriteCallback callback = new FavoriteCallback(this, activity, false, name);
		ApiRequest request = new ApiRequest(UserApp.getInstance()
				.getBaseUrl(), "CreateBusFavoriteService",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.addParam("area_id", areaId);
		request.addParam("name", name);
		request.addParam("line_info", val);
		request.addParam("mobile", UserApp.getInstance().getMobile());
		ApiClient.execute(request, callback);
	}
}
