package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's SendAuth: the answer to a WeChat sign-in. */
public final class SendAuth {
	public static class Resp extends BaseResp {
		public String code;

		public int getType() {
			return 1;
		}
	}
}
