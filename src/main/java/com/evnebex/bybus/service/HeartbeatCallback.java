/*
 * Receives the result of the heartbeat login check and records it in UserApp. A successful
 * response marks the user logged in, and result code "C111" marks them logged out.
 */
package com.evnebex.bybus.service;

import android.content.Context;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;

class HeartbeatCallback extends BaseStore {
    final BasicService service;

    HeartbeatCallback(BasicService basicService, Context context, boolean showDialog) {
        super(context, showDialog);
        this.service = basicService;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }

    public void handleResponse(ApiResponse response) {
        MyApp.logMessage("心跳检测 返回数据咯");
        UserApp.getInstance().setLoginStatus(true);
    }

    @Override
    public void onResult(String resultCode, String msg) {
        MyApp.logMessage("心跳检测 返回数据咯");
        if ("C111".equals(resultCode)) {
            UserApp.getInstance().setLoginStatus(false);
        }
    }
}
