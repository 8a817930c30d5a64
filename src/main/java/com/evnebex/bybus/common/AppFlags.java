/*
 * Process-wide switches kept as public static booleans that any code may read or set; every one
 * starts false.
 */
package com.evnebex.bybus.common;

import com.evnebex.common.LoginWayConstants;

public class AppFlags extends LoginWayConstants {
   public static boolean historyEnabled;
   public static boolean offlineMode;
   public static boolean nightMode;
   public static boolean debugEnabled;


   static {
      historyEnabled = false;
      offlineMode = false;
      nightMode = false;
   }
}
