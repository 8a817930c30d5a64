/*
 * Stand-in for the app's server (test code, not part of the app). It answers the app's service
 * calls (POST services/servlet/simple?mti=<service>&dataType=json|xml, form body, reply envelope
 * {RespCode, RespMessage, Body, Hash}) and the plain pages and images the app loads from the same
 * host. Every answer is computed from the request, the city data file and what earlier requests
 * stored (members, sessions, codes, messages, favourites, orders, tickets, feedback, photos).
 * Start it in-process with StubServer.start(port), or run main() for a person trying the app.
 */
package com.evnebex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/** A refused request: the RespCode and RespMessage the caller sees. */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final City city;
	/** Bus positions and times follow this clock (city time); tests may set a fixed one. */
	public Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));
	/** The release that checkVersion offers (null: none, every version is up to date) and the oldest still allowed. */
	public String latestVersion, minVersion = "1.0";
	/** The app's secret_key (res/values/strings.xml), which signs the find page's member links. */
	private final String secretKey = "bybus-key";
	/** Seats on each coach run; orders take them. */
	static final int SEATS = 45;

	private final Random random = new Random();
	private int seq;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	/** The coach runs CoachQueryService has offered, by sectionId. */
	private final Map<String, Map<String, Object>> runs = new HashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>(), favorites = new ArrayList<Map<String, Object>>(),
			orders = new ArrayList<Map<String, Object>>(), tickets = new ArrayList<Map<String, Object>>(), feedback = new ArrayList<Map<String, Object>>();

	private StubServer(int port) throws Exception {
		city = new City();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StubServer start(int port) throws Exception {
		return new StubServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * Marks an unpaid order paid (status "1") and issues its tickets, one a seat. The app has no way to
	 * pay here: only a test calls this, for the payment that billing would confirm.
	 */
	public synchronized void pay(String orderNo) {
		for (Map<String, Object> o : orders)
			if (o.get("order_no").equals(orderNo) && "2".equals(o.get("order_status"))) {
				o.put("order_status", "1");
				String[] seats = ((String) o.get("seat_no")).split(",");
				for (int i = 0; i < seats.length; i++)
					tickets.add(map("ticket_no", orderNo + "-" + (i + 1), "ticket_status", "0", "start_station", o.get("start_station"), "arrive_station", o.get("arrive_station"),
							"start_time", o.get("start_time"), "line_name", o.get("line_name"), "price", o.get("price"), "seat_no", seats[i], "mobile", o.get("mobile")));
			}
	}

	/** The last SMS code sent to a phone number (registration or password reset), or null. */
	public synchronized String codeFor(String mobile) {
		return codes.get(mobile);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("Stand-in server on http://127.0.0.1:" + s.getPort() + "/ (Ctrl-C stops it)");
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "text/html;charset=utf-8";
		int status = 200;
		try {
			Map<String, String> p = Wire.form(ex.getRequestURI().getRawQuery());
			byte[] raw = ex.getRequestBody().readAllBytes();
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/services/servlet/simple")) {
				// An upload's body is the raw file, so its other params travel in the URL.
				boolean upload = "YES".equals(p.get("CLIENT_IMG_UPLOAD"));
				if (!upload) p.putAll(Wire.form(new String(raw, StandardCharsets.UTF_8)));
				boolean xml = "xml".equalsIgnoreCase(p.get("dataType"));
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				Matcher m = Pattern.compile("SID=([0-9a-f-]+)").matcher(cookie == null ? "" : cookie);
				String sent = m.find() ? m.group(1) : null;
				String[] session = { sent };
				String reply;
				synchronized (this) {
					try {
						Object body = service(p.get("mti"), p, upload ? raw : null, session, base);
						reply = Wire.envelope("0000", "成功", body, xml);
					} catch (Fail f) {
						reply = Wire.envelope(f.code, f.getMessage(), null, xml);
					}
				}
				if (session[0] != null && !session[0].equals(sent)) ex.getResponseHeaders().add("Set-Cookie", "SID=" + session[0]);
				out = reply.getBytes(StandardCharsets.UTF_8);
				type = (xml ? "text/xml" : "application/json") + ";charset=utf-8";
			} else if (path.endsWith("/zoom.dc") || path.endsWith("/photo.dc") || path.endsWith(".apk")) {
				synchronized (this) {
					out = path.endsWith("/photo.dc") ? photos.get(p.get("id")) : path.endsWith(".apk") ? apk() : null;
				}
				if (path.endsWith("/zoom.dc")) {
					int w = Math.max(1, Math.min(1080, parse(p.get("width"), 320)));
					out = Wire.png(w, Math.max(1, w / 2), 0x404040 | (String.valueOf(p.get("id")).hashCode() & 0xBFBFBF));
				}
				type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : out != null && out.length > 1 && out[0] == (byte) 0xFF ? "image/jpeg" : "image/png";
				if (out == null) throw new Fail("404", "no such file");
			} else if (path.contains("/resource/video/") || path.endsWith("/playAdvert.php")) {
				// The Wi-Fi box: a clip per id (a tone made in code, which a VideoView plays), and
				// as plain text the address of the pre-roll advert.
				String id = path.substring(path.lastIndexOf('/') + 1);
				out = path.endsWith(".php") ? (base + "resource/video/advert").getBytes(StandardCharsets.UTF_8)
						: Wire.wav(id.equals("advert") ? 3 : 5, 440 + (id.hashCode() & 0xFF));
				type = path.endsWith(".php") ? "text/plain;charset=utf-8" : "audio/wav";
			} else {
				String html;
				synchronized (this) {
					html = page(path, p, base);
				}
				if (html == null) throw new Fail("404", "no such page");
				out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = e instanceof Fail ? 404 : 500;
			out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
			type = "text/plain;charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static int parse(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String need(Map<String, String> p, String key, String what) {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0) throw new Fail("1001", "请输入" + what);
		return v.trim();
	}

	private String now(String pattern) {
		return ZonedDateTime.now(clock).format(java.time.format.DateTimeFormatter.ofPattern(pattern));
	}

	private int secondOfDay() {
		return ZonedDateTime.now(clock).toLocalTime().toSecondOfDay();
	}

	private String next(String prefix) {
		return prefix + (++seq);
	}

	// ---------------------------------------------------------------- services

	private Object service(String mti, Map<String, String> p, byte[] upload, String[] session, String base) {
		if (mti == null) throw new Fail("1001", "缺少服务名");
		switch (mti) {
		case "member_CodeApplication":
			return sendCode(mobile(p));
		case "member_forgotPassword":
			return sendCode(member(mobile(p)).get("mobile").toString());
		case "member_register": {
			String mobile = mobile(p);
			if (users.containsKey(mobile)) throw new Fail("1005", "该手机号已注册");
			checkCode(mobile, p);
			Map<String, Object> u = register(mobile, need(p, "password", "密码"));
			return map("userid", u.get("userid"), "mobile", mobile);
		}
		case "LoginRegisterMember": {
			String mobile = mobile(p);
			checkCode(mobile, p);
			Map<String, Object> u = users.get(mobile);
			if (u == null) u = register(mobile, need(p, "password", "密码"));
			else if (!u.get("password").equals(p.get("password"))) throw new Fail("1003", "密码错误");
			return login(u, session, base);
		}
		case "member_login": {
			Map<String, Object> u = member(mobile(p));
			if (!u.get("password").equals(p.get("password"))) throw new Fail("1003", "密码错误");
			return login(u, session, base);
		}
		case "member_is_login": {
			String mobile = sessions.get(session[0]);
			if (mobile == null || (p.get("mobile") != null && p.get("mobile").length() > 0 && !p.get("mobile").equals(mobile))) throw new Fail("C111", "用户未登录");
			return map("mobile", mobile);
		}
		case "member_userinfo":
			return info(user(session), base);
		case "member_update": {
			Map<String, Object> u = user(session);
			for (String k : new String[] { "sex", "realname", "email" }) if (p.get(k) != null) u.put(k, p.get(k));
			if (upload != null && upload.length > 0) {
				photos.put(u.get("userid").toString(), upload);
				u.put("photo", next(""));
			}
			return info(u, base);
		}
		case "member_modifyPassword": {
			Map<String, Object> u = user(session);
			if (!u.get("password").equals(p.get("old_password"))) throw new Fail("1003", "原密码错误");
			u.put("password", need(p, "new_password", "新密码"));
			return map("mobile", u.get("mobile"));
		}
		case "member_resetPassword": {
			Map<String, Object> u = member(mobile(p));
			checkCode(u.get("mobile").toString(), p);
			u.put("password", need(p, "new_password", "新密码"));
			return map("mobile", u.get("mobile"));
		}
		case "member_messageList": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> msg : messages)
				if (msg.get("mobile").equals(p.get("mobile"))) list.add(0, map("id", msg.get("id"), "title", msg.get("title"), "create_time", msg.get("create_time"), "read_status", msg.get("read_status")));
			return list;
		}
		case "member_messageInfo":
			for (Map<String, Object> msg : messages)
				if (msg.get("id").equals(p.get("msg_id")) && msg.get("mobile").equals(p.get("mobile"))) {
					msg.put("read_status", "1");
					return map("id", msg.get("id"), "title", msg.get("title"), "content", msg.get("content"), "create_time", msg.get("create_time"));
				}
			throw new Fail("2001", "该消息不存在");
		case "queryOrder": {
			Object mobile = user(session).get("mobile");
			List<String> wanted = Arrays.asList(String.valueOf(p.get("status")).split(","));
			return map("orderList", pick(orders, mobile, "order_status", p.get("status") == null ? null : wanted));
		}
		case "queryTicket": {
			Object mobile = user(session).get("mobile");
			return map("ticketList", pick(tickets, mobile, "ticket_status", p.get("ticket_status") == null ? null : Arrays.asList(p.get("ticket_status"))));
		}
		case "CoachCreateOrderService": {
			Object mobile = user(session).get("mobile");
			int count = parse(p.get("ticket_num"), 0);
			if (count < 1) throw new Fail("1001", "请选择购票数量");
			Map<String, Object> run = runs.get(p.get("section_id"));
			if (run == null) throw new Fail("2001", "该班次不存在");
			int taken = sold(p.get("section_id"));
			if (count > SEATS - taken) throw new Fail("2002", "余票不足");
			// The chosen ticket type of the run (the first when none matches); the seats follow those already taken.
			Map<?, ?> type = (Map<?, ?>) ((List<?>) run.get("tickInfoList")).get(0);
			for (Object t : (List<?>) run.get("tickInfoList")) if (((Map<?, ?>) t).get("ticket_type_id").equals(p.get("ticket_type_id"))) type = (Map<?, ?>) t;
			String seats = "";
			for (int i = 1; i <= count; i++) seats += (i > 1 ? "," : "") + (taken + i);
			// Billing is not rebuilt: the order waits for payment (status "2") with no tickets; only pay(), a test's own call, pays it.
			Map<String, Object> order = map("order_no", "D" + now("yyyyMMddHHmmss") + next(""), "order_status", "2", "section_id", p.get("section_id"),
					"ticket_num", String.valueOf(count), "start_station", run.get("startSta"), "arrive_station", run.get("endSta"), "start_time", run.get("startDate") + " " + run.get("startTime"),
					"line_name", run.get("startCity") + "-" + run.get("endCity"), "ticket_name", type.get("type_name"), "price", type.get("favourable_price"), "seat_no", seats,
					"create_time", now("yyyy-MM-dd HH:mm:ss"), "mobile", mobile);
			orders.add(order);
			return strip(order);
		}
		case "CoachQueryService":
			return coaches(p);
		case "CreateBusFavoriteService": {
			Object mobile = user(session).get("mobile");
			String name = need(p, "name", "收藏名称");
			for (Map<String, Object> f : favorites)
				if (f.get("mobile").equals(mobile) && f.get("name").equals(name) && f.get("area_id").equals(p.get("area_id"))) throw new Fail("1006", "已经收藏过了");
			Map<String, Object> f = map("fav_id", next("F"), "name", name, "line_info", p.get("line_info"), "area_id", p.get("area_id"), "mobile", mobile);
			favorites.add(f);
			return map("fav_id", f.get("fav_id"));
		}
		case "QueryBusFavoriteService": {
			Object mobile = user(session).get("mobile");
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> f : favorites) if (f.get("mobile").equals(mobile) && f.get("area_id").equals(p.get("area_id"))) list.add(strip(f));
			return list;
		}
		case "busLineNameQueryService": {
			List<Object> names = new ArrayList<Object>();
			String typed = String.valueOf(p.get("busName")).trim().toUpperCase();
			if (city.is(p.get("city")) && typed.length() > 0)
				for (JSONObject l : city.lineList()) if (l.optString("name").toUpperCase().contains(typed)) names.add(map("VALUE", l.optString("name")));
			return map("name", names);
		}
		case "queryBusStationListService": {
			List<Object> list = new ArrayList<Object>();
			String typed = String.valueOf(p.get("stName")).trim();
			if (city.is(p.get("area_id")) && typed.length() > 0)
				for (JSONObject s : city.stations.values())
					if (s.optString("name").contains(typed)) list.add(map("station_id", s.optString("id"), "station_name", s.optString("name"), "desc", "途经" + city.linesAt(s.optString("id"))));
			return map("stationList", list);
		}
		case "busLineByStationQueryService": {
			List<Object> list = new ArrayList<Object>();
			if (city.is(p.get("area_id")))
				for (JSONObject l : city.lineList())
					for (int d = 0; d < 2; d++)
						for (JSONObject s : city.stops(City.direction(l, d)))
							if (s.optString("id").equals(p.get("station_id")) || s.optString("name").equals(p.get("station_name"))) {
								list.add(map("line_name", l.optString("name"), "dir_info", City.direction(l, d).optString("name")));
								break;
							}
			return map("lineList", list);
		}
		case "busLineInfoByNameService":
			return lineInfo(p);
		case "queryZHBusRealTime":
			return realTime(p);
		case "QueryAdvertising": {
			List<Object> ads = new ArrayList<Object>();
			if (city.is(p.get("area_id"))) {
				if ("2".equals(p.get("position")))
					ads.add(map("fid", city.info.optString("id"), "play_time", "3"));
				else
					for (JSONObject l : city.lineList())
						ads.add(map("id", "A" + l.optString("id"), "fid", l.optString("id"), "title", l.optString("name") + " " + City.direction(l, 0).optString("name") + " 首班" + l.optString("first") + " 末班" + l.optString("last"),
								"play_time", "3", "url", base + "find/advert.dc?id=" + l.optString("id")));
			}
			return ads;
		}
		case "itravel-appServiceList": {
			List<Object> services = new ArrayList<Object>();
			if (city.is(p.get("area_id"))) {
				services.add(map("service_code", "bus", "service_name", "实时公交", "sort", "1"));
				services.add(map("service_code", "bus", "service_name", "合作方公交", "sort", "2"));
				// The find page comes first (do_method "prefix,public page,signed member page"); then the
				// app's own screens (do_type 2, "client?CLIENT_PAGE=..." in data_interface); the Wi-Fi box
				// (do_method the app's Wi-Fi keyword) is never first; then the places.
				int outlets = 0;
				String to = "";
				for (int i = 0; i < city.places.length(); i++) if (city.places.optJSONObject(i).optString("name").contains("IC卡充值")) outlets++;
				for (JSONObject c : city.cityList()) if (c != city.info) to += (to.length() > 0 ? "、" : "") + c.optString("name");
				String[][] items = { { "发现" + city.info.optString("name"), city.places.length() + "个好去处", base + "find/index.dc", "1",
						base + "find/,index.dc,member.dc?t=param1&d=param2&s=param3&p=param4" },
						{ "城际客车", city.info.optString("name") + "往" + to, "client?CLIENT_PAGE=com.evnebex.bybus.coach.SearchActivity", "2" },
						{ "公交百科", "搜索公交词条", "client?CLIENT_PAGE=com.evnebex.bybus.find.SearchBaiduActivity&keyWord=公交", "2" },
						{ "IC卡充值点", outlets + "个充值网点", "client?CLIENT_PAGE=com.evnebex.bybus.bus.ic.BusIcActivity", "2" },
						{ "车载视频", city.lines.length() + "条线路沿线视频", base + "wifi.dc", "1", "XXXXX" } };
				for (int i = 0; i < items.length; i++)
					services.add(map("service_code", "discoverer", "service_name", items[i][0], "service_inf", items[i][1], "att_id", "D" + i, "data_interface", items[i][2],
							"do_type", items[i][3], "do_method", items[i].length > 4 ? items[i][4] : items[i][2], "sort", String.valueOf(i + 3)));
				for (int i = 0; i < city.places.length(); i++) {
					JSONObject pl = city.places.optJSONObject(i);
					services.add(map("service_code", "discoverer", "service_name", pl.optString("name"), "service_inf", pl.optString("address"), "att_id", "P" + i,
							"data_interface", base + "find/place.dc?id=" + i, "do_type", "1", "do_method", "place,Info,Detail", "sort", String.valueOf(i + 3 + items.length)));
				}
			}
			return map("url", base + "system/attachment/advertising/zoom.dc", "serviceList", services);
		}
		case "itravel-queryApply": {
			// Each city under both key sets: area_id/another_name/区号 and (start/end choice) id/areaname/areacode.
			List<Object> list = new ArrayList<Object>();
			for (JSONObject c : city.cityList())
				list.add(map("area_id", c.optString("id"), "another_name", c.optString("name"), "区域名称", c.optString("all_name"),
						"p_name", c.optString("province"), "简称", c.optString("short_name"), "区号", c.optString("code"), "x", String.valueOf(Math.round(c.optDouble("lat") * 1e6)),
						"y", String.valueOf(Math.round(c.optDouble("lng") * 1e6)), "show_level", "12", "baidu_code", c.optString("baidu_code"),
						"id", c.optString("id"), "areaname", c.optString("name"), "areacode", c.optString("code")));
			return map("cityList", list);
		}
		case "checkVersion": {
			if (latestVersion == null || compareVersions(latestVersion, String.valueOf(p.get("version"))) <= 0) throw new Fail("1001", "已经是最新版本");
			return map("version", map("new_version", latestVersion, "min_version", minVersion, "description", "新版本" + latestVersion,
					"market_url", base + "download/bybus-" + latestVersion + ".apk"));
		}
		case "queryJackarooHelpList":
			return map("jackaroohelpList", help());
		case "creatFeedBack": {
			Map<String, Object> f = map("feedback_id", next("B"), "content", need(p, "content", "反馈内容"), "create_time", now("yyyy-MM-dd HH:mm:ss"));
			feedback.add(f);
			return map("feedback_id", f.get("feedback_id"));
		}
		default:
			throw new Fail("9999", "未知服务: " + mti);
		}
	}

	private String mobile(Map<String, String> p) {
		String mobile = need(p, "mobile", "手机号");
		if (!mobile.matches("1\\d{10}")) throw new Fail("1001", "手机号码格式不正确");
		return mobile;
	}

	private Map<String, Object> member(String mobile) {
		Map<String, Object> u = users.get(mobile);
		if (u == null) throw new Fail("1002", "该手机号未注册");
		return u;
	}

	/** The member whose session cookie came with the request; "L1" when there is none. */
	private Map<String, Object> user(String[] session) {
		String mobile = sessions.get(session[0]);
		if (mobile == null) throw new Fail("L1", "请先登录");
		return users.get(mobile);
	}

	private Object sendCode(String mobile) {
		codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
		return map("mobile", mobile);
	}

	private void checkCode(String mobile, Map<String, String> p) {
		if (codes.get(mobile) == null || !codes.get(mobile).equals(String.valueOf(p.get("code")).trim())) throw new Fail("1004", "验证码错误");
		codes.remove(mobile);
	}

	private Map<String, Object> register(String mobile, String password) {
		Map<String, Object> u = map("userid", next("U"), "mobile", mobile, "password", password, "realname", "", "sex", "", "email", "", "integral", "0");
		users.put(mobile, u);
		messages.add(map("id", next("M"), "mobile", mobile, "title", "欢迎注册", "content", "您已用手机号" + mobile + "注册成功。", "create_time", now("yyyy-MM-dd HH:mm:ss"),
				"read_status", "0"));
		return u;
	}

	private Map<String, Object> login(Map<String, Object> u, String[] session, String base) {
		session[0] = UUID.randomUUID().toString();
		sessions.put(session[0], u.get("mobile").toString());
		return info(u, base);
	}

	private Map<String, Object> info(Map<String, Object> u, String base) {
		Object id = u.get("userid");
		return map("userid", id, "mobile", u.get("mobile"), "realname", u.get("realname"), "sex", u.get("sex"), "email", u.get("email"),
				"integral", u.get("integral"), "photoUrl", photos.containsKey(id) ? base + "system/attachment/member/photo.dc?id=" + id + "&v=" + u.get("photo") : "");
	}

	/** A member's rows whose status is in the wanted list (null: all), without the owner column. */
	private static List<Object> pick(List<Map<String, Object>> rows, Object mobile, String statusKey, List<String> wanted) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> r : rows) if (r.get("mobile").equals(mobile) && (wanted == null || wanted.contains(r.get(statusKey)))) list.add(0, strip(r));
		return list;
	}

	private static Map<String, Object> strip(Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(row);
		m.remove("mobile");
		return m;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = parse(i < x.length ? x[i] : "0", 0) - parse(i < y.length ? y[i] : "0", 0);
			if (d != 0) return d;
		}
		return 0;
	}

	/** One direction of a line with its stops and where its buses are now; dir "0" or "1". */
	private Object lineInfo(Map<String, String> p) {
		JSONObject line = city.is(p.get("city")) ? city.line(p.get("busName")) : null;
		if (line == null) throw new Fail("2001", "暂无该线路数据");
		int dir = parse(p.get("dir"), 0);
		JSONObject direction = City.direction(line, dir);
		List<JSONObject> stops = city.stops(direction);
		int[] t = city.offsets(line, stops);
		List<Object> list = new ArrayList<Object>(), names = new ArrayList<Object>(), buses = new ArrayList<Object>();
		for (JSONObject s : stops) {
			list.add(map("sname", s.optString("name"), "x", s.optString("lng"), "y", s.optString("lat"), "station_id", s.optString("id")));
			names.add(s.optString("name"));
		}
		for (int[] bus : city.buses(line, dir, secondOfDay())) {
			boolean leaving = bus[0] + t[bus[1]] <= secondOfDay();
			buses.add(map("stnum", bus[1] + 1, "status", leaving ? "02" : "01", "realtime", City.clock(bus[0] + t[bus[1]])));
		}
		Map<String, Object> body = map("lineName", line.optString("name"), "infoName", line.optString("name") + "（" + direction.optString("name") + "）",
				"firstTime", line.optString("first"), "lastTime", line.optString("last"), "frontName", stops.get(0).optString("name"),
				"terminalName", stops.get(stops.size() - 1).optString("name"), "ticketPrice", line.optString("fare").replaceAll("[^0-9.]", ""),
				"interval_time", line.optInt("interval") + "分钟", "stationsList", list, "busRealTime", buses, "stations", names);
		return body;
	}

	/**
	 * For each direction of the line that stops at the station: the nearest bus not yet past it
	 * (the bus due to leave within one interval counts as at the first stop), how many stops away
	 * it is, and the direction's first stop. No sumOfLineNumber when no bus can reach the station.
	 */
	private Object realTime(Map<String, String> p) {
		JSONObject line = city.line(p.get("lineName"));
		if (line == null) throw new Fail("2001", "暂无该线路实时数据");
		int now = secondOfDay(), running = 0;
		List<Object> detail = new ArrayList<Object>();
		for (int d = 0; d < 2; d++) {
			List<JSONObject> stops = city.stops(City.direction(line, d));
			List<int[]> buses = city.buses(line, d, now);
			running += buses.size();
			int at = -1;
			for (int i = 0; i < stops.size(); i++) if (stops.get(i).optString("name").equals(p.get("stationName"))) at = i;
			if (at < 0) continue;
			int next = City.nextDeparture(line, now);
			int nearest = next >= 0 && next - now <= line.optInt("interval", 10) * 60 ? 0 : -1;
			for (int[] bus : buses) if (bus[1] <= at && bus[1] > nearest) nearest = bus[1];
			if (nearest < 0) continue;
			detail.add(map("distanceStationNumber", Arrays.asList(map("VALUE", String.valueOf(at - nearest))),
					"startStationName", Arrays.asList(map("VALUE", stops.get(0).optString("name"))),
					"vehicleStationIndex", Arrays.asList(map("VALUE", String.valueOf(nearest + 1)))));
		}
		Map<String, Object> body = map("interval_time", line.optInt("interval") + "分钟");
		if (detail.size() > 0) {
			body.put("sumOfLineNumber", String.valueOf(running));
			body.put("foretellDetail", detail);
		}
		return body;
	}

	/**
	 * The coach runs between two opened cities on a date: one an hour from 07:00 to 20:00, from the
	 * earliest time asked and within the filter's "HH:mm-HH:mm" slots, none already gone. The fare
	 * follows the distance (half fare half of it); seats left are those no order has taken.
	 */
	private Object coaches(Map<String, String> p) {
		JSONObject from = city.cityById(p.get("start_city_id")), to = city.cityById(p.get("end_city_id"));
		String date = need(p, "date", "乘车日期"), after = need(p, "time", "出发时间"), today = now("yyyy-MM-dd"), via = "";
		double km = from == null || to == null || from == to ? 0 : City.km(from, to);
		for (JSONObject c : city.cityList()) if (km > 0 && City.km(from, c) < km && City.km(c, to) < km) via += (via.length() > 0 ? "、" : "") + c.optString("name");
		long fare = 2 * Math.round(km * 0.3);
		List<Object> list = new ArrayList<Object>();
		for (int m = 7 * 60; km > 0 && m <= 20 * 60; m += 60) {
			String t = City.clock(m * 60), id = from.optString("code") + "-" + to.optString("code") + "-" + date + "-" + t;
			if (t.compareTo(after) < 0 || date.compareTo(today) < 0 || date.equals(today) && m * 60 <= secondOfDay() || !inSlots(t, p.get("filter"))) continue;
			List<Object> types = new ArrayList<Object>();
			if (!"半票".equals(p.get("ticket_type"))) types.add(map("ticket_type_id", "1", "type_name", "全票", "favourable_price", String.valueOf(fare)));
			if (!"全票".equals(p.get("ticket_type"))) types.add(map("ticket_type_id", "2", "type_name", "半票", "favourable_price", String.valueOf(fare / 2)));
			int left = SEATS - sold(id);
			Map<String, Object> run = map("sectionId", id, "startCity", from.optString("name"), "endCity", to.optString("name"), "startSta", from.optString("name") + "客运站",
					"endSta", to.optString("name") + "客运站", "startDate", date, "startTime", t, "servicePrice", "5", "tujing", via.length() > 0 ? "途经" + via : "直达",
					"ticketTypeId", ((Map<?, ?>) types.get(0)).get("ticket_type_id"), "typeName", ((Map<?, ?>) types.get(0)).get("type_name"), "surplusTicket", String.valueOf(left),
					"lockTime", "30", "ticket_num", String.valueOf(Math.min(5, left)), "tickInfoList", types, "sysDate", now("yyyy-MM-dd HH:mm"));
			runs.put(id, run);
			list.add(run);
		}
		return map("sectionList", list);
	}

	private static boolean inSlots(String hhmm, String filter) {
		if (filter == null || filter.trim().length() == 0) return true;
		for (String slot : filter.split(",")) {
			String[] ab = slot.trim().split("-");
			if (ab.length == 2 && hhmm.compareTo(ab[0]) >= 0 && hhmm.compareTo(ab[1]) <= 0) return true;
		}
		return false;
	}

	/** Tickets the orders have taken on a coach run. */
	private int sold(String sectionId) {
		int n = 0;
		for (Map<String, Object> o : orders) if (o.get("section_id").equals(sectionId)) n += parse((String) o.get("ticket_num"), 0);
		return n;
	}

	/** Help entries made from the city's own lines and stops. */
	private List<Object> help() {
		StringBuilder names = new StringBuilder(), intervals = new StringBuilder();
		for (JSONObject l : city.lineList()) {
			names.append(names.length() > 0 ? "、" : "").append(l.optString("name"));
			intervals.append(intervals.length() > 0 ? "，" : "").append(l.optString("name")).append(l.optString("first")).append("-").append(l.optString("last"))
					.append("每").append(l.optInt("interval")).append("分钟一班");
		}
		String station = city.stations.values().iterator().next().optString("name");
		return Arrays.asList(
				(Object) map("title", "如何查询公交线路？", "content", "在线路查询中输入线路名称即可，" + city.info.optString("name") + "现有线路：" + names + "。"),
				map("title", "如何查询站点？", "content", "在站点查询中输入站名，例如“" + station + "”（途经" + city.linesAt(city.stations.keySet().iterator().next()) + "），可查看途经该站的线路。"),
				map("title", "车辆位置多久更新？", "content", "车辆位置按各线路时刻表计算，每次刷新都会更新：" + intervals + "。"),
				map("title", "如何收藏线路？", "content", "登录后在线路详情中点击收藏，收藏的线路可在“我的收藏”中查看。"));
	}

	private static String esc(Object s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The plain pages on the same host; null when there is no such page. */
	private String page(String path, Map<String, String> p, String base) {
		StringBuilder sb = new StringBuilder();
		if (path.endsWith("/helpGuide.dc")) {
			sb.append("<h3>使用帮助</h3>");
			for (Object o : help()) sb.append("<h4>").append(esc(((Map<?, ?>) o).get("title"))).append("</h4><p>").append(esc(((Map<?, ?>) o).get("content"))).append("</p>");
		} else if (path.endsWith("/tribe.dc")) {
			sb.append("<h3>").append(esc(city.info.optString("name"))).append("公交部落</h3><ul>");
			for (int i = feedback.size() - 1; i >= 0; i--) sb.append("<li>").append(esc(feedback.get(i).get("create_time"))).append(" ").append(esc(feedback.get(i).get("content"))).append("</li>");
			sb.append(feedback.isEmpty() ? "<li>还没有人发言</li></ul>" : "</ul>");
		} else if (path.endsWith("/find/place.dc")) {
			JSONObject pl = city.places.optJSONObject(parse(p.get("id"), -1));
			if (pl == null) return null;
			JSONObject near = null;
			for (JSONObject s : city.stations.values()) if (near == null || City.km(pl, s) < City.km(pl, near)) near = s;
			sb.append("<h3>").append(esc(pl.optString("name"))).append("</h3><p>").append(esc(pl.optString("address"))).append("</p><p>最近站点：").append(esc(near.optString("name")))
					.append(String.format("（约%d米），途经", Math.round(City.km(pl, near) * 1000))).append(esc(city.linesAt(near.optString("id")))).append("</p>");
		} else if (path.endsWith("/find/index.dc")) {
			// The find page: itself (public) and the places, which open through the signed member page.
			sb.append("<h3>发现").append(esc(city.info.optString("name"))).append("</h3><p><a href=\"").append(base).append("find/index.dc\">刷新</a></p><ul>");
			for (int i = 0; i < city.places.length(); i++)
				sb.append("<li><a href=\"").append(base).append("find/place.dc?id=").append(i).append("\">").append(esc(city.places.optJSONObject(i).optString("name"))).append("</a></li>");
			sb.append("</ul>");
		} else if (path.endsWith("/find/member.dc")) {
			// t time, d the encrypted member, s = MD5(d + t + secret key), p the page asked for.
			if (!Wire.md5(p.get("d") + p.get("t") + secretKey).equals(p.get("s"))) throw new Fail("403", "签名无效");
			String[] target = String.valueOf(p.get("p")).split("\\?", 2);
			return page("/find/" + target[0], Wire.form(target.length > 1 ? target[1] : null), base);
		} else if (path.endsWith("/find/advert.dc")) {
			JSONObject l = null;
			for (JSONObject x : city.lineList()) if (x.optString("id").equals(p.get("id"))) l = x;
			if (l == null) return null;
			sb.append("<h3>").append(esc(l.optString("name"))).append("</h3><p>首班").append(esc(l.optString("first"))).append(" 末班").append(esc(l.optString("last")))
					.append(" 票价").append(esc(l.optString("fare"))).append(" 每").append(l.optInt("interval")).append("分钟一班</p>");
			for (int d = 0; d < 2; d++) {
				sb.append("<h4>").append(esc(City.direction(l, d).optString("name"))).append("</h4><p>");
				for (JSONObject st : city.stops(City.direction(l, d))) sb.append(esc(st.optString("name"))).append(" ");
				sb.append("</p>");
			}
		} else if (path.endsWith("/wifi.dc")) {
			sb.append("<h3>车载视频</h3><ul>");
			for (JSONObject l : city.lineList())
				sb.append("<li><a href=\"").append(base).append("wifi.dc/player_jw.html?id=").append(esc(l.optString("id"))).append("\">").append(esc(l.optString("name")))
						.append(" ").append(esc(City.direction(l, 0).optString("name"))).append("沿线</a></li>");
			sb.append("</ul>");
		} else if (path.endsWith("/player_jw.html")) {
			sb.append("<video controls autoplay src=\"").append(base).append("resource/video/").append(esc(p.get("id"))).append("\"></video>");
		} else {
			return null;
		}
		return sb.toString();
	}

	/** The file that a checkVersion market_url names: a zip (an APK is one) holding the version. */
	private byte[] apk() throws IOException {
		if (latestVersion == null) return null;
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(b);
		z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
		z.write(latestVersion.getBytes(StandardCharsets.UTF_8));
		z.close();
		return b.toByteArray();
	}
}
