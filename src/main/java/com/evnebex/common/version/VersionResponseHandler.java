/*
 * Receives the checkVersion response and pushes its data into the shared VersionChecker. A
 * successful response stores the new and minimum versions on the checker and in app storage,
 * builds the update message, and passes it to the listener's onFail. onResult calls the listener's
 * onFinish. The listener decides what the user sees.
 */
package com.evnebex.common.version;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonUtils;

import java.util.Map;

class VersionResponseHandler extends BaseStore {

    final VersionChecker versionChecker;

    VersionResponseHandler(VersionChecker versionChecker, Context context, boolean processBar, String loadMsg) {
        super(context, processBar, loadMsg);
        this.versionChecker = versionChecker;
    }

    @Override
    public void onSuccess(Object response) {
        ApiResponse apiResult = (ApiResponse) response;
        handleResponse(apiResult);
    }

    public void handleResponse(ApiResponse apiResult) {
        Map<String, Object> body = (Map<String, Object>) apiResult.getBody();
        // Expects body.version to be a map holding new_version, min_version, description and
        // market_url.
        Map<String, Object> versionJson = (Map<String, Object>) body.get("version");

        versionChecker.newVersion = JsonUtils.asString(versionJson.get("new_version"));
        versionChecker.minVersion = JsonUtils.asString(versionJson.get("min_version"));
        UserApp.getInstance().putCityInfo("NEWEST_VERSION", versionChecker.newVersion);
        // The saved MIN_VERSION is read back by the next requestVersionCheck as its starting
        // minimum.
        UserApp.getInstance().setAppParam("MIN_VERSION", versionChecker.minVersion);
        // Making this non-null is what lets showUpdateDialog show the dialog instead of only
        // refreshing the flag.
        versionChecker.updateMessage = ""
                + versionChecker.currentVersion + "" + versionChecker.newVersion + "\n\n" + JsonUtils.asString(versionJson.get("description"));
        VersionChecker.marketUrl = JsonUtils.asString(versionJson.get("market_url"));
        if (versionChecker.listener != null) {
            versionChecker.listener.onFail(versionChecker.updateMessage);
        }
    }

    @Override
    public void onResult(String result, String msg) {
        if (versionChecker.listener != null) {
            versionChecker.listener.onFinish();
        }
    }


}
