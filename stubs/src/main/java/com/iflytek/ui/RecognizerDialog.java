package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

import stubcity.CityData;

/**
 * Stand-in for the iFlytek speech SDK's RecognizerDialog: a listening dialog that hears nothing. Only
 * when a test has set recognisedText does show() hand that text to the listener (as the last result, on
 * the main looper), end with no error and close.
 */
public class RecognizerDialog extends Dialog {
	public static String recognisedText;
	private RecognizerDialogListener listener;

	/**
	 * The params string is ignored, unlike the SDK, which reads its app settings from it.
	 */
	public RecognizerDialog(Context context, String params) {
		super(context);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Empty, unlike the SDK, where this chooses the recognition engine and grammar. Here neither
	 * this call nor setSampleRate changes what show() hands back, which depends only on
	 * recognisedText.
	 */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	@Override
	public void show() {
		super.show();
		final String text = recognisedText;
		if (text != null && listener != null) CityData.post(new Runnable() {
			public void run() {
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(new RecognizerResult(text));
				listener.onResults(results, true);
				listener.onEnd(null);
				dismiss();
			}
		});
	}
}
