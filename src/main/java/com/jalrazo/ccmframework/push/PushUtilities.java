/*
 * Builds the intent that opens a URL in WebViewActivity, passing it as the url extra.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;

import com.jalrazo.ccmframework.ui.webview.WebViewActivity;

public class PushUtilities {

	public static Intent createWebIntent(Context context, String url) {
		final Intent intent = new Intent(context, WebViewActivity.class);
		// NEW_TASK lets callers start this intent from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		return intent;
	}
	
}
