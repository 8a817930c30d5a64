/*
 * A clickable text span that carries the route activity and its linked text, with the text kept
 * protected for subclasses.
 */
package com.evnebex.bybus.bus.buschange;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkableTextSpan extends ClickableSpan {
	final BusChangeRouteActivity activity;
	protected String text;

	LinkableTextSpan(BusChangeRouteActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View widget) {
	}
}
