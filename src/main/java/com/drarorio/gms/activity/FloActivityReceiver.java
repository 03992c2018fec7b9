/*
 * Callback receiving detected activities with their confidences, or a detection failure code.
 */
package com.drarorio.gms.activity;

import java.util.Map;

public interface FloActivityReceiver 
{
	public abstract void onActivityDetected( 
			Map<ActivityTypes, Integer> detectedActivities);
	
	public abstract void onDetectionFailure( 
			int errorCode);
}
