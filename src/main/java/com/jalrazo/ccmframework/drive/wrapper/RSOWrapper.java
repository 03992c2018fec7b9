/*
 * Exposes a start call to JavaScript content in a web view; start only writes a verbose log entry.
 */
package com.jalrazo.ccmframework.drive.wrapper;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalrazo.ccmframework.api.FrameworkApi;

public class RSOWrapper {
	private Context context;
	private static final String LOG_TAG = RSOWrapper.class.getName();
	public static final String RSO_NATIVE = "RSONative";

	public RSOWrapper() {
		// Reads the app context from the framework once, when the wrapper is built.
		context = FrameworkApi.getInstance().getAppContext();
	}

	@JavascriptInterface
	public void start() {
		Log.v(LOG_TAG, "Starting RSO native");
	}
}
