package com.evnebex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in server through the app's own ApiClient, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	private StubServer server;
	private String code;
	private Map body;

	@Before
	public void start() throws Exception {
		server = StubServer.start(0);
		UserApp.setServerAddress("127.0.0.1:" + server.getPort());
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Sends one call and waits for it: "0000" (Body in body) or "code message". */
	private String call(String service, String... params) throws Exception {
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), service, "k", "s", "d");
		for (int i = 0; i < params.length; i += 2) request.addParam(params[i], params[i + 1]);
		code = null;
		ApiClient.send(request, new BaseStore(UserApp.getInstance(), false) {
			public void onSuccess(Object response) {
				body = (Map) ((ApiResponse) response).getBody();
				code = "0000";
			}

			public void onResult(String c, String message) {
				code = c + " " + message;
			}
		});
		for (int i = 0; i < 500 && code == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return code;
	}

	private String list(String key, String... fields) {
		String s = "";
		for (Object o : (List) body.get(key)) {
			String row = "";
			for (String f : fields) row += (row.length() > 0 ? ":" : "") + ((Map) o).get(f);
			s += (s.length() > 0 ? " " : "") + row;
		}
		return s;
	}

	@Test
	public void registerThenLogInWithTheSessionCookieAndWrongPassword() throws Exception {
		assertEquals("0000", call("member_CodeApplication", "mobile", "13800000001"));
		assertEquals("1004 验证码错误", call("member_register", "mobile", "13800000001", "password", "secret1", "code", "000000x"));
		assertEquals("0000", call("member_register", "mobile", "13800000001", "password", "secret1", "code", server.codeFor("13800000001")));
		assertEquals("1003 密码错误", call("member_login", "mobile", "13800000001", "password", "wrong"));
		assertEquals("L1 请先登录", call("member_userinfo", "area_id", "A6843AC209694942B3D7C341F5ADB292"));
		assertEquals("0000", call("member_login", "mobile", "13800000001", "password", "secret1"));
		assertEquals("0000", call("member_userinfo", "area_id", "A6843AC209694942B3D7C341F5ADB292"));
		assertEquals("13800000001", body.get("mobile"));
	}

	@Test
	public void lineQueryReturnsTheDirectionsStationsInOrder() throws Exception {
		assertEquals("0000", call("busLineInfoByNameService", "city", "0756", "busName", "3路(下行)", "dir", "1"));
		assertEquals("九洲港 吉大 柠溪 明珠 前山", list("stationsList", "sname"));
		assertEquals("2001 暂无该线路数据", call("busLineInfoByNameService", "city", "0756", "busName", "99路", "dir", "0"));
	}

	@Test
	public void busesMoveBetweenTwoClockReadings() throws Exception {
		server.clock = Clock.fixed(Instant.parse("2024-05-01T02:00:00Z"), ZoneId.of("Asia/Shanghai"));
		call("busLineInfoByNameService", "city", "0756", "busName", "1路", "dir", "0");
		assertEquals("6:01 4:02 1:02", list("busRealTime", "stnum", "status"));
		server.clock = Clock.offset(server.clock, Duration.ofMinutes(2));
		call("busLineInfoByNameService", "city", "0756", "busName", "1路", "dir", "0");
		assertEquals("6:02 5:01 2:02", list("busRealTime", "stnum", "status"));
	}

	@Test
	public void coachOrdersTakeSeatsFromTheirRunUntilItIsFull() throws Exception {
		call("member_CodeApplication", "mobile", "13800000002");
		call("member_register", "mobile", "13800000002", "password", "p", "code", server.codeFor("13800000002"));
		call("member_login", "mobile", "13800000002", "password", "p");
		String[] query = { "start_city_id", "A6843AC209694942B3D7C341F5ADB292", "end_city_id", "C020", "date", "2099-01-01", "time", "17:30",
				"ticket_type", "全票", "filter", "00:00-11:59,18:00-20:59" };
		assertEquals("0000", call("CoachQueryService", query));
		assertEquals("18:00:45:5 19:00:45:5 20:00:45:5", list("sectionList", "startTime", "surplusTicket", "ticket_num"));
		String run = (String) ((Map) ((List) body.get("sectionList")).get(0)).get("sectionId");
		assertEquals("0000", call("CoachCreateOrderService", "section_id", run, "ticket_num", "42", "ticket_type_id", "1", "date", "2099-01-01"));
		assertEquals("2002 余票不足", call("CoachCreateOrderService", "section_id", run, "ticket_num", "4", "ticket_type_id", "1", "date", "2099-01-01"));
		call("CoachQueryService", query);
		assertEquals("18:00:3:3 19:00:45:5 20:00:45:5", list("sectionList", "startTime", "surplusTicket", "ticket_num"));
	}
}
