/*
 * Shared entry point that turns an ACGTagEvent into an ACGTag through ACGTagFactory and sends it
 * to Firebase Analytics through FirebaseTagHelper. The helper singletons are fetched once, when
 * the first instance is built, and kept in static fields; the Context argument is not stored.
 */
package com.jalrazo.ccmframework.tagging;

import android.content.Context;

import com.jalrazo.ccmframework.configuration.AppConfig;

/**
 * 
 * This is a singleton class which can be used for tagging using the ACGTagEvent
 */
public class ACGTagHandler {

	private static ACGTagHandler instance;
	
	private static SASHelper sasHelper;
	private static FirebaseTagHelper firebaseTageHelper;
	
	
	private ACGTagHandler(Context context){
		sasHelper = SASHelper.getInstance();
		firebaseTageHelper = FirebaseTagHelper.getInstance();
	}
	
	
	public static ACGTagHandler getInstance(Context context){
		
		if(instance == null){
			instance = new ACGTagHandler(context);
		}
		
		return instance;
	}
	
	public void tagEvent(String tagName,ACGTagEvent event){
		ACGTagFactory acgTagFactory  = new ACGTagFactory();
		ACGTag acgTag = acgTagFactory.getACGTag(event);
		
		//No native tagging for Ionic apps
		if(AppConfig.getInstance().isIonic()) {
			return;
		}
		
		firebaseTageHelper.logFirebaseTag(tagName,acgTag);
	
	
	}


	private void tagToTealium(String tagName, ACGTag acgTag) {
		
	}


	private void tagToSAS(ACGTag acgTag) {
		sasHelper.tagToSAS(acgTag);
	}


	

	

}
