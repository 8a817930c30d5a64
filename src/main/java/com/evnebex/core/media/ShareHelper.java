/*
 * Sets up and opens the Umeng social share panel, and sends plain text to WeChat through its SDK.
 * share registers SMS, email, WeChat and QQ handlers, loads the same title, text, image and link
 * into each platform's content, picks the panel's platform list and opens it. registerWx creates
 * and registers wxApi, which callers can pass to sendText. The four-argument constructor supplies
 * the credentials these steps use, while the no-argument one leaves them null.
 */
package com.evnebex.core.media;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

	private Context context;
	/**
	 * Read by registerWx and the handler setup. The QQ pair also decides whether QQ and QZone
	 * appear in the panel.
	 */
	private String wxAppId, wxAppSecret, qqAppId, qqAppKey;
	private UMSocialService socialService;
	public IWXAPI wxApi;

	public ShareHelper(Context context, String wxAppId, String wxAppSecret,
			String qqAppId, String qqAppKey) {
		super();
		socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);

		this.context = context;
		this.wxAppId = wxAppId;
		this.wxAppSecret = wxAppSecret;
		this.qqAppId = qqAppId;
		this.qqAppKey = qqAppKey;
	}

	public ShareHelper() {
		super();
		socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
	}

	/**
	 * Uses context and wxAppId from the credentialed constructor, and wxApi stays null until this
	 * runs.
	 */
	public void registerWx(boolean supportTimeline) {

		wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
		// 将应用的appId注册到微信
		wxApi.registerApp(wxAppId);

	}

	public boolean sendText(IWXAPI api, String content, boolean toCircle) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = content;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// With null, the id is the current time in milliseconds as a string.
		req.transaction = buildTransaction(null); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// true targets the timeline scene, and false targets a chat session.
		req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		return api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// For example, type text gives text followed by the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	public void share(Activity activity, String title, String content,
			String image, String url) {

		// Handlers are registered before content is set and before the platform list, and the list
		// set below comes after the ones set inside addSocialHandlers.
		addSocialHandlers(activity);
		setShareContents(activity, title, content, image, url);

		// QQ and QZone are offered only when both the QQ id and key are non-empty. The other eight
		// platforms are listed in both branches.
		if(qqAppId != null && qqAppId.length() > 0
				&& qqAppKey != null && qqAppKey.length() > 0)
		socialService
				.getConfig()
				.setPlatforms(
						SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SINA,
						SHARE_MEDIA.TENCENT,
						SHARE_MEDIA.DOUBAN,
						SHARE_MEDIA.RENREN,
						SHARE_MEDIA.SMS,
						SHARE_MEDIA.EMAIL);
		else
			socialService
			.getConfig()
			.setPlatforms(
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.SINA,
					SHARE_MEDIA.TENCENT,
					SHARE_MEDIA.DOUBAN,
					SHARE_MEDIA.RENREN,
					SHARE_MEDIA.SMS,
					SHARE_MEDIA.EMAIL);

		socialService.openShare(activity, false);
	}

	private void addSocialHandlers(Activity activity) {

		// renren
		socialService.getConfig().setPlatforms(SHARE_MEDIA.RENREN);

		// douban
		socialService.getConfig().setPlatforms(SHARE_MEDIA.DOUBAN);

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();

		addWeixinHandlers(activity);

		// QQ handlers are added whatever the credentials are. Only the panel list in share depends
		// on them.
		addQqHandlers(activity);

	}

	private void addWeixinHandlers(Activity activity) {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId, wxAppSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,
				wxAppId, wxAppSecret);
		// A second handler with the same credentials is flagged for the circle, so plain WeChat
		// and the circle are registered separately.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	private void addQqHandlers(Activity activity) {
		// 添加QQ,QZone平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				qqAppId, qqAppKey);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				activity, qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();

	}

	private void setShareContents(Activity activity, String title, String content,
			String image, String url) {
		// 设置分享内容
		socialService
				.setShareContent(content);

		UMImage umImage = null;

		// 设置分享图片
		if (image.indexOf("http") > -1)
			umImage = new UMImage(activity, image);
		else
			umImage = new UMImage(activity, Integer.parseInt(image));

		// One UMImage instance is shared by the generic media and by all four platform contents
		// below.
		socialService.setShareMedia(umImage);

		// 设置微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(umImage);
		socialService.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(url);
		socialService.setShareMedia(circleMedia);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(umImage);
		qqShareContent.setTargetUrl(url);
		socialService.setShareMedia(qqShareContent);

		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareImage(umImage);
		socialService.setShareMedia(qzone);
	}

}
