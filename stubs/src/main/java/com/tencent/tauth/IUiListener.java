package com.tencent.tauth;

/** Stand-in for the Tencent open SDK's IUiListener: the answer of a QQ sign-in or profile call. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
