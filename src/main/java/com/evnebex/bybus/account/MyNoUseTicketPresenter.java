/*
 * Presenter for the unused-ticket list that arrives through the launching intent. init sizes five
 * parallel per-ticket arrays to that list, clears the orderIsChange1 flag and binds the back and
 * share buttons before showing the list. editMode switches between plain display and a checkable
 * list, and the share listeners read the arrays and selected strings held here to build shareText.
 * refreshTickets queries the server again only when the flag reads true, and
 * MyNoUseTicketQueryCallback refills ticketList.
 */
package com.evnebex.bybus.account;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNoUseTicketPresenter {
	MyNoUseTicketActivity activity;
	/**
	 * Read from the intent in bindViews; refreshTickets passes a fixed "0" to queryTickets rather
	 * than this value.
	 */
	protected String timeStatus;
	// 车票集合
	List ticketList = new ArrayList();
	// 车票组
	Map ticketMap = new HashMap();
	// 分享（短信）标示
	protected boolean editMode = false;
	// 分享车票和集合
	protected String[] ticketNos;// 用户所有车票编号数组
	protected String[] ticketRoutes;// 用户所有车票线路数组
	protected String[] ticketTimes;// 用户所有车票乘车时间数组
	protected String[] ticketStations;// 用户所有车票上下车站数组
	protected String[] ticketPrices;// 用户所有车票金额数组
	/**
	 * Replaced with a new instance on every setTickets call instead of being updated.
	 */
	MyNoUseTicketAdapter adapter;
	// 用户选中的车票编号、
	String selectedNos = "";
	String selectedRoutes = "";
	String selectedTimes = "";
	String selectedStations = "";
	String selectedPrices = "";
	/**
	 * Final text handed to SMS or WeChat. The share click listener builds it, and the choice
	 * listener reads it.
	 */
	protected String shareText = "";

	public void init(MyNoUseTicketActivity activity) {
		this.activity = activity;
		// The extra must be present, because the array sizing below dereferences the list right
		// away.
		ticketList = (List) this.activity.getIntent().getSerializableExtra("ticketList");
		// Each array gets one slot per ticket in the initial list, and index i in every array
		// refers to the same ticket.
		ticketNos = new String[ticketList.size()];
		ticketRoutes = new String[ticketList.size()];
		ticketTimes = new String[ticketList.size()];
		ticketStations = new String[ticketList.size()];
		ticketPrices = new String[ticketList.size()];

		// Resetting the flag means refreshTickets only queries after the flag is set to true
		// again.
		UserApp.getInstance().putCityInfo("orderIsChange1", "false");
		bindViews();
	}

	private void bindViews() {
		timeStatus = activity.getIntent().getStringExtra("timeStatus");

		activity.backButton.setOnClickListener(new MyNoUseTicketBackClickListener(this));

		// 分享按钮点击事件
		activity.editButton.setOnClickListener(new MyNoUseTicketShareClickListener(this));
		setTickets(ticketList, false);
	}

	/**
	 * Wraps the text in a WeChat text message and sends it through the given API. timeline true
	 * targets the timeline scene and false a chat session, and the SDK's sendReq result is
	 * returned.
	 */
	final boolean shareToWeChat(IWXAPI api, String text, boolean timeline) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// With a null type, the transaction id is just the current millisecond timestamp.
		req.transaction = buildTransaction(null);
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}

	private String buildTransaction(String type) {
		// Example: type "text" at time 1234 gives "text1234", while a null type gives "1234".
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * The isCheck value is fixed in a fresh adapter, so changing the list between checkable and
	 * plain always means calling this method again.
	 */
	public void setTickets(List tickets, boolean isCheck) {
		adapter = new MyNoUseTicketAdapter(activity, tickets, isCheck);
		activity.ticketList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void queryTickets(String timeStatus) {
		BaseStore store = new MyNoUseTicketQueryCallback(this, activity);
		// The request carries the base URL, app key, secret and device id from UserApp, plus the
		// status filter added below.
		ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryTicket", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		apiRequest.addParam("ticket_status", timeStatus);
		
		// The reply is handled by the MyNoUseTicketQueryCallback created above, which updates this
		// presenter.
		ApiClient.send(apiRequest, store);
	}

	public void refreshTickets() {
		// The null check comes first because the flag may be unset; only the exact string "true"
		// triggers a reload.
		if (UserApp.getInstance().getCityInfo("orderIsChange1") != null && UserApp.getInstance().getCityInfo("orderIsChange1").equals("true")) {
			if (null != ticketList) {
				ticketList.clear();
				ticketList = new ArrayList();
			}
			// 请求接口查询此状态下的车票信息
			queryTickets("0");
			// The flag is reset right after the request is sent, not when the reply arrives.
			UserApp.getInstance().putCityInfo("orderIsChange1", "false");
		}
	}
}
