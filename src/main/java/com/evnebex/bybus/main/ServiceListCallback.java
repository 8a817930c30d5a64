/*
 * Handles the reply to the "itravel-appServiceList" request that ServiceListLoader sends. If the
 * reply's hash equals the hash the loader sent, the data is read from the local SQL cache instead
 * of the reply body. Either way, the service list is scanned for "bus" entries and two AppFlags
 * values are set from what is found. Error results are only shown as a toast.
 */
package com.evnebex.bybus.main;

import android.content.Context;

import com.evnebex.bybus.common.AppFlags;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;
import com.evnebex.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceListCallback extends BaseStore {
    
    /**
     * cacheHash is the hash of the cached copy, worked out before the request was sent.
     * requestBody is that copy's cache key.
     */
    private final String cacheHash;
    private final SqlCache sqlCache;
    private final String requestBody;

    ServiceListCallback(Context context, boolean showLoadingDialog,
            String hash, SqlCache cache, String body){
        super(context, showLoadingDialog);
        this.cacheHash = hash;
        this.sqlCache = cache;
        this.requestBody = body;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((ApiResponse) o);
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(ApiResponse apiResponse) {
        Map map = (Map)apiResponse.getBody();
        // A matching hash means nothing changed, so the cached row's "json_data" JSON is parsed
        // into a new map. get(0) is read directly, so at least one cached row must exist for the
        // key. If parsing fails, the map stays empty and both flags end up false.
        if(cacheHash.equals(apiResponse.getHash())) {
            UserApp.logDebug("没有数据变更");
            Map result = (Map) sqlCache.query("itravel-appServiceList", requestBody).get(0);
            map = new HashMap();
            JsonMapParser jsonmapparser = new JsonMapParser();
            try {
                jsonmapparser.parse(new JSONObject(result.get("json_data").toString()), map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UserApp.logDebug("数据变更");
        }
        boolean nightBus = false;
        boolean offLLineBus = false;
        final String CONST_SERVICE_CODE = "service_code";
        final String CONST_SERVICE_NAME = "service_name";
        // Both flags start false and are always written, so a missing or empty serviceList turns
        // both off. For a "bus" entry, the name "合作方公交" sets nightMode and "实时公交" sets
        // offlineMode. For example, a single bus entry named 实时公交 gives nightMode false and
        // offlineMode true.
        List<Map<String,String>> serviceList = (List<Map<String,String>>)map.get("serviceList");
        if(serviceList != null && serviceList.size() > 0 ) {
            for(Map<String,String> dataMap : serviceList){
                if("bus".equals(dataMap.get(CONST_SERVICE_CODE))) {
                    if("合作方公交".equals(dataMap.get(CONST_SERVICE_NAME))) {
                        nightBus = true;
                    }else if("实时公交".equals(dataMap.get(CONST_SERVICE_NAME))) {
                        offLLineBus = true;
                    }
                }
            }
        }
        AppFlags.nightMode = nightBus;
        AppFlags.offlineMode = offLLineBus;
    }

    @Override
    public void onResult(String s, final String msg) {
        // Any result passed here is shown to the user as a toast of msg.
        ToastUtil.show(getContext(), msg);
    }

}
