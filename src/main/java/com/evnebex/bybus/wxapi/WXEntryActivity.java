/*
 * Receives callbacks from the WeChat SDK for login and share requests. onCreate passes the
 * launching intent to the app's wxApi with this activity as handler, and the SDK then calls onReq
 * or onResp. A response of type 1 is treated as a login: its result and code are left in
 * LoginState's static fields for other code to read. Any other response is treated as a share
 * result: it sets AppFlags.debugEnabled and may show a toast. Both paths finish the activity.
 */
package com.evnebex.bybus.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evnebex.bybus.account.LoginState;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.user.UserApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   
	    MyApp.initApp().shareManager.wxApi.handleIntent(getIntent(), this);
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String text = null;

        // 登录回调
        if (baseResp.getType() == 1) {
	        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            if (authResp.errCode == 0) {
                UserApp.logDebug(authResp.errCode + "");
                LoginState.loginResult = true;
                // On success, the authorization code from the response is stored for the login
                // code to use.
                LoginState.pendingAccount = authResp.code;

            } else {
                LoginState.loginResult = false;
                LoginState.pendingAccount = "";

            }
            // Login responses return here, so they never reach the share toast below.
            finish();

            return;
        }

        UserApp.logDebug(baseResp.errCode + "");

        // Only ERR_USER_CANCEL leaves text null; ERR_OK sets the success message, and every other
        // code, known or not, sets an empty string.
        switch (baseResp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            text = "微信分享成功！";
            AppFlags.debugEnabled = true;
            break;

        case BaseResp.ErrCode.ERR_USER_CANCEL:
            AppFlags.debugEnabled = false;
            break;

        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            text = "";
            AppFlags.debugEnabled = false;
            break;

        default:
            text = "";
            AppFlags.debugEnabled = false;
            break;
        }

        // Any non-null text is shown, including the empty string, so only a cancel shows no toast.
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        finish();

    }
	
	
}
