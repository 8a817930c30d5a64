/*
 * Hashes bytes with MD5; any failure becomes a SecurityException that carries only the message.
 */
package com.evnebex.common.security;

import java.security.MessageDigest;

/** MD5 of the bytes, as lower-case hex. */
public class DigestUtil {

	public static String digest(byte[] data) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
	}

	static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// %02x prints each byte unsigned in two digits: 0x0f gives "0f" and -1 gives "ff", so
			// an MD5 comes out as 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
