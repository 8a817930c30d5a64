/*
 * Covers the 发现 web tab and the native service list. The web tab loads the city's find page, and
 * link handling in its WebViewClient sends place links through a signed member page only after a
 * WeChat login. The service list shows adverts and services from the server or from SqlCache, and
 * its bus WiFi row is held back by the device's WiFi state. follow calls shouldOverrideUrlLoading
 * directly, as a tapped link would, and loaded reads the last URL the WebView was given.
 */
package com.evnebex.bybus.find;

import static com.evnebex.bybus.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.coach.SearchActivity;
import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.common.vedio.PlayVedioActivity;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.utils.AsyncImageLoader;
import com.evnebex.core.user.UserApp;
import com.evnebex.stubserver.StubServer;
import com.iflytek.ui.RecognizerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
	private StubServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// The expected URLs are built on the base URL the app itself uses.
		base = UserApp.getInstance().getBaseUrl();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private FindWebView findTab() throws Exception {
		MainActivity main = startMain();
		menuItem(main, 3); // 发现
		FindWebView page = (FindWebView) currentTab(main);
		// Waits until the page has set method2Name before the test reads its WebView.
		waitFor(() -> page.method2Name != null);
		return page;
	}

	private static String loaded(FindWebView page) {
		return shadowOf(page.getMWebView()).getLastLoadedUrl();
	}

	/** The native service list, from the main screen's menu (服务). */
	static FindActivity openServices() {
		// Menu item 5 of the main screen is 服务.
		return start(menuItem(startMain(), 5));
	}

	/** The native service list, once its services and adverts are in. */
	private static FindActivity serviceList() throws Exception {
		FindActivity find = openServices();
		// Services and adverts arrive separately, so the helper waits for both adapters.
		waitFor(() -> find.resultList.getAdapter() != null && find.gallery.getAdapter() != null);
		return find;
	}

	private static Intent tap(FindActivity find, int row) {
		find.resultList.getAdapter().getView(row, null, find.resultList).performClick();
		// Null when the tap started nothing, as when the WiFi gate shows a dialog instead.
		return shadowOf(find).getNextStartedActivity();
	}

	private static void weChatLogin() {
		// login_way 3 together with an openid is the login state the find page accepts for place
		// links.
		UserApp.getInstance().setAppParam("login_way", "3");
		UserApp.getInstance().setAppParam("wx_openid", "o1");
	}

	private static void follow(FindWebView page, String url) {
		shadowOf(page.getMWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getMWebView(), url);
	}

	@Test
	public void findTabLoadsTheFindPageAndAPlaceOpensThroughTheSignedMemberPage() throws Exception {
		FindWebView page = findTab();
		assertEquals(base + "find/index.dc", loaded(page));
		weChatLogin();
		follow(page, base + "find/place.dc?id=0");
		// A place link is replaced by the member page with a t= parameter, and fetching that page
		// gives the place's content.
		assertTrue(loaded(page).startsWith(base + "find/member.dc?t="));
		assertTrue(NetClient.requestText(loaded(page)).contains("珠海大剧院"));
		page.findViewById(R.id.change_cityBtn).performClick();
		assertEquals(SwitchCityActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAWeChatLoginOnlyTheFindPageItselfOpens() throws Exception {
		FindWebView page = findTab();
		// Counts the dialogs shown so far, so two blocked links can be checked to add only one.
		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		follow(page, base + "find/place.dc?id=0");
		follow(page, base + "find/place.dc?id=1");
		assertEquals(dialogs + 1, ShadowAlertDialog.getShownDialogs().size());
		assertEquals("很抱歉，需要微信登录后才能访问", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A find link with a query string still loads the bare index. After another page is
		// loaded, the index link loads it again.
		follow(page, base + "find/index.dc?r=1");
		assertEquals(base + "find/index.dc", loaded(page));
		page.getMWebView().loadUrl("about:blank");
		follow(page, base + "find/index.dc");
		assertEquals(base + "find/index.dc", loaded(page));
	}

	@Test
	public void serviceListShowsAdvertsAndItsRowsOpenPagesAndScreens() throws Exception {
		FindActivity find = serviceList();
		assertEquals(4, find.gallery.getAdapter().getCount());
		// Asking for advert 0's view starts its image load at width 320, which lands in the memory
		// cache.
		find.gallery.getAdapter().getView(0, null, find.gallery);
		waitFor(() -> AsyncImageLoader.memoryCache.containsKey(base + "system/attachment/advertising/zoom.dc?id=L1&width=320"));
		assertEquals(13, find.resultList.getAdapter().getCount());
		assertEquals(base + "find/index.dc", tap(find, 0).getStringExtra("url"));
		assertEquals(SearchActivity.class.getName(), tap(find, 1).getComponent().getClassName());
		find.gallery.performItemClick(null, 1, 1);
		assertEquals(base + "find/advert.dc?id=L2", shadowOf(find).getNextStartedActivity().getStringExtra("url"));
		find.cityBar.performClick();
		assertEquals(SwitchCityActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cachedServicesAndAdvertsShowAtOnceAndACityWithoutServicesSaysSo() throws Exception {
		serviceList();
		FindActivity again = openServices();
		// The second opening fills the list from the cache at once, without waiting.
		assertEquals(13, again.resultList.getAdapter().getCount());
		waitFor(() -> again.gallery.getAdapter() != null);
		assertEquals(4, again.gallery.getAdapter().getCount());
		Map ads = (Map) new SqlCache().query("QueryAdvertising", null).get(0);
		// Backdates the advert cache by 25 hours, past one day; the adverts still show.
		ads.put("cache_start_time", System.currentTimeMillis() - 25 * 3600000L);
		new SqlCache().put(ads);
		FindActivity dayLater = openServices();
		waitFor(() -> dayLater.gallery.getAdapter() != null);
		assertEquals(4, dayLater.gallery.getAdapter().getCount());
		FindWebView page = findTab();
		assertEquals(base + "find/index.dc", loaded(page));
		// A cached list that no longer parses is passed over, and the server's list still opens the page.
		for (Object row : new SqlCache().query("itravel-appServiceList", null)) {
			((Map) row).put("json_data", "{\"serviceList\":[");
			// Truncated JSON leaves every cached service list unreadable.
			new SqlCache().put((Map) row);
		}
		assertEquals(base + "find/index.dc", loaded(findTab()));
		// A city with no find URL toasts and hides the WebView.
		UserApp.getInstance().setCityId("C0760");
		MainActivity main = startMain();
		main.selectTab(3);
		FindWebView other = (FindWebView) currentTab(main);
		waitFor(() -> "获取不到该城市的发现url".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, other.getMWebView().getVisibility());
	}

	private static WifiManager wifi(boolean on, String... near) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(on);
		List<ScanResult> seen = new ArrayList<ScanResult>();
		// Each network gets BSSID "b" plus its index, so the first is b0, on 2412 MHz.
		for (String ssid : near) seen.add(ShadowScanResult.newInstance(ssid, "b" + seen.size(), "", 0, 2412));
		shadowOf(wifi).setScanResults(seen);
		return wifi;
	}

	private static void press(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void busWifiServiceAsksToTurnWifiOnThenToConnectBeforeItOpens() throws Exception {
		WifiManager wifi = wifi(false, "XXXXX-bus");
		FindActivity find = serviceList();
		assertNull(tap(find, 4));
		// With WiFi off the row opens nothing and shows a dialog, whose positive button turns WiFi
		// on.
		press("未开启WLAN，请开启后再使用！");
		waitFor(() -> wifi.isWifiEnabled());
		assertNull(tap(find, 4));
		// The next tap sees the bus network nearby and asks the user to connect. Pressing the
		// button enables a network whose SSID is the name in quotes.
		press("附近检测到 XXXXX-bus Wifi，请连接后再使用！");
		waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
		assertEquals("\"XXXXX-bus\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// Reporting a connection to b0, the bus network's BSSID, makes the app toast that it is
		// connected; after that the row opens the WiFi page.
		shadowOf(info).setBSSID("b0");
		shadowOf(wifi).setConnectionInfo(info);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		waitFor(() -> "已连接 XXXXX-bus Wifi".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(base + "wifi.dc", tap(find, 4).getStringExtra("url"));
	}

	@Test
	public void theWifiGateHoldsOnlyTheBusWifiServiceAndOnlyNearTheBusNetwork() throws Exception {
		WifiManager wifi = wifi(false, "Home");
		FindActivity find = serviceList();
		// Row 0 is never held back, even with WiFi off. Row 4 opens at once when the only nearby
		// network is not the bus one.
		assertEquals(base + "find/index.dc", tap(find, 0).getStringExtra("url"));
		wifi.setWifiEnabled(true);
		assertEquals(base + "wifi.dc", tap(find, 4).getStringExtra("url"));
	}

	@Test
	public void aVideoLinkPlaysTheAdvertThenTheVideo() throws Exception {
		FindWebView page = findTab();
		weChatLogin();
		follow(page, base + "wifi.dc");
		follow(page, base + "wifi.dc/player_jw.html?id=L1");
		FindPlayVedioActivity player = next(page);
		// The advert video plays first, and its completion switches to the video named by the
		// link's id. An error toasts, and the second completion finishes the player.
		waitFor(() -> player.videoUri != null);
		assertEquals(base + "resource/video/advert", player.videoUri.toString());
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		assertEquals(base + "resource/video/L1", player.videoUri.toString());
		shadowOf(player.videoView).getOnErrorListener().onError(null, 1, 0);
		assertEquals("无法播放或播放出错！", ShadowToast.getTextOfLatestToast());
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		// rtsp links open the plain player with the URL unchanged.
		follow(page, "rtsp://127.0.0.1/live");
		PlayVedioActivity rtsp = next(page);
		assertEquals("rtsp://127.0.0.1/live", shadowOf((VideoView) rtsp.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void webSearchLoadsTypedOrSpokenWords() throws Exception {
		SearchBaiduActivity search = start(tap(serviceList(), 2));
		assertTrue(shadowOf(search.webView).getLastLoadedUrl().contains("word=%E5%85%AC%E4%BA%A4&"));
		search.searchInput.setText("");
		search.searchButton.performClick();
		assertEquals("请输入你要搜索的内容！", ShadowToast.getTextOfLatestToast());
		// Sets the text the speech dialog returns, with a trailing full stop. It is reset
		// afterwards so the static value does not reach later searches.
		RecognizerDialog.recognisedText = "拱北口岸。";
		search.speechButton.performClick();
		waitFor(() -> search.searchInput.length() > 0);
		RecognizerDialog.recognisedText = null;
		search.searchButton.performClick();
		assertTrue(shadowOf(search.webView).getLastLoadedUrl().contains("word=%E6%8B%B1%E5%8C%97%E5%8F%A3%E5%B2%B8&"));
	}
}
