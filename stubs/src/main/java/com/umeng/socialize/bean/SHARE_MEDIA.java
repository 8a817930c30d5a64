package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's SHARE_MEDIA: the platforms a share board can offer. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, DOUBAN, RENREN, SMS, EMAIL
}
