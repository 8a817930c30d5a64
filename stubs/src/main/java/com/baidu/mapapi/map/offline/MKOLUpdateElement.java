package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's MKOLUpdateElement: one city's download (status 1 downloading, 3 paused, 4 finished). */
public class MKOLUpdateElement {
	public int cityID;
	public int ratio;
	public int serversize;
	public int size;
	public int status;
	public boolean update;
}
