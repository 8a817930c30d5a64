/*
 * Renders result strings of the form "title|value|type" as two-text rows. The value gets an
 * address label in front unless the type is "1" or "3".
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnebex.bybus.R;

public class BusChangeQueryAdapter extends ArrayAdapter {
	
	private BusChangeQueryActivity activity;
	
	private String[] items;
	
	public BusChangeQueryAdapter(BusChangeQueryActivity activity, String[] items) {
		super(activity, 0, items);
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in; later calls reuse
			// convertView.
			convertView = this.activity.getLayoutInflater().inflate(R.layout.layout_bus_change_query_item, null);// 将布局文件转成View对象
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.busChangeResultTitle);// 找到显示标题的TextView
		TextView valueView = (TextView) convertView.findViewById(R.id.busChangeResultValue);// 找到显示内容的TextView
		// Each item needs at least three pipe-separated parts, or an index in split throws. For
		// example, "A|B|2" gives title A and value "地址:B".
		String content = items[position];// 格式：标题|内容|类型
		String title = content.split("\\|")[0];
		String value = content.split("\\|")[1];
		String type =  content.split("\\|")[2];
		if (!"1".equals(type) && !"3".equals(type)) {
			value = "地址:" + value;
		}
		titleView.setText(title);// 设置标题
		valueView.setText(value);// 设置内容
		return convertView;
	}
	
}
