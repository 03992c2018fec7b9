/*
 * An Activity whose creation only runs the base class step; it holds key strings for push bundle
 * fields.
 */
package com.jalrazo.ccmframework.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ACGPushReceiver extends Activity {

	/**
	 * Same key as PushHandler.PUSH_IDENTIFIER; KEY_OPEN_DIRECT likewise matches
	 * PushHandler.OPEN_DIRECT.
	 */
	private static final String KEY_PUSH_IDENTIFIER = "pushIdentifier";
	private static final String KEY_PAYLOAD = "payload";
	private static final String KEY_DEAL_ID = "DealID";
	private static final String KEY_OPEN_DIRECT = "_od";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	private void trackInfo(Intent launchIntent) {
	}
}
