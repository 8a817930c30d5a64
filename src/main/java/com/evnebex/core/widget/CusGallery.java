/*
 * A Gallery with only the two-argument constructor that layout inflation calls; it adds no
 * behaviour of its own.
 */
package com.evnebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The ad strip of the find page. */
public class CusGallery extends Gallery {

	public CusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
