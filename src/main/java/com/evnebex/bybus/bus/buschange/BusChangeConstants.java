/*
 * Shared lookup tables and helpers for the bus-change screens. Three maps turn an address type (1
 * home, 2 company, 3 school, 4 other) into the preference key for that type's name, longitude or
 * latitude. Two static fields carry the city and address of the current query between listeners.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

// --------------------辅助类-----------------------
class BusChangeConstants {
	
	// ----------------常量----------------
	
	static final Map addressKeys = new HashMap();
	
	static final Map longitudeKeys = new HashMap();
	
	static final Map latitudeKeys = new HashMap();
	
	/** The same keys under the names ClearSettingsClickListener uses. */
	static final Map destinationNameKeys = addressKeys, destinationLatKeys = latitudeKeys, destinationLngKeys = longitudeKeys;
	
	static {
		// The keys are boxed Integers, so lookups must pass an int or Integer. Any other type, or
		// a number outside 1 to 4, returns null.
		addressKeys.put(1, "BUS_CHANGE_HOME_ADDRESS");
		longitudeKeys.put(1, "BUS_CHANGE_HOME_LONGITUDE");
		latitudeKeys.put(1, "BUS_CHANGE_HOME_LATITUDE");
		addressKeys.put(2, "BUS_CHANGE_COMPANY_ADDRESS");
		longitudeKeys.put(2, "BUS_CHANGE_COMPANY_LONGITUDE");
		latitudeKeys.put(2, "BUS_CHANGE_COMPANY_LATITUDE");
		addressKeys.put(3, "BUS_CHANGE_SCHOOL_ADDRESS");
		longitudeKeys.put(3, "BUS_CHANGE_SCHOOL_LONGITUDE");
		latitudeKeys.put(3, "BUS_CHANGE_SCHOOL_LATITUDE");
		addressKeys.put(4, "BUS_CHANGE_OTHER_ADDRESS");
		longitudeKeys.put(4, "BUS_CHANGE_OTHER_LONGITUDE");
		latitudeKeys.put(4, "BUS_CHANGE_OTHER_LATITUDE");
	}
	
	static void showToast(Context context, String text) {
		Toast mTast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// The toast is centred and shifted 50 pixels on the y axis.
		mTast.setGravity(Gravity.CENTER, 0, 50);
		mTast.show();
	}
	
	// ----------------参数----------------
	
	static String currentCity;
	
	/**
	 * currentCity and currentAddress are written by SetLocationClickListener just before a query
	 * starts.
	 */
	static String currentAddress;
	
}
