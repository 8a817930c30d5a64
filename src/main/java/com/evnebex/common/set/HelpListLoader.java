/*
 * Starts the help list request. It builds the request from the app's base URL and credentials,
 * looks up the cached hash for the same request data and sends it as a parameter, then hands the
 * result to HelpListCallback, which fills helpList and opens the help screen.
 */
package com.evnebex.common.set;

import android.app.Activity;

import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class HelpListLoader {
    public Activity activity;
    boolean keepActivity = false;
    List helpList = new ArrayList();
    SqlCache cache = new SqlCache();

    public HelpListLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadHelpList() {
        ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(),
                "queryJackarooHelpList", UserApp.getInstance().appKey, UserApp.getInstance().appSecret,
                UserApp.getInstance().deviceId);
        request.setShowProgress(false);
        String requestData = ApiClient.getUrlData(request);
        String sql1 = cache.getHash("queryJackarooHelpList", requestData);
        request.addParam("hash", sql1);
        ApiClient.send(request, new HelpListCallback(this, activity, sql1, requestData));
    }
}
