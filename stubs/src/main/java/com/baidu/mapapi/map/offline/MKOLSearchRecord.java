package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

/** Stand-in for the Baidu map SDK's MKOLSearchRecord: a city (cityType 2) or province (cityType 1) offered offline. */
public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int cityType;
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;
}
