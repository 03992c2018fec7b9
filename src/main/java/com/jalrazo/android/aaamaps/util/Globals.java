/*
 * Holds the constants shared across the app: keys and values for parameters passed between
 * screens, default club, postal code and association, distance unit labels, open/closed/pending
 * status tags, "0"/"1" flags and a custom intent action. replaceClubCode is the one method. It
 * puts the current user's club code, or the default club, into HTML text.
 */
package com.jalrazo.android.aaamaps.util;

import android.content.Context;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;

public class Globals {

	public static final String QUEBEC_CLUB = "285";
	public static final String PARAMETER_MAPPING_ACTION = "MAPPING_ACTION";
	public static final String PARAMETER_TARGET_LOCATION = "LATLNG";
	public static final String PARAMETER_SELECTED_CATEGORY = "CATEGORY";
	public static final String PARAMETER_SHOW_TRAFFIC = "SHOW_TRAFFIC";
	public static final String PARAMETER_SHOW_CONSTRUCTIONS = "SHOW_CONSTRUCTIONS";
	public static final String PARAMETER_SELECTED_CATEGORIES = "CATEGORIES";
	public static final String PARAMETER_PERSIST_SELECTED_CATEGORIES = "PERSIST_CATEGORIES";
	public static final String PARAMETER_SHOW_SATELLITE = "SHOW_SATELLITE";
	public static final String PARAMETER_MAP_PADDING = "MAP_PADDING";
	public static final String PARAMETER_VALUE_SAVED_TRIPS = "SAVED_TRIPS";
	public static final String PARAMETER_VALUE_SAVED_PLACES = "SAVED_PLACES";
	public static final String PARAMETER_VALUE_DRIVE_TRIPS = "DRIVE_TRIPS";
	public static final String PARAMETER_VALUE_TRAVEL_GUIDES = "TRAVEL_GUIDES";
	public static final String PARAMETER_VALUE_DIRECTIONS = "DIRECTIONS";
	public static final String PARAMETER_VALUE_ROUTE = "ROUTE";
	public static final String PARAMETER_VALUE_MAP_IT = "MAP_IT";
	public static final String PARAMETER_AVOID_TOLLS = "AVOID_TOLLS";
	public static final String PARAMETER_AVOID_HIGHWAYS = "AVOID_HIGHWAYS";
	/**
	 * Unlike most keys here, this value repeats the PARAMETER_ prefix, so readers must use this
	 * constant rather than retyping the string.
	 */
	public static final String PARAMETER_AVOID_FERRIES = "PARAMETER_AVOID_FERRIES";

	public static final String PARAMETER_SHOW_SCENIC_BYWAYS = "SHOW_SCENIC_BYWAYS";
	public static final String PARAMETER_DISTANCE_UNITS = "DISTANCE_UNITS";
	public static final String PARAMETER_LANGUAGE_CODE = "LANGUAGE_CODE";
	public static final String PARAMETER_PREFERRED_GAS_GRADE = "PREFERRED_GAS_GRADE";
	public static final String PARAMETER_MEMBER_FEATURES = "PARAMETER_MEMBER_FEATURES";
	public static final String PARAMETER_ALWAYS_HIDE_MAIN_MENU = "PARAMETER_ALWAYS_HIDE_MAIN_MENU";
	public static final String PARAMETER_LIST_SORT = "PARAMETER_LIST_SORT";

	/**
	 * Used by replaceClubCode when the user's club code is empty.
	 */
	public static final String defaultClub = "014";
	public static final String defaultZip = "32746";
	public static final String defaultAssoc = "aaa";
	/**
	 * GlobalUtilities.isAssociationCAA compares the club's association against this value ignoring
	 * case.
	 */
	public static final String CAA = "CAA";

	public static final String METRIC = "Km";
	public static final String IMPERIAL = "Mi";
	
	public static final String OPEN_TAG = "Open";
	public static final String CLOSED_TAG = "Closed";
	public static final String PENDING_TAG = "Pending";
	
	public static final String ZERO = "0";
	public static final String ONE = "1";
	
	//Intent related
	public static final String AAA_MAPS_INTENT = "android.intent.action.GO_AAA_MAP";

	
	/**
	 * Every literal "clubCode" token in the HTML is replaced, since String.replace replaces all
	 * occurrences. The value comes from the User singleton's club, or from defaultClub "014" when
	 * Strings.isEmpty reports it empty.
	 */
	public static String replaceClubCode(Context ctx, String htmlIn){
		String htmlOut = htmlIn;
		User user = User.getInstance(ctx);
		String clubCode = user.getClub().getClubcode();
		if(  !Strings.isEmpty(clubCode ))
			htmlOut = htmlIn.replace("clubCode", clubCode);
		else
			htmlOut = htmlIn.replace("clubCode", defaultClub);
		return htmlOut;
	}
}
