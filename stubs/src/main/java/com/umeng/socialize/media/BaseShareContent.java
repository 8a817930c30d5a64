package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's BaseShareContent: one platform's text, title, link and image. */
public abstract class BaseShareContent implements UMediaObject {
	public String content, title, targetUrl;
	public UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
