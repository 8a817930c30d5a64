/*
 * A timer drives the checks and the repeated alerts by sending messages to the handler. checkBells
 * filters the stored bells and settles distance bells at once. It sends one realtime bell per
 * check to the server, and that bell's buses come back to updateRealTime. arrive records a hit in
 * the shared arrivedBells map, which also keeps the bell out of later checks until the list screen
 * clears it.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the switched-on bells of the store inside their days and time window. Every 10 s
 * (BusBellTimerTask, message 100) a distance bell is checked against the phone's location, and the
 * buses of one realtime bell (each in turn) are asked of the server. A hit marks the bell arrived,
 * tells the list screen (CHECK_BELL_ACTION) and alerts as the bell is set. While an arrival is not
 * cleared by the list screen the task sends 101 instead, and the alert repeats.
 */
public class BusBellService extends Service {

	/**
	 * Says whether an arrival is pending; arrive sets it, and each 101 message recomputes it from
	 * arrivedBells.
	 */
	boolean arrived;
	private Timer timer;
	/** The realtime bell whose bus positions were last asked for. */
	private Map realtimeBell;
	/**
	 * The last bell that arrived; each 101 message repeats the alert for this bell.
	 */
	private Map arrivedBell;
	/**
	 * Counts realtime requests, so successive checks take the due realtime bells in turn.
	 */
	private int turn;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				checkBells();
			} else if (msg.what == 101) {
				synchronized (BellStore.arrivedBells) {
					// The list screen clears this map, so reading it here under its lock is what
					// ends the repetition.
					arrived = BellStore.arrivedBells.size() > 0;
				}
				// A bell switched off after it arrived stops the repeated alert, even though its
				// arrival stays recorded.
				if (arrived && "1".equals(arrivedBell.get("enabled"))) {
					alert(arrivedBell);
				}
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// "start" and "reload" alike: the bells are read from the shared store on every check.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new BusBellTimerTask(this), 0, 10000);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Dropping queued messages keeps a check or alert already sent by the timer from running
		// after the service is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void checkBells() {
		List due = new ArrayList();
		for (Iterator it = BellStore.loadBells().iterator(); it.hasNext();) {
			Map bell = (Map) it.next();
			// A bell is skipped when it is switched off, has already arrived, or is outside its
			// days and time window; "enabled" must be exactly "1".
			if (!"1".equals(bell.get("enabled")) || BellStore.arrivedBells.containsKey(bell.get("ID")) || !isDue(bell, Calendar.getInstance())) {
				continue;
			}
			if ("true".equals(bell.get("realtime"))) {
				due.add(bell);
			} else if (isNear(bell, MyApp.initApp().getLocation())) {
				arrive(bell);
			}
		}
		if (due.size() > 0) {
			// Example: with three due realtime bells and turn at 4, bell 4 % 3 = 1 is asked about
			// and turn becomes 5. The due list can change between checks, so the turn follows list
			// position, not a particular bell.
			realtimeBell = (Map) due.get(turn++ % due.size());
			ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "busLineInfoByNameService", UserApp.getInstance().appKey,
					UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
			request.addParam("city", UserApp.getInstance().getCityCode());
			request.addParam("busName", realtimeBell.get("line"));
			request.addParam("dir", realtimeBell.get("lineUpDown"));
			ApiClient.execute(request, new BusBellRealTimeCallback(this, this, false));
		}
	}

	void updateRealTime(List busRealTime) {
		// A null list leaves the bell waiting for its next turn.
		if (busRealTime != null && busNear(realtimeBell, busRealTime)) {
			arrive(realtimeBell);
		}
	}

	void arrive(Map bell) {
		arrived = true;
		arrivedBell = bell;
		synchronized (BellStore.arrivedBells) {
			// Keyed by bell ID, which checkBells also tests, so the bell is skipped from now on.
			BellStore.arrivedBells.put(bell.get("ID"), bell.get("station"));
		}
		sendBroadcast(new Intent("com.evnebex.bybus.bus.busbell.CHECK_BELL_ACTION").putExtra("reload", true));
		alert(bell);
	}

	/**
	 * A notification that opens the bell list, and vibration and ringing as the bell is set.
	 */
	void alert(Map bell) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= 26) {
			// From API 26 a notification needs a channel, hence the second builder. Creating the
			// channel again with the same ID on each alert does no harm.
			manager.createNotificationChannel(new NotificationChannel("busbell", "公交闹铃", NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(this, "busbell");
		}
		Intent open = new Intent(this, BellMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_IMMUTABLE is required for pending intents from API 31. FLAG_UPDATE_CURRENT reuses
		// the intent for request code 0 with the newest extras.
		builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm).setAutoCancel(true)
				.setContentTitle(UserApp.getInstance().appName + "提醒您")
				.setContentText(bell.get("line") + " " + bell.get("station"))
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// The fixed ID 1002 makes each alert replace the previous notification instead of adding
		// another.
		manager.notify(1002, builder.build());
		// The vibration pattern starts at once, runs 800 ms on, 400 ms off and 800 ms on; the -1
		// plays it only once.
		if ("1".equals(bell.get("vibrate"))) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[] { 0, 800, 400, 800 }, -1);
		}
		if ("1".equals(bell.get("ring"))) {
			// null when the phone has no notification sound
			Ringtone tone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (tone != null) tone.play();
		}
	}

	/**
	 * Inside the bell's days (book_time as the bell screens write it: "每天", "周一到周五", "每周一,每周三",
	 * "周一 周三 "; empty is every day) and its time window remind_start..remind_end ("H:M"), when set.
	 */
	static boolean isDue(Map bell, Calendar now) {
		String days = (String) bell.get("book_time");
		// Calendar counts Sunday as 1 through Saturday as 7. Adding 5 mod 7 maps Monday (2) to 0
		// and Sunday (1) to 6, which is the order of onDay's names.
		int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		if (days != null && days.length() > 0 && !days.contains("每天") && !onDay(days, day)) {
			return false;
		}
		String start = (String) bell.get("remind_start");
		// Example: remind_start "7:30" is 450 and remind_end "9:0" is 540. At 8:15 the minute is
		// 495, so the bell is due; both ends of the window are inclusive.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		return start == null || start.length() == 0
				|| (minutes(start) <= minute && minute <= minutes((String) bell.get("remind_end")));
	}

	/** day: 0 Monday .. 6 Sunday. */
	static boolean onDay(String days, int day) {
		String names = "一二三四五六日";
		// Example: "周一到周五" with day 2 (Wednesday) gives indices 0 and 4, and 0 <= 2 <= 4, so the
		// bell is due.
		Matcher range = Pattern.compile("周(.)到周(.)").matcher(days);
		while (range.find()) {
			if (names.indexOf(range.group(1)) <= day && day <= names.indexOf(range.group(2))) {
				return true;
			}
		}
		// Ranges are removed first, so only single day names outside them are matched. "每周一,每周三"
		// holds "周一" and "周三", so Monday and Wednesday match.
		return range.replaceAll("").contains("周" + names.charAt(day));
	}

	private static int minutes(String time) {
		String[] parts = time.split(":");
		// Hours and minutes need no zero padding: "9:5" gives 545.
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/** A distance bell: the phone within alarm_dist metres of the station (x latitude, y longitude). */
	static boolean isNear(Map bell, BDLocation location) {
		if (location == null || bell.get("x") == null || bell.get("y") == null) {
			return false;
		}
		// DistanceUtil gives the metres between the fix and the station. The stored coordinates
		// are strings and are parsed again on each check.
		double metres = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()),
				new LatLng(Double.parseDouble((String) bell.get("x")), Double.parseDouble((String) bell.get("y"))));
		// The boundary counts as near: with alarm_dist "500", a distance of exactly 500.0 m
		// alerts.
		return metres <= Double.parseDouble((String) bell.get("alarm_dist"));
	}

	/**
	 * A realtime bell: a bus at stop stnum (1-based) from the bell's advance stop (stationItem) up to
	 * its station, advance_station ("提前N站") stops further.
	 */
	static boolean busNear(Map bell, List busRealTime) {
		int from = Integer.parseInt((String) bell.get("stationItem"));
		// Only digits are kept, so "提前2站" gives 2; with stationItem "3" the range is 3..5.
		int to = from + Integer.parseInt(((String) bell.get("advance_station")).replaceAll("\\D", ""));
		for (Iterator it = busRealTime.iterator(); it.hasNext();) {
			// stnum is 1-based, so a bus at stnum 4 gives at = 3, which is inside 3..5 in the
			// example above.
			int at = Integer.parseInt((String) ((Map) it.next()).get("stnum")) - 1;
			if (from <= at && at <= to) {
				return true;
			}
		}
		return false;
	}
}
