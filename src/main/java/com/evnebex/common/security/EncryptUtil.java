/*
 * getBytes uses the platform's default charset before DesUtil encrypts, and toHex writes the
 * result.
 */
package com.evnebex.common.security;

import com.evnebex.common.crypto.DesUtil;

/** DES (DesUtil) of the text under key, as hex. */
public class EncryptUtil {

	public static String encrypt(String text, String key) {
		return DigestUtil.toHex(DesUtil.encrypt(text.getBytes(), key));
	}
}
