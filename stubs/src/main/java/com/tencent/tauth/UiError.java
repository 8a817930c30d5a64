package com.tencent.tauth;

/** Stand-in for the Tencent open SDK's UiError: the failure of a QQ call, with its message. */
public class UiError {
	/**
	 * Only errorMessage is kept here, while the Tencent SDK's UiError also carries an errorCode
	 * and an errorDetail.
	 */
	public String errorMessage;
}
