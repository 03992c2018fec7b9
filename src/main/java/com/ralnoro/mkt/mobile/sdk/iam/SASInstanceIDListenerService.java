/*
 * Responds to Instance ID token refreshes by fetching a new GCM token for the sender held in the
 * static authorizedEntity, then registering that token with the collector singleton. The field has
 * to be assigned elsewhere before a refresh arrives; otherwise the refresh is logged and dropped.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.IOException;

/**
 * Receives tokens used for Push Messaging from Google Cloud Messaging.
 */
public class SASInstanceIDListenerService extends InstanceIDListenerService {

	//*************************************************************************
	// Class Attributes
	//*************************************************************************

	private static final String TAG = SASInstanceIDListenerService.class.getSimpleName();
	/**
	 * Sender id that tokens are requested for. It stays null until something outside assigns it,
	 * and while it is null every refresh is skipped.
	 */
	public static String authorizedEntity = null;

	//*************************************************************************
	// InstanceIDListenerService Override Methods
	//*************************************************************************

	@Override
	public void onTokenRefresh() {
		if (authorizedEntity == null) {
			SLog.e(TAG, "Authorized entity not available, unable to update GCM token.");
			return;
		}

		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			// getToken performs a blocking network call. On IOException nothing is registered, so
			// the collector keeps whatever token it had.
			String token = instanceID.getToken(authorizedEntity, "GCM", null);
			SLog.d(TAG, "Push token: " + token);
			SASCollector.getInstance().registerForMobileMessages(token);
		} catch (IOException e) {
			SLog.e(TAG, "Error getting token: " + e.getLocalizedMessage(), e);
		}
	}

}
