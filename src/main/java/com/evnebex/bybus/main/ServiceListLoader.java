/*
 * Starts the request for the list of services in the current city. Timestamping is turned off
 * before the request body is taken, and that body is the key for both the hash lookup and the
 * callback's cache read. The hash of the cached copy is then sent with the request and handed to
 * ServiceListCallback together with the cache and key.
 */
package com.evnebex.bybus.main;

import android.content.Context;

import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

public class ServiceListLoader{
    
    public static void loadServiceList(Context context) {
            
        SqlCache sqlCache = new SqlCache();
        ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(),
                "itravel-appServiceList",UserApp.getInstance().appKey, 
                UserApp.getInstance().secretKey,
                UserApp.getInstance().deviceId);
        request.setTimestamped(false);
        request.addParam("area_id", UserApp.getInstance().getCityId());
        String requestBody = ApiClient.getUrlData(request);
        String hash = sqlCache.getHash("itravel-appServiceList", requestBody);
        // The hash is added after requestBody was captured, so the cache key never includes the
        // hash.
        request.addParam("hash", hash); 
        ServiceListCallback serviceListCallback = new ServiceListCallback(context, false, hash, sqlCache, requestBody);
        ApiClient.execute(request, serviceListCallback);

    }
}
