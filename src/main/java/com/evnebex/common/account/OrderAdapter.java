/*
 * Binds a list of order maps to list rows, recycling rows through OrderViewHolder tags. Each row
 * shows "start_station-arrive_station", the raw start_time and a label chosen from order_status.
 * Clicking a row hands its map to MyOrderActivity.onOrdersLoaded through an
 * OrderItemClickListener.
 */
package com.evnebex.common.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {
    MyOrderActivity hostActivity;
    private LayoutInflater inflater;
    private List orders;
    final MyOrderActivity activity;

    public OrderAdapter(MyOrderActivity activity, Context context, List list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.orders = list;
        // The context must be a MyOrderActivity, or this cast throws ClassCastException.
        this.hostActivity = (MyOrderActivity) context;
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        OrderViewHolder orderViewHolder;
        // With no recycled row, inflate one and cache its view lookups in the tag for later reuse.
        if (convertView == null) {
            row = this.inflater.inflate(LayoutIds.orderListItem, null);
            orderViewHolder = new OrderViewHolder(this.activity);
            orderViewHolder.route = (TextView) row.findViewById(IdRes.orderRoute);
            orderViewHolder.startTime = (TextView) row.findViewById(IdRes.orderStartTime);
            orderViewHolder.statusText = (TextView) row.findViewById(IdRes.orderStatus);
            orderViewHolder.container = (RelativeLayout) row.findViewById(IdRes.orderItemLayout);
            row.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
            row = convertView;
        }
        Map map = (Map) this.orders.get(position);
        // String concatenation turns a missing station into the text "null", so a missing
        // arrive_station shows as "A-null".
        orderViewHolder.route.setText((String) map.get("start_station") + "-" + ((String) map.get("arrive_station")));
        orderViewHolder.startTime.setText((CharSequence) map.get("start_time"));
        // order_status must be a String; a null status throws at the first equals call below.
        String status = (String) map.get("order_status");
        // Codes "0" to "7" and "9" each map to a fixed label; any other code, "8" included, leaves
        // the status text empty.
        orderViewHolder.statusText.setText(status.equals("0") ? "已下单"
                : status.equals("1") ? "已支付"
                : status.equals("2") ? "待支付"
                : status.equals("3") ? "退单"
                : status.equals("4") ? "人工退款"
                : status.equals("5") ? "支付失败"
                : status.equals("6") ? "确认支付"
                : status.equals("7") ? "自动退款"
                : status.equals("9") ? "已退单" : "");
        // The listener is rebound on every bind so that a recycled row opens the order now at its
        // position.
        orderViewHolder.container.setOnClickListener(new OrderItemClickListener(this, map));
        return row;
    }
}
