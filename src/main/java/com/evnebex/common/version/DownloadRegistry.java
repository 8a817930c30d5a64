/*
 * Shared per-download records that DownloadThread polls for its isCancel flag.
 */
package com.evnebex.common.version;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载状态记录，描述及如何取消下载
 * 
 */

public class DownloadRegistry {
	public static List downloadRecords = new ArrayList();
}
