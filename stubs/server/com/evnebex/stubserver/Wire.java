/*
 * Stand-in for the app's server (test code, not part of the app): the wire formats it speaks -
 * form bodies in, the JSON or XML envelope out, the Hash of a Body, PNG images and WAV clips made in code.
 */
package com.evnebex.stubserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Wire {
	/** "a=x+y&b=%E7%8F%A0" gives {a:"x y", b:"珠"}. */
	static Map<String, String> form(String text) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (text == null) return m;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static String json(Object value) {
		return value == null ? "null" : JSONObject.wrap(value).toString();
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reply envelope; Hash is the MD5 of the Body's JSON text, so equal bodies give equal hashes. */
	static String envelope(String code, String message, Object body, boolean xml) {
		String hash = md5(json(body));
		if (!xml) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("RespCode", code);
			m.put("RespMessage", message);
			m.put("Body", body == null ? JSONObject.NULL : body);
			m.put("Hash", hash);
			return json(m);
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>");
		xml(sb, "RespCode", code);
		xml(sb, "RespMessage", message);
		xml(sb, "Body", body);
		xml(sb, "Hash", hash);
		return sb.append("</Response>").toString();
	}

	/** Maps become child elements; a list's items are named after it: stations -> station, others -> item. */
	static void xml(StringBuilder sb, String name, Object v) {
		sb.append('<').append(name).append('>');
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) xml(sb, (String) e.getKey(), e.getValue());
		} else if (v instanceof List) {
			String item = name.endsWith("s") ? name.substring(0, name.length() - 1) : "item";
			for (Object o : (List<?>) v) xml(sb, item, o);
		} else if (v != null) {
			sb.append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(name).append('>');
	}

	/** An RGB PNG of one colour. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(pixels);
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		for (int y = 0; y < h; y++) z.write(row);
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/** A WAV of a tone (8 kHz, 8-bit mono): a clip a VideoView plays, made in code. */
	static byte[] wav(int seconds, int hz) {
		int n = 8000 * seconds;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
		for (int i = 0; i < n; i++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
		return b.array();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
