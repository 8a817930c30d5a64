package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseResp: WeChat's answer (getType 1 sign-in, 2 share) and its error code. */
public abstract class BaseResp {
	/**
	 * Only three of the SDK's codes are declared here. Its other codes, such as ERR_COMM and
	 * ERR_SENT_FAILED, are absent, so code that names them does not compile against this stub.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}
