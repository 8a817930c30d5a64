/*
 * Converts the text one char at a time with pinyin4j and joins the pieces in order into one
 * string.
 */
package com.evnebex.core.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin without tones of a Chinese text (each character in its first reading); other
 * characters are kept as they are. "珠海" gives "zhuhai", "abc" stays "abc".
 */
public class PinyinUtils {

	public static String toPinyin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// Only the tone setting is changed here; letter case and the spelling of ü stay at the
		// library defaults.
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder pinyin = new StringBuilder();
		// Works on UTF-16 chars, so a character outside the basic plane arrives as two halves, and
		// each half is kept as it is.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A null or empty array, which comes from a non-Chinese char or from the caught format
			// error, keeps the char itself; when a char has several readings the first one is
			// used.
			pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
