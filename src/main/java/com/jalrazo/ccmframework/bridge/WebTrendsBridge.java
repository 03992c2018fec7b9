/*
 * Analytics facade built from an Application and offering logEvent by name.
 */
package com.jalrazo.ccmframework.bridge;

import android.app.Application;

public class WebTrendsBridge {

	Object mWebTrends;

	public WebTrendsBridge(Application context) {

	}

	public void logEvent(String eventName) {
	}

}
