/*
 * Network callback for the help list request. When the response hash matches the hash the loader
 * sent, the list is read from the local SQL cache and parsed from JSON; otherwise it is read from
 * the response body. In both paths non-null entries replace the loader's helpList, and a non-empty
 * result opens HelpActivity with the list as a serializable extra. An empty result toasts and may
 * finish the calling activity.
 */
package com.evnebex.common.set;

import android.content.Context;
import android.os.Bundle;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;
import com.evnebex.core.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HelpListCallback extends BaseStore {
    final HelpListLoader loader;

    /**
     * hash is the cache hash sent with the request and requestData is the encoded request used as
     * the cache key; HelpListLoader supplies both.
     */
    private final String hash;
    private final String requestData;

    HelpListCallback(HelpListLoader loader, Context context, String hash, String requestData) {
        super(context);
        this.loader = loader;
        this.hash = hash;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(Object entity) {
        handleHelpResult((ApiResponse) entity);
    }

    @Override
    public void onResult(String code, String msg) {
        ToastUtil.show(loader.activity, msg);
    }

    public void handleHelpResult(ApiResponse response) {
        Map<String, Object> body = (Map<String, Object>) response.getBody();
        // Matching hashes take the cache path even when a body is present, while a mismatch with a
        // null body does nothing at all.
        if (hash.equals(response.getHash())) {
            // Takes the first cached row stored for this request; its json_data column holds the
            // JSON text.
            Map<String, Object> result = (Map<String, Object>) loader.cache
                    .query("queryJackarooHelpList", requestData).get(0);
            Map<String, Object> resp = new HashMap<String, Object>();
            JsonMapParser parser = new JsonMapParser();// 请求数据转换
            try {
                // A parse failure is ignored and leaves resp empty, which falls through to the
                // no-data branch.
                parser.parse(new JSONObject(result.get("json_data").toString()), resp);
            } catch (JSONException e) {
            }
            if (resp.get("jackaroohelpList") != null
                    && ((List) resp.get("jackaroohelpList")).size() > 0) {
                List<Object> list = (List<Object>) resp.get("jackaroohelpList");
                loader.helpList.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> map = (Map<String, Object>) list.get(i);
                    // Null entries are skipped, so a list made only of nulls ends in the
                    // no-results toast instead of opening the help screen.
                    if (map != null) {
                        loader.helpList.add(map);
                    }
                }
                if (loader.helpList.size() != 0) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("helpList", (Serializable) loader.helpList);
                    UserApp.startActivityDirect(loader.activity, HelpActivity.class, false, extras);
                } else {
                    ToastUtil.show(loader.activity, "暂无查询结果！");
                }
            } else {
                ToastUtil.show(loader.activity, "暂无数据！");
                // The calling activity is closed unless keepActivity is set; the loader starts it
                // as false.
                if (!loader.keepActivity)
                    loader.activity.finish();
            }

        } else if (body != null) {
            // Same handling as the cache path, but read straight from the response body.
            if (body.get("jackaroohelpList") != null
                    && ((List) body.get("jackaroohelpList")).size() > 0) {
                List<Object> list = (List<Object>) body.get("jackaroohelpList");
                loader.helpList.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> map = (Map<String, Object>) list.get(i);
                    if (map != null) {
                        loader.helpList.add(map);
                    }
                }
                if (loader.helpList.size() != 0) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("helpList", (Serializable) loader.helpList);
                    UserApp.startActivityDirect(loader.activity, HelpActivity.class, false, extras);
                } else {
                    ToastUtil.show(loader.activity, "暂无查询结果！");
                }
            } else {
                ToastUtil.show(loader.activity, "暂无数据！");
                if (!loader.keepActivity)
                    loader.activity.finish();
            }
        }
    }
}
