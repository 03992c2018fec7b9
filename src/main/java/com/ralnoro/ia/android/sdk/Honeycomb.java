package com.ralnoro.ia.android.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

/**
 * Calls that exist from Android 3.0 (API 11) on.
 */
final class Honeycomb {

	private Honeycomb() {
	}

	static boolean running() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	static void showActionBar(Activity activity, boolean show) {
		ActionBar actionBar = running() ? activity.getActionBar() : null;
		if (actionBar != null) {
			if (show) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	static void setLoadWithOverviewMode(WebView webView) {
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	static void setViewAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
