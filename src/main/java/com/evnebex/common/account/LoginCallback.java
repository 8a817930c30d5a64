/*
 * Receives the result of a login request: on success it records the local login way in app
 * parameters and passes the entered credentials plus the returned user map to the login screen; on
 * an error result it shows the server message as a toast.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

class LoginCallback extends BaseStore {

    /**
     * Login screen that gets the outcome; the mobile and password kept below are the values
     * submitted.
     */
    final LoginActivity activity;
    /**
     * 用户名
     */
    private final String mobile;

    /**
     * 密码
     */
    private final String password;

    LoginCallback(LoginActivity activity, Context context, String msg, String mobile, String password) {
        super(context, msg);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onSuccess(Object object) {
        // The response object is assumed to be an ApiResponse; any other type makes this cast
        // throw.
        this.onLoginSuccess((ApiResponse) object);
    }

    public void onLoginSuccess(ApiResponse resp) {

        // The body is read as a map of user fields and handed on unchanged.
        Map userInfo = (Map) resp.getBody();
        // The login way is stored before the activity is told, so code it runs can already read
        // it.
        UserApp.getInstance().setAppParam(LoginWayConstants.loginWayKey, (String) LoginWayConstants
                .loginWayNames.get("local"));
        this.activity.onLoginResult(this.mobile, this.password, userInfo);

    }

    @Override
    public void onResult(String code, String message) {
        // Only the message is shown; the code is not checked here.
        ToastUtil.show(this.getContext(), message);
    }


}
