package com.ralnoro.ia.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ad shown in place (a banner) inside the activity's layout.
 */
public class Ad extends AbstractAd {

	public Ad(Context context) {
		super(context);
	}

	public Ad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Ad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
