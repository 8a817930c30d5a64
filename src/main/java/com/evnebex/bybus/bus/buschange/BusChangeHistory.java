/*
 * Maps a bus-change query onto the numbered fields of QueryRecord so it can be kept in the
 * buschange_query_history table. The full constructor builds the record id from the query
 * arguments and copies each argument into a param field through the setters. It also uses start as
 * the display name and tags the record with the SERVES_BUS_CHANGE type. The no-argument
 * constructor leaves every field unset.
 */
package com.evnebex.bybus.bus.buschange;

import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.network.NetClient;

public class BusChangeHistory extends QueryRecord {

	public BusChangeHistory() {
	}

	public BusChangeHistory(String city, String start, String end,
			String strategy, String hidesubway, String earlyLater,
			String nextPrev, String showGroup, String queryTime) {
		super();
		// The id is built before any setter runs, and start and end must not be null because
		// buildQuery trims them.
		this.id = this.buildQuery(city, start, end, strategy, hidesubway,
				earlyLater, nextPrev, showGroup);
		this.setCityAndMemo(city);
		this.setStart(start);
		this.setEnd(end);
		this.name = start;
		this.setLine(strategy);
		this.setDirection(hidesubway);
		this.setStop(earlyLater);
		this.setParam2(nextPrev);
		this.setSubtitle(showGroup);
		this.setType("SERVES_BUS_CHANGE");
		this.queryTime = queryTime;
	}

	public String getStart() {
		return param5;
	}

	public void setStart(String start) {
		this.param5 = start;
	}

	public void setEnd(String end) {
		this.param6 = end;
	}

	public String getEnd() {
		return param6;
	}

	public String getEndLng() {
		return param4;
	}

	public void setLine(String strategy) {
		this.param7 = strategy;
	}

	public String getLine() {
		return this.param1;
	}

	public void setDirection(String hidesubway) {
		this.param1 = hidesubway;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getDirection() {
		return this.param3;
	}

	public void setStop(String earlyLater) {
		this.param3 = earlyLater;
	}

	public void setSubtitle(String nextprev) {
		this.param4 = nextprev;
	}

	public void setType(String type) {
		this.param9 = type;
	}

	/**
	 * The city is held twice, in city and in memo, and both getCity and getMemo read memo.
	 */
	public void setCityAndMemo(String city) {
		this.city = city;
		this.memo = city;
	}

	public String getCity() {
		return this.memo;
	}

	@Override
	public String getMemo() {
		return this.memo;
	}

	@Override
	public String getTableName() {
		return "buschange_query_history";
	}

	@Override
	public String toString() {
		// Gives the name, a dash, the city, three spaces and then the query time.
		return this.getName() + " - " + this.getCity() + "   " + this.queryTime;
	}

	/**
	 * Produces city=..&start=..&qtype=..&fx=..&fy=.., with each value passed through
	 * NetClient.encodeUtf8. Start is trimmed first, so "a " and "a" give the same id.
	 */
	private String buildQuery(String city, String start, String end,
			String strategy, String hidesubway, String earlyLater,
			String nextPrev, String showGroup) {
		StringBuilder builder = new StringBuilder();
		start = start.trim();
		end = end.trim();
		builder.append("city=").append(NetClient.encodeUtf8(city));
		builder.append("&start=").append(NetClient.encodeUtf8(start));
		builder.append("&qtype=").append(NetClient.encodeUtf8(strategy));
		builder.append("&fx=").append(NetClient.encodeUtf8(hidesubway));
		builder.append("&fy=").append(NetClient.encodeUtf8(earlyLater));
		return builder.toString();
	}

}
