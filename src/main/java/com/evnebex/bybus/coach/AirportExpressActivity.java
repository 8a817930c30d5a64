/*
 * Order form for one coach trip. onCreate copies the trip details from the launching intent and
 * takes the first entry of tickInfoList as the default ticket type and price; initViews then fills
 * in the texts and attaches click listeners. The shown price is that type's favourable_price, and
 * the total adds servicePrice, rounded to a whole number. showTicketTypeDialog lists every type by
 * name in a dialog, and submitOrder posts the section, ticket count, type and notice phone to the
 * order service, passing the reply to CreateOrderCallback.
 */
package com.evnebex.bybus.coach;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class AirportExpressActivity extends BaseActivity {
	private String startCity;
	private String endCity;
	private String startStation;
	private String endStation;
	private String startTime;
	private String startDate;
	String ticketTypeId;
	String tujing;
	String userPhone;
	private String sysDate;
	String lockTime;
	private String typeName;
	String ticketNumText;
	float extraFee;
	String favourablePrice;
	String servicePrice;
	ArrayList tickInfoList = new ArrayList();
	private String surplusTicket;
	private String sectionId;
	protected RelativeLayout ticketTypeLayout;
	protected ListView typeListView;
	private ImageButton backButton;
	protected TextView routeText;
	protected TextView dateText;
	TextView priceText;
	private TextView ticketCountText;
	TextView totalPriceText;
	Button decreaseButton;
	Button increaseButton;
	private TextView tujingText;
	protected TextView typeText;
	TextView noticeText;
	private Button submitButton;
	
	EditText mobileEdit;
	/**
	 * Starts at 1 and is set to 0 in onCreate when the ticket_num extra is 0.
	 */
	int hasTicket = 1;
	/**
	 * Number of tickets that submitOrder sends as ticket_num; starts at 1.
	 */
	int buyCount = 1;
	int typeSelected = 1;
	boolean canBuy = true;

	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_airport_express);
		this.startCity = getIntent().getStringExtra("startCity");
		this.endCity = getIntent().getStringExtra("endCity");
		this.startStation = getIntent().getStringExtra("startSta");
		this.endStation = getIntent().getStringExtra("endSta");
		this.startTime = getIntent().getStringExtra("startTime");
		this.startDate = getIntent().getStringExtra("startDate");
		this.servicePrice = getIntent().getStringExtra("servicePrice");
		this.tujing = getIntent().getStringExtra("tujing");
		this.ticketTypeId = getIntent().getStringExtra("ticketTypeId");
		this.sectionId = getIntent().getStringExtra("sectionId");
		this.sysDate = getIntent().getStringExtra("sysDate");
		this.lockTime = getIntent().getStringExtra("lockTime");
		this.surplusTicket = getIntent().getStringExtra("surplusTicket");
		this.ticketNumText = getIntent().getStringExtra("ticket_num");
		this.typeName = getIntent().getStringExtra("typeName");
		
		// tickInfoList must be non-empty, and its first entry must hold favourable_price,
		// ticket_type_id and type_name, or the toString calls below throw.
		this.tickInfoList = (ArrayList) getIntent().getSerializableExtra(
				"tickInfoList");
		
		this.favourablePrice = ((Map) this.tickInfoList.get(0)).get(
				"favourable_price").toString();
		// Replaces the ticketTypeId extra read above, so submitOrder sends the first listed type
		// until something changes the field.
		this.ticketTypeId = ((Map) this.tickInfoList.get(0)).get(
				"ticket_type_id").toString();
		
		// ticket_num must be a numeric string; null or any other text makes Integer.valueOf throw
		// NumberFormatException.
		if(Integer.valueOf(this.ticketNumText) == 0)
			this.hasTicket = 0;
		this.userPhone = UserApp.getInstance().getMobile();
		this.initViews();
	}

	@SuppressWarnings("unchecked")
	private void initViews() {
		routeText = (TextView) findViewById(R.id.textview_route_info);
		this.dateText = (TextView) findViewById(R.id.textview_bus_run_date);
		this.priceText = (TextView) findViewById(R.id.textview_ticket_price);
		this.ticketCountText = (TextView) findViewById(R.id.textview_ticket_num);
		this.totalPriceText = (TextView) findViewById(R.id.textview_ticket_total_price);
		this.backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		this.ticketTypeLayout = (RelativeLayout) findViewById(R.id.layout_bus_select_ticket_type);
		this.decreaseButton = (Button) findViewById(R.id.button_ticket_sub);
		this.increaseButton = (Button) findViewById(R.id.button_ticket_add);
		this.tujingText = (TextView) findViewById(R.id.textview_passby);
		this.typeText = (TextView) findViewById(R.id.textview_ticket_type);
		this.noticeText = (TextView) findViewById(R.id.textview_ticket_servicenotice);
		this.mobileEdit = (EditText) findViewById(R.id.editview_mobile_num);
		this.submitButton = (Button) findViewById(R.id.button_ticket_pay);

		this.routeText.setText(this.startCity + this.startStation + "-"
				+ this.endCity + this.endStation);
		if (this.startDate != null && this.startTime != null)
			this.dateText.setText(this.startDate + " " + this.startTime);
		else
			this.dateText.setText("");
		// ticket_num is shown as the most tickets one order may take.
		this.ticketCountText.setText("【一次最多购买" + this.ticketNumText + "张】");
		this.priceText.setText(this.favourablePrice + "元");
		this.tujingText.setText(this.tujing);
		this.typeText
				.setText(((Map<String, Object>) this.tickInfoList.get(0)).get(
						"type_name").toString());
		// Both prices must parse as floats. Pattern ##0 keeps no decimals and DecimalFormat rounds
		// half to even: 45.5 + 3.0 = 48.5 shows 48, while 45.6 + 3.0 shows 49.
		float tPrice = Float.valueOf(this.favourablePrice)
				+ Float.valueOf(this.servicePrice);
		DecimalFormat df = new DecimalFormat("##0");
		this.totalPriceText.setText(df.format(tPrice));
		this.mobileEdit.setText(this.userPhone);
        this.backButton.setOnClickListener(new ExpressBackClickListener(this));
        this.ticketTypeLayout.setOnClickListener(new TicketTypeClickListener(this));
        this.decreaseButton.setBackgroundResource(R.drawable.sub);
        this.increaseButton.setBackgroundResource(R.drawable.add1);
        this.decreaseButton.setOnClickListener(new TicketSubClickListener(this));
        this.increaseButton.setOnClickListener(new TicketAddClickListener(this));
        this.submitButton.setOnClickListener(new PayClickListener(this));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void showTicketTypeDialog(ArrayList arrayMap) {
		View getView = getLayoutInflater().inflate(
				R.layout.dialog_select_ticket_type, null);
		this.typeListView = (ListView) getView.findViewById(R.id.listview_type);
		Dialog dialog = null;
		dialog = new Dialog(this, R.style.mDialog);
		dialog.setContentView(getView);
		
		ImageButton cancelBt = (ImageButton) getView
				.findViewById(R.id.imagebutton_select_ticket_cancel);
		TextView textView = (TextView) getView.findViewById(R.id.text_title);
		textView.setText("请选择票型");
		cancelBt.setOnClickListener(new TypeDialogCancelListener(this, dialog));
		SimpleAdapter adapter = new SimpleAdapter(this, arrayMap,
				R.layout.item_dialog_type_list, new String[] { "type_name" },
				new int[] { R.id.text_name });
		this.typeListView.setAdapter(adapter);
		dialog.show();
		this.typeListView.setOnItemClickListener(new TypeItemClickListener(this, dialog));
	}

	/**
	 * The phone sent is the userPhone field filled from UserApp in onCreate. sysDate must hold at
	 * least ten characters, and only the first ten go into date; a shorter value throws
	 * StringIndexOutOfBoundsException.
	 */
	final void submitOrder() {
		ApiRequest req = new ApiRequest(UserApp.getInstance().getBaseUrl(),
				"CoachCreateOrderService", UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		req.addParam("section_id", this.sectionId);
		req.addParam("ticket_num", Integer.valueOf(this.buyCount));
		req.addParam("ticket_type_id", this.ticketTypeId);
		req.addParam("notice_mobiles", this.userPhone);
		req.addParam("date", this.sysDate.substring(0, 10));

		
		ApiClient.send(req, new CreateOrderCallback(this, this, "正在获取支付信息"));
	}
}
