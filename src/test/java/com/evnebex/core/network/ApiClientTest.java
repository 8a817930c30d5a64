package com.evnebex.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private HttpServer server;
	private String result;

	@Before
	public void startServer() throws Exception {
		// Answers "0000" with the sent city in the Body when the call is well formed, else 1001.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/servlet/simple", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				boolean ok = ex.getRequestURI().getRawQuery().equals("mti=getCity&dataType=json&auth=k&v=s&deviceId=d")
						&& body.startsWith("city=%E7%8F%A0%E6%B5%B7&hash=&timestamp=");
				byte[] out = (ok ? "{\"RespCode\":\"0000\",\"Body\":{\"city\":\"珠海\",\"lines\":[{\"id\":\"L1\"}]},\"Hash\":\"h1\"}"
						: "{\"RespCode\":\"1001\",\"RespMessage\":\"参数错误\"}").getBytes("UTF-8");
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		UserApp.setServerAddress("127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ApiRequest call(String city) throws Exception {
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "getCity", "k", "s", "d");
		request.addParam("city", city);
		request.addParam("hash", "");
		result = null;
		ApiClient.send(request, new BaseStore(UserApp.getInstance(), false) {
			public void onSuccess(Object response) {
				Map body = (Map) ((ApiResponse) response).getBody();
				result = body.get("city") + " " + ((Map) ((List) body.get("lines")).get(0)).get("id");
			}

			public void onResult(String code, String message) {
				result = code + " " + message;
			}
		});
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return request;
	}

	@Test
	public void successReachesOnSuccessWithParsedBodyAndIsCachedUnderItsRequest() throws Exception {
		ApiRequest request = call("珠海");
		assertEquals("珠海 L1", result);
		// The callers look the reply up under the request text taken before they add "hash".
		request.params.remove("hash");
		List rows = new SqlCache().query("getCity", ApiClient.getUrlData(request));
		assertEquals("h1", ((Map) rows.get(0)).get("hash"));
		assertTrue(((Map) rows.get(0)).get("json_data").toString().contains("L1"));
	}

	@Test
	public void otherCodeReachesOnResultWithCodeAndMessage() throws Exception {
		call("广州");
		assertEquals("1001 参数错误", result);
	}
}
