package com.evnebex.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

	/** The city index takes the first letter: Chinese names give their pinyin, typed letters stay. */
	@Test
	public void cityNamesGiveTonelessPinyin() {
		assertEquals("zhuhai", PinyinUtils.toPinyin("珠海"));
		assertEquals("guangzhou", PinyinUtils.toPinyin("广州"));
		assertEquals("gz", PinyinUtil.toPinyin("gz"));
	}
}
