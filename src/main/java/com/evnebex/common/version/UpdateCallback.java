package com.evnebex.common.version;

/**
 * 更新回调函数
 */
public interface UpdateCallback {

	/**
	 * 当下载新版本失败时回调的函数
	 */
	public void onFail(String info);

	/**
	 * 当下载新版本完成时回调的函数
	 */
	public void onFinish();

}
