package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the Tencent open SDK's UserInfo: the QQ profile request. QQ is not installed here, so
 * no profile comes back and the listener is told the call was cancelled.
 */
public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onCancel();
	}
}
