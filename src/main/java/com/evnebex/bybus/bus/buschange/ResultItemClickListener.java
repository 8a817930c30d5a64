/*
 * Reacts to a tap on one search result. It hides the list and overlay, writes the chosen name and
 * its coordinates into the search input, and replaces the map's overlays with one marker it pans
 * to. It then opens an info window whose icon and hint depend on the activity's type. The window's
 * edit icon and its body share one ResultInfoWindowClickListener, which gets the address view
 * carrying the same coordinates.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.R;

class ResultItemClickListener implements OnClickListener {
	final SearchResultAdapter adapter;
	private final Double longitude;
	private final Double latitude;
	private final String itemName;

	ResultItemClickListener(SearchResultAdapter adapter, String itemName,
			Double longitude, Double latitude) {
		this.adapter = adapter;
		this.itemName = itemName;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.resultList.setVisibility(View.GONE);
		adapter.activity.overlay.setVisibility(View.GONE);
		// The watcher is detached around setText and then reattached, so this programmatic change
		// is not reported to it as typing.
		adapter.activity.searchInput
				.removeTextChangedListener(adapter.activity.searchWatcher);
		adapter.activity.searchInput.setText(itemName);
		// The tag is longitude then latitude, joined by a comma.
		adapter.activity.searchInput.setTag(longitude + ","  + latitude);
		adapter.activity.searchInput
				.addTextChangedListener(adapter.activity.searchWatcher);

		// Earlier overlays are removed first, so only this selection's marker remains.
		adapter.activity.mapView.getMap().clear();
		// LatLng takes latitude first, which is the reverse of the order used in both tags.
		LatLng latLng = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		// Every click appends one more descriptor to the activity's markers list.
		adapter.activity.markers.add(bitmap);
		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
				.icon(bitmap).title(itemName);
		Marker marker = (Marker) adapter.activity.mapView.getMap()
				.addOverlay(markerOptions);
		MapStatusUpdate llu = MapStatusUpdateFactory.newLatLng(latLng);
		adapter.activity.mapView.getMap().animateMapStatus(llu);

		LayoutInflater inflater = adapter.activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.map_infowindow, null);
		ImageView infoIcon = (ImageView) view.findViewById(R.id.infoWindowIcon);
		TextView infoHint = (TextView) view.findViewById(R.id.infoWindowHint);
		ImageView infoEdit = (ImageView) view.findViewById(R.id.infoWindowEdit);
		TextView infoAddress = (TextView) view.findViewById(R.id.infoWindowAddress);
		infoAddress.setText(itemName);
		// Same "longitude,latitude" order as the search input's tag. ResultInfoWindowClickListener
		// copies it over.
		infoAddress.setTag(latLng.longitude + "," + latLng.latitude);
		// Types 1 to 3 show a matching icon and a hint built from R.string.home, cpy or trip. Type
		// 4 hides the icon but keeps its space and asks for a destination. Any other type keeps
		// the inflated defaults.
		if (adapter.activity.type == 1) {
			infoIcon.setVisibility(View.VISIBLE);
			infoIcon.setImageResource(R.drawable.icon_mark1);
			infoHint.setText("选此处为我的"
					+ adapter.activity.getResources().getString(R.string.home));
		} else if (adapter.activity.type == 2) {
			infoIcon.setVisibility(View.VISIBLE);
			infoIcon.setImageResource(R.drawable.icon_mark2);
			infoHint.setText("选此处为我的"
					+ adapter.activity.getResources().getString(R.string.cpy));
		} else if (adapter.activity.type == 3) {
			infoIcon.setVisibility(View.VISIBLE);
			infoIcon.setImageResource(R.drawable.icon_mark3);
			infoHint.setText("选此处为我的"
					+ adapter.activity.getResources().getString(R.string.trip));
		} else if (adapter.activity.type == 4) {
			infoIcon.setVisibility(View.INVISIBLE);
			infoHint.setText("选此处为目的地");
		}

		ResultInfoWindowClickListener listener = new ResultInfoWindowClickListener(
				this, infoAddress);
		infoEdit.setOnClickListener(listener);
		view.setOnClickListener(listener);

		// The activity keeps this window, replacing its earlier reference.
		adapter.activity.infoWindow = new InfoWindow(view, latLng, -47);
		adapter.activity.mapView.getMap().showInfoWindow(
				adapter.activity.infoWindow);
	}
}
