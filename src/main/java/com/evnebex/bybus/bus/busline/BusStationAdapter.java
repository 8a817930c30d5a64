/*
 * Binds a line's BusStopInfo list to switch_busroute_item rows. Type 1 rows get the starting and
 * pass images with a left margin, and type 3 rows get the arriving and end images with a right
 * margin. The adapter also runs a station-name search flow: searchStations asks the server for
 * matching stations, StationSearchCallback either picks one station or calls showStationPicker so
 * the user can choose, and searchBusLine then requests the lines through the chosen station. The
 * context must be an Activity for the picker dialog.
 */
package com.evnebex.bybus.bus.busline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 站点Adapter.
 */
public class BusStationAdapter extends BaseAdapter {

	/**
	 * Null until showStationPicker builds the picker dialog.
	 */
	public ListView stationListView;

	/**
	 * Kept by reference, not copied, so a caller that edits this list and then calls
	 * notifyDataSetChanged sees its changes.
	 */
	List items = null;

	Context context = null;
	private LayoutInflater inflater = null;
	String direction = "";
	int descCount = 0;
	String keyword;

	public BusStationAdapter(Context context, List items, String keyword, String direction) {
		this.context = context;
		this.items = items;
		this.keyword = keyword;
		this.direction = direction;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The stop's type doubles as the view type, so it must lie in 0..3 to stay within
	 * getViewTypeCount, or ListView fails.
	 */
	@Override
	public int getItemViewType(int position) {
		BusStopInfo history = (BusStopInfo) items.get(position);
		return history.type;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusStopInfo history = (BusStopInfo) items.get(position);
		final int historyType = history.type;

		View itemLayout = null;

		// reuse the recycled view only when it was built for the same item type
		if (convertView != null) {
			BusItemViewHolder lblViewHolder = (BusItemViewHolder) convertView.getTag();
			if ((lblViewHolder != null) && (lblViewHolder.viewType == historyType)) {
				itemLayout = convertView;
			}
		}

		BusItemViewHolder lblHolder = null;
		if (itemLayout == null) {
			// The layout is inflated without a parent, so the root's own layout attributes are not
			// applied.
			itemLayout = this.inflater.inflate(R.layout.switch_busroute_item, null);

			lblHolder = new BusItemViewHolder(this);

			lblHolder.stationText = (TextView) itemLayout.findViewById(R.id.stationText);
			lblHolder.directionImage = (ImageView) itemLayout.findViewById(R.id.stationDirectionText);
			lblHolder.approachingImage = (ImageView) itemLayout.findViewById(R.id.approachingBusImageView);
			lblHolder.timeText = (TextView) itemLayout.findViewById(R.id.timeText);
			lblHolder.arrivingImage = (ImageView) itemLayout.findViewById(R.id.arrivingImageView);
			lblHolder.leavingImage = (ImageView) itemLayout.findViewById(R.id.leavingBusImageView);
			lblHolder.indexText = (TextView) itemLayout.findViewById(R.id.routeNameTextView);
			lblHolder.arrivingLayout = (RelativeLayout) itemLayout.findViewById(R.id.arrivingStationLayout);
			lblHolder.startingLayout = (RelativeLayout) itemLayout.findViewById(R.id.startingStationLayout);
			itemLayout.setTag(lblHolder);
		} else {
			lblHolder = (BusItemViewHolder) itemLayout.getTag();
		}

		// Because recycled rows are reused only for the same type, the images and margins set here
		// for types 1 and 3 never leak into rows of other types, which keep the layout defaults.
		switch (historyType) {
		case 1:
			lblHolder.arrivingImage.setImageResource(R.drawable.starting);
			lblHolder.leavingImage.setImageResource(R.drawable.pass);
			RelativeLayout.LayoutParams lprameters;
			lprameters = (RelativeLayout.LayoutParams) lblHolder.arrivingLayout.getLayoutParams();
			// LayoutParams margins are in pixels, not dp.
			lprameters.leftMargin = 10;
			lblHolder.arrivingLayout.setLayoutParams(lprameters);
			break;

		case 3:
			lblHolder.arrivingImage.setImageResource(R.drawable.arriving);
			lblHolder.leavingImage.setImageResource(R.drawable.end);
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = (RelativeLayout.LayoutParams) lblHolder.arrivingLayout.getLayoutParams();
			layoutParams.rightMargin = 10;
			lblHolder.arrivingLayout.setLayoutParams(layoutParams);
			break;

		default:
			break;
		}

		// The shown number is 1-based: position 0 displays "1".
		lblHolder.indexText.setText(String.valueOf((position + 1)));
		lblHolder.bind(history, keyword, position);

		return itemLayout;
	}

	/**
	 * 根据站点名查公交列表
	 */
	public void searchStations(String name, String cityId) {
		// The callback shows the progress text while waiting and keeps the searched name for exact
		// matching.
		StationSearchCallback callback = new StationSearchCallback(this, this.context, "正在查询站点...", name);

		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryBusStationListService", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.addParam("area_id", cityId);
		request.addParam("stName", name);
		request.addParam("baidu_code", UserApp.getInstance().getParam1());
		ApiClient.send(request, callback);
	}

	/**
	 * 显示站点选择列表
	 */
	public void showStationPicker(List source) {
		// This cast requires the adapter's context to be an Activity.
		LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
		View v = inflater.inflate(R.layout.alert_stations, null);
		this.stationListView = (ListView) v.findViewById(R.id.stationsList);

		Dialog builder = new Dialog(this.context, R.style.dialogStyle);
		builder.setContentView(v);

		ImageButton backBtn = (ImageButton) v.findViewById(R.id.alert_stations_btn_back);
		TextView titleText = (TextView) v.findViewById(R.id.alert_stations_txt_title);
		backBtn.setOnClickListener(new StationDialogBackListener(this, builder));
		titleText.setText("站点选择");

		// Reset before each count so it reflects only this list. Entries whose desc is "", null or
		// "x" count as 1.
		this.descCount = 0;
		for (int k = 0; k < source.size(); ++k) {
			if (((Map) source.get(k)).get("desc") != null && !((Map) source.get(k)).get("desc").equals("")) {
				++this.descCount;
			}
		}

		StationChoiceAdapter stationInfoAdapter = new StationChoiceAdapter(this, source);
		this.stationListView.setAdapter(stationInfoAdapter);

		builder.show();

		this.stationListView.setOnItemClickListener(new StationChoiceClickListener(this, builder));
	}

	/**
	 * 根据站点id查询公交列表
	 */
	public void searchBusLine(String cityId, String stationName, String stationId) {
		// An empty name only shows a toast; no request is sent.
		if ("".equals(stationName)) {
			ToastUtil.showMessage(this.context, "请输入查询站点名！");
		} else {
			StationLineCallback busLineCallback = new StationLineCallback(this, this.context, "正在查询途径线路...", stationName, stationId);

			ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "busLineByStationQueryService", UserApp.getInstance().appKey, UserApp.getInstance().appSecret,
					UserApp.getInstance().deviceId);
			request.addParam("area_id", cityId);
			request.addParam("station_name", stationName);
			request.addParam("station_id", stationId);
			ApiClient.send(request, busLineCallback);
		}

	}
}
