/*
 * Receives push messages delivered through Google Cloud Messaging and hands each message's data
 * bundle to the collector singleton for handling. The sender id is only logged.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Receives GCM messages pushed down from the server.
 */
public class SASGCMListenerService extends GcmListenerService {

	//*************************************************************************
	// Class Attributes
	//*************************************************************************

	private static final String TAG = SASGCMListenerService.class.getSimpleName();

	//*************************************************************************
	// GcmListenerService Override Methods
	//*************************************************************************

	@Override
	public void onMessageReceived(String from, Bundle data) {
		SLog.d(TAG, "Received GCM message from %s", from);
		// The whole bundle goes to the collector; nothing here parses, filters or checks the
		// sender.
		SASCollector.getInstance().handleMobileMessage(data);
	}

}
