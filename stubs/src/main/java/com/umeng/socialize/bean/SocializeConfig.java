package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's SocializeConfig: the platforms the share board offers. */
public class SocializeConfig {
	public SHARE_MEDIA[] platforms = {};

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}
}
