/*
 * Wraps one FirebaseAnalytics instance, created from FrameworkApi's app context on the first
 * getInstance call, and logs events to it. One overload flattens an ACGTag into a parameter bundle
 * under a derived event name, and the other forwards a caller-built bundle and name unchanged.
 * Both overloads are synchronized on the helper.
 */
package com.jalrazo.ccmframework.tagging;

import android.os.Bundle;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.utils.UiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTagHelper {
	
	private FirebaseAnalytics firebaseAnalytics;
	private static FirebaseTagHelper instance;
	
	   
	private FirebaseTagHelper(){
		 firebaseAnalytics = FirebaseAnalytics.getInstance(FrameworkApi.getInstance().getAppContext());
	}

	public static FirebaseTagHelper getInstance(){
		
		if(instance == null ){
			instance = new FirebaseTagHelper();
			
		}
		
		return instance;
		
	}

	public synchronized void logFirebaseTag(String tagName, ACGTag acgTag) {

		Bundle params = new Bundle();
		params.putString("appId", "ANDROIDMOBILE");
		params.putString("category", acgTag.getCategory());
		params.putString("subCategory", acgTag.getSubCategory());
		params.putString("action", acgTag.getAction());
		params.putString("club", acgTag.getClub());
		params.putString("pagetype", acgTag.getPageType());
		params.putString("proxyUI", acgTag.getProxyUI());
		params.putString("event", tagName);
		params.putString("eventType", "AndroidNativeACG");
		params.putString("AndroidCCMVersion", "9.0.2");

		// Firebase event names cannot contain spaces, so they are stripped from the title-cased
		// name; for example, if toTitleCase gives "Menu Click", the event becomes "ACGMenuClick".
		String eventName = "ACG" + UiUtils.toTitleCase(tagName).replaceAll(" ", "");

		firebaseAnalytics.logEvent(eventName, params);

	}

	public synchronized void logFirebaseTag(String tagName, Bundle params) {
		firebaseAnalytics.logEvent(tagName, params);
	}



	
	
	
	
}
