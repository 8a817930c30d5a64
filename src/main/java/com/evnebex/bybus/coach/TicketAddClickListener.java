/*
 * showTotal is shared with TicketSubClickListener and TypeItemClickListener, so every count or
 * type change refreshes the totals the same way.
 */
package com.evnebex.bybus.coach;

import android.view.View;

import com.evnebex.core.utils.ToastUtil;

import java.text.DecimalFormat;

/** One ticket more, up to ticket_num. */
class TicketAddClickListener implements View.OnClickListener {
	final AirportExpressActivity activity;

	TicketAddClickListener(AirportExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// ticketNumText is parsed on every click, so a non-numeric value throws
		// NumberFormatException.
		if (activity.buyCount < Integer.valueOf(activity.ticketNumText)) {
			activity.buyCount++;
			showTotal(activity);
		} else {
			ToastUtil.show(activity, "一次最多购买" + activity.ticketNumText + "张");
		}
	}

	/** (price + service fee) × count, as on the screen's first total; the count and fee below it. */
	static void showTotal(AirportExpressActivity activity) {
		DecimalFormat df = new DecimalFormat("##0");
		// Example: price 50, fee 5 and count 2 give extraFee 10, total 110 and the notice
		// 共2张，含服务费10元.
		activity.extraFee = Float.valueOf(activity.servicePrice) * activity.buyCount;
		// The total shows no decimals; 12.5 displays as 12 under DecimalFormat's half-even
		// rounding.
		activity.totalPriceText.setText(df.format((Float.valueOf(activity.favourablePrice)
				+ Float.valueOf(activity.servicePrice)) * activity.buyCount));
		activity.noticeText.setText("共" + activity.buyCount + "张，含服务费" + new DecimalFormat("##0.##").format(activity.extraFee) + "元");
	}
}
