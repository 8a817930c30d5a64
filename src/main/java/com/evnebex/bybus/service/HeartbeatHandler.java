/*
 * Handles heartbeat messages on the handler's thread. When the stored flag says the login state
 * may have changed, it sends a login check for the user's mobile number.
 */
package com.evnebex.bybus.service;

import android.os.Handler;
import android.os.Message;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

class HeartbeatHandler extends Handler {
    final BasicService service;

    HeartbeatHandler(BasicService basicService) {
        this.service = basicService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Same value as BasicService.heartbeatWhat and the what that HeartbeatTask sets.
            case 10:
                // The request goes out only when the city info entry "lastLoginStatMayChanged"
                // equals "1". A missing or any other value skips it.
                if ("1".equals(UserApp.getInstance().getCityInfo("lastLoginStatMayChanged"))) {
                    MyApp.logMessage("心跳检测 用户登录了");
                    ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "member_is_login", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
                    request.addParam("mobile", UserApp.getInstance().getMobile());
                    ApiClient.send(request, this.service.heartbeatCallback);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
