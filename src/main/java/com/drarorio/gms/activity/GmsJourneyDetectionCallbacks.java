/*
 * Forwards GoogleApiClient connection events to a GmsJourneyDetection: a connection starts
 * activity update requests, a failure reports its error code, and a suspension is only logged.
 * Each event is logged through the detection's logBridge when both the detection and its bridge
 * are present.
 */
package com.drarorio.gms.activity;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Passes the GoogleApiClient connection reporting up to GmsJourneyDetection for monitoring
 */
public class GmsJourneyDetectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private static final String LOG_TAG =  "GmsJourneyDetectionCallbacks";
	private GmsJourneyDetection gmsJourneyDetection;
	
	public GmsJourneyDetectionCallbacks(
			GmsJourneyDetection gmsJourneyDetection) 
	{
		this.gmsJourneyDetection = gmsJourneyDetection;
	}

	@Override
	public void onConnected(
			Bundle hint)
	{
		if((gmsJourneyDetection!=null) && (gmsJourneyDetection.logBridge != null)) {
			gmsJourneyDetection.logBridge.logcat(LOG_TAG, "GMS detection onConnected called. Setting up GMS.- ActivityRecognition");
		}
		// Once connected, requesting activity updates is handed to the detection object.
		gmsJourneyDetection.requestUpdates();

	}

	@Override
	public void onConnectionSuspended(
			int cause) 
	{
		
		if((gmsJourneyDetection!=null) && (gmsJourneyDetection.logBridge != null)) {
			gmsJourneyDetection.logBridge.logcat(LOG_TAG, "GMS detection onConnectionSuspended with cause : "+cause+"");
		}

	}

	@Override
	public void onConnectionFailed(
			ConnectionResult result) 
	{
		if((gmsJourneyDetection!=null) && (gmsJourneyDetection.logBridge != null)) {
			gmsJourneyDetection.logBridge.logcat(LOG_TAG, "GMS detection onConnectionFailed with error code : "+result.getErrorCode()+", resolvable : "+result.hasResolution());
		}

		// Only the numeric error code is passed on; whether a resolution exists is only logged.
		gmsJourneyDetection.reportError(result.getErrorCode());
	}

}
