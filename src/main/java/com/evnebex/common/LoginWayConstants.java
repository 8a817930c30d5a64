/*
 * Maps login-way names to their code strings through a static map that is filled once when the
 * class loads.
 */
package com.evnebex.common;

import com.evnebex.core.config.BaseConstants;

import java.util.HashMap;
import java.util.Map;

public class LoginWayConstants extends BaseConstants {


	public static String loginWayKey = "login_way";
	
	/**
	 * Public and mutable; for example, get("qq") returns "1" and get("sina") returns "2".
	 */
	public static Map<String, String> loginWayNames = new HashMap<String, String>();
	
	static {
		loginWayNames.put("local", "0");
		loginWayNames.put("qq", "1");
		loginWayNames.put("sina", "2");
		loginWayNames.put("", "3");
		loginWayNames.put("", "4");
		loginWayNames.put("qq2", "4");
	}

}
