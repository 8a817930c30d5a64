/*
 * Starts the request for a member's message list. It builds a member_messageList ApiRequest with
 * appKey, appSecret and deviceId from UserApp, the mobile number, fixed flags and the current city
 * id. It sends the request with a MessageLoadCallback that writes the result back into
 * messageList.
 */
package com.evnebex.common.account;

import android.app.Activity;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class MessageLoader {
    List messageList = new ArrayList();

    public void loadMessages(Activity activity, String mobile) {
        MessageLoadCallback messageLoadCallback = new MessageLoadCallback(this, activity, true, activity);
        ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), "member_messageList", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
        apiRequest.addParam("mobile", mobile);
        apiRequest.addParam("result_type", "0");
        apiRequest.addParam("newV", "1");
        apiRequest.addParam("area_id", UserApp.getInstance().getCityId());
        ApiClient.send(apiRequest, messageLoadCallback);
    }
}
