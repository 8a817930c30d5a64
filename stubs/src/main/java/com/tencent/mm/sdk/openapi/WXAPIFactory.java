package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not installed: sendReq sends nothing and answers
 * false. handleIntent hands the handler the answer the intent carries (extras "_wxapi_command_type":
 * 1 sign-in or 2 share, default 2; "_wxapi_baseresp_errcode", default ERR_USER_CANCEL;
 * "_wxapi_sendauth_resp_token" the sign-in code), so a test's intent says how WeChat answered.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				return false;
			}

			// This always calls onResp and returns true, even for an intent with none of these
			// extras, which gives a share answer with ERR_USER_CANCEL. The SDK instead returns
			// false for an intent that carries no WeChat response.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp;
				if (intent.getIntExtra("_wxapi_command_type", 2) == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
					resp = auth;
				} else {
					resp = new BaseResp() {
						public int getType() {
							return 2;
						}
					};
				}
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
