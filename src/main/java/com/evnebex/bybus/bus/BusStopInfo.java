/*
 * Holds one stop of a bus line and renders it as a list label.
 */
package com.evnebex.bybus.bus;

public class BusStopInfo {
	public int index;//顺序号
	public String stationName;// 名称
	public String direction;
	public String code;
	public int leavingCount;//	离站车辆数
	public int type;//站点类型：1起点，3终点
	public int approachingCount;//	进站车辆数
	public String note;

	/**
	 * The label joins index, type marker, name and vehicle counts. For example, index 4, type 1,
	 * name A, 2 approaching and 0 leaving gives 4.[起点]A(2车进站). Types other than 1 and 3 add no
	 * marker.
	 */
	@Override
	public String toString() {
		String name = "";
		name += Integer.toString(index) + ".";
		if(type == 1){
			name += "[起点]";
		}
		else if(type == 3){
			name += "[终点]";
		}
		name += stationName;
		if (approachingCount > 0) {
			name += "(" + Integer.toString(approachingCount) + "车进站)";
		}
		if (leavingCount > 0) {
			name += "(" + Integer.toString(leavingCount) + "车离站)";
		}
		return name;
	}
}
