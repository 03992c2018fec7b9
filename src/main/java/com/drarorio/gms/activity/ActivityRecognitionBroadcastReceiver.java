/*
 * Receives activity recognition intents from Google Play services and hands the results to a
 * FloActivityReceiver. onReceive extracts the result, converts its probable activities into a map
 * from ActivityTypes to confidence, and passes that map on. initialize supplies the receiver, log
 * bridge and debug flag, and it must run before any intent arrives, because onReceive dereferences
 * both the receiver and the log bridge. deInitialize swaps in a receiver that only logs and a
 * NullGmsLogBridge, so later intents are absorbed quietly. Static formatters and diagnosticLog
 * build pipe-separated diagnostic lines.
 */
package com.drarorio.gms.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Listen for intents that are emitted from the ActivityRecognition class
 */
public class ActivityRecognitionBroadcastReceiver extends BroadcastReceiver {

	private String LOG_TAG =  "Dc/FloAutoStartReceiver";

	private FloActivityReceiver receiver;
	private GmsLogBridge logBridge;
	private boolean debugEnabled;
	
	/**
	 * Receiver installed by deInitialize; it reads logBridge at call time, so it logs to whatever
	 * bridge is set then.
	 */
	private FloActivityReceiver nullReceiver = new FloActivityReceiver() {

		@Override
		public void onDetectionFailure(int errorCode) {
			logBridge.logcat(LOG_TAG, "Activity detection failure notified to null receiver with error code : "+errorCode);
		}

		@Override
		public void onActivityDetected(Map<ActivityTypes, Integer> detectedActivities) {
			logBridge.logcat(LOG_TAG, "Activity detected by null receiver");
		}
	};
	
	public ActivityRecognitionBroadcastReceiver() 
	{
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {

	    // extractResult gives null when the intent carries no recognition result; that case is
	    // only logged, and the receiver is not called.
	    ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
	    if (result != null) {

			logBridge.logcat(LOG_TAG, "ActivityRecognition result found!");

			//Reply with receiver
			Map<ActivityTypes, Integer> detectedActivities = convertDetectedToMap(result.getProbableActivities());
			receiver.onActivityDetected(detectedActivities);
		
	    }
	    else {
	    	logBridge.logcat(LOG_TAG, "ActivityRecognition Null result from activity recognition");
	    }

	    
	}
	
	/**
	 * Indexes ActivityTypes by the detected type number: type 3 gives values()[3], which is STILL.
	 * A number outside 0 to 8 throws ArrayIndexOutOfBoundsException, which is logged, and that
	 * activity is skipped; a repeated type keeps the last confidence put.
	 */
	private Map<ActivityTypes, Integer> convertDetectedToMap(List<DetectedActivity> probableActivities) {
		
		Map<ActivityTypes, Integer> detected = new HashMap<ActivityTypes, Integer>();
		for (DetectedActivity da : probableActivities) {
			try {
				detected.put(ActivityTypes.values()[da.getType()], da.getConfidence());
			}
			catch (Exception e) {
				logBridge.logcat(LOG_TAG, "Could not convert detected activity to activity type", e);

			}
		}
		
		return detected;
		
	}

	/**
	 * Reset the ActivityRecognition listeners
	 * @param receiver
	 */
	public void initialize(FloActivityReceiver receiver, GmsLogBridge logBridge, boolean debugEnabled) {
		this.receiver = receiver;
		this.logBridge = logBridge;
		this.debugEnabled = debugEnabled;
	}
	
	/**
	 * Buy into gracefully shutting down activity recognition.
	 */
	public void deInitialize() {
		receiver = nullReceiver;
		logBridge = new NullGmsLogBridge();
	}
	
	/**
	 * Resolve the activity type into a string
	 * @param type
	 * @return
	 */
	private String parseType( 
			int type) 
	{
		// Labels carry surrounding spaces; any type not listed here becomes UNDETERMINED.
		String typeString;
		switch (type) {
			  case DetectedActivity.IN_VEHICLE: {
			    typeString = " CAR ";
			    break;
			  }
			  case DetectedActivity.ON_BICYCLE: {
			    typeString = " CYCLE ";
			    break;
			  }
			  case DetectedActivity.ON_FOOT: {
			    typeString = " FOOT ";
			    break;
			  }
			  case DetectedActivity.STILL: {
			    typeString = " STILL ";
			    break;
			  }
			  case DetectedActivity.UNKNOWN: {
			    typeString = " UNKNOWN ";
			    break;
			  }
			  case DetectedActivity.TILTING: {
			    typeString = " TILT ";
			    break;
			  }
			  case DetectedActivity.WALKING: {
			    typeString = " WALKING ";
			    break;
			  }
			  case DetectedActivity.RUNNING: {
			    typeString = " RUNNING ";
			    break;
			  }
			  default:{
			    typeString = " UNDETERMINED ";
			    break;		  
			  }
		}
		return typeString;
	}
	
	
	// Prepare formatters for construction of diagnostic messages
	private static final String ACTIVITY_RECOGNITION_LOG_SEPARATOR = "|";
	/**
	 * Shared static formatters; the setTimeZone calls below change them for every later caller.
	 */
	public static SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
	public static SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm");
	public static String getDateString(
			Date d,
			boolean strippedTimes) 
	{
		// With strippedTimes false, the date uses whichever zone the shared formatter last had,
		// which is the default zone until a UTC call has been made.
		if(strippedTimes)
			dateFormat.setTimeZone( TimeZone.getTimeZone("UTC"));
		return dateFormat.format(d);
	}
	public static String getTimeString(
			Date d) 
	{
		timeFormat.setTimeZone( TimeZone.getTimeZone("UTC"));
		return timeFormat.format(d);
	}
	
	/**
	 * Builds TIME|date time|TIMESTAMP|millis|TRIGGERED|flag, then |label|confidence for each
	 * activity, for example | STILL |80, and sends the line to both logcat and simpleLog; it does
	 * nothing without a log bridge.
	 */
	private void diagnosticLog( 
			boolean successful,
			List<DetectedActivity> activities)
	{
		if(this.logBridge != null)
		{
			StringBuilder diagnosticString = new StringBuilder();
			long now = System.currentTimeMillis();
			String datestamp = getDateString(new Date(now), true)+" "+getTimeString(new Date(now));
			diagnosticString
				.append("TIME")
				.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
				.append(datestamp)
				.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
				.append("TIMESTAMP")
				.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
				.append(now)
				.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
				.append("TRIGGERED")
				.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
				.append(successful);
			for(DetectedActivity activity : activities)
			{
				diagnosticString
					.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
					.append(parseType(activity.getType()))
					.append(ACTIVITY_RECOGNITION_LOG_SEPARATOR)
					.append(String.valueOf(activity.getConfidence()));
			}
			logBridge.logcat(LOG_TAG, "LTP-526 Logging:"+diagnosticString.toString());
			logBridge.simpleLog(5120, diagnosticString.toString());
		}
	}
}
