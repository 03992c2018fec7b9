/*
 * Holds the user's club code, postal code and association as one shared instance backed by the
 * default SharedPreferences. getInstance creates the instance once; on every call it reloads the
 * three strings and attaches the Configuration instance, so in-memory edits that were not
 * persisted are overwritten by the stored values. persist writes the strings and then lets the
 * attached Configuration write its own keys. remove clears both sets of keys.
 */
package com.jalrazo.android.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Entity class with information about the user's club. The class has methods to persist itself in SharedPreferences
 * and to recover the state from a persisted state.
 */
public class Club {
	
	public static final String POSTAL_CODE = "postal_code";
	public static final String CLUB_CODE = "club_code";
	public static final String ASSOCIATION = "association";
	
	/**
	 * Shared instance that every getInstance call reuses; the package-level clearSingleton and
	 * setSingleton replace it directly.
	 */
	private static Club club;
	
	private String clubcode;
	private String postalCode;
	private String association;
	
	private Configuration configuration;
	
	Club() {
	}
	
	public static Club getInstance(Context context) {
		if (club == null) {
			club = new Club();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Absent keys load as null, so a club that was never saved yields null fields rather than
		// empty strings.
		String clubcode = prefs.getString(CLUB_CODE, null);
		club.setClubcode(clubcode);
		
		String postalCode = prefs.getString(POSTAL_CODE, null);
		club.setPostalCode(postalCode);		

		String association = prefs.getString(ASSOCIATION, null);
		club.setAssociation(association);
		
		Configuration cfg = Configuration.getInstance(context);
		club.setConfiguration(cfg);
		
		return club;
	}
	
	public void persist(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		Editor editor = prefs.edit();
		
		editor.putString(CLUB_CODE, getClubcode());
		editor.putString(POSTAL_CODE, getPostalCode());
		editor.putString(ASSOCIATION, getAssociation());
		
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getInstance already sees these values.
		editor.apply();
		
		if (configuration != null) {
			configuration.persist(context);
		}

	}
	
	public void remove(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		Editor editor = prefs.edit();
		
		editor.remove(CLUB_CODE);
		editor.remove(POSTAL_CODE);
		editor.remove(ASSOCIATION);
		
		// Configuration keys are cleared through their own editor, which is applied before this
		// one.
		Configuration cfg = Configuration.getInstance(context);
		cfg.remove(context);
		
		editor.apply();
	}

	public String getClubcode() {
		return clubcode;
	}

	public void setClubcode(String clubcode) {
		this.clubcode = clubcode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getAssociation() {
		return association;
	}

	public void setAssociation(String association) {
		this.association = association;
	}


	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	
	static void clearSingleton() {
		club = null;
	}
	
	static void setSingleton(Club club) {
		Club.club = club;
	}

}
