package stubcity;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Not an SDK class: the city data file /stubcity/city.json that the map-search and location
 * stand-ins answer from (one city, its stations, lines and places), plus delivery on the main looper.
 */
public final class CityData {
	/** A station (id set) or a place (address set). */
	public static class Spot {
		public String id, name, address, phone;
		public LatLng location;
	}

	public static JSONObject city;
	public static JSONArray lines;
	public static List<Spot> stations = new ArrayList<Spot>(), places = new ArrayList<Spot>();

	static {
		try {
			InputStream in = CityData.class.getResourceAsStream("/stubcity/city.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			JSONObject root = new JSONObject(out.toString("UTF-8"));
			city = root.getJSONObject("city");
			lines = root.getJSONArray("lines");
			read(root.getJSONArray("stations"), stations);
			read(root.getJSONArray("places"), places);
		} catch (Exception e) {
			throw new IllegalStateException("stub city data /stubcity/city.json unreadable", e);
		}
	}

	private static void read(JSONArray array, List<Spot> into) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Spot s = new Spot();
			s.id = o.optString("id", null);
			s.name = o.getString("name");
			s.address = o.optString("address", null);
			s.phone = o.optString("phone", null);
			s.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
			into.add(s);
		}
	}

	public static LatLng centre() {
		return new LatLng(city.optDouble("lat"), city.optDouble("lng"));
	}

	/** Whether a requested city name (e.g. "珠海" or "珠海市"; empty means any) is this file's city. */
	public static boolean isCity(String name) {
		String own = city.optString("name");
		return name == null || name.length() == 0 || name.startsWith(own) || own.startsWith(name);
	}

	public static Spot station(String id) {
		for (Spot s : stations) if (s.id.equals(id)) return s;
		return null;
	}

	/** Spots sorted nearest first. */
	public static List<Spot> byDistance(List<Spot> spots, final LatLng from) {
		List<Spot> sorted = new ArrayList<Spot>(spots);
		Collections.sort(sorted, new Comparator<Spot>() {
			public int compare(Spot a, Spot b) {
				return Double.compare(DistanceUtil.getDistance(from, a.location), DistanceUtil.getDistance(from, b.location));
			}
		});
		return sorted;
	}

	/** The address of the nearest place to a point. */
	public static String addressNear(LatLng point) {
		return byDistance(places, point).get(0).address;
	}

	/** The line names passing a station, joined by ";". */
	public static String linesAt(String stationId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i);
			JSONArray dirs = line.optJSONArray("directions");
			next: for (int d = 0; d < dirs.length(); d++) {
				JSONArray stops = dirs.optJSONObject(d).optJSONArray("stations");
				for (int j = 0; j < stops.length(); j++) {
					if (stops.optString(j).equals(stationId)) {
						sb.append(sb.length() > 0 ? ";" : "").append(line.optString("name"));
						break next;
					}
				}
			}
		}
		return sb.toString();
	}

	/** A station (type BUS_STATION, uid its id, address the lines through it) or place (POINT, uid "P" + index). */
	public static PoiInfo poi(Spot s) {
		PoiInfo p = new PoiInfo();
		p.type = s.id != null ? PoiInfo.POITYPE.BUS_STATION : PoiInfo.POITYPE.POINT;
		p.uid = s.id != null ? s.id : "P" + places.indexOf(s);
		p.name = s.name;
		p.address = s.id != null ? linesAt(s.id) : s.address;
		p.phoneNum = s.phone;
		p.location = s.location;
		return p;
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
