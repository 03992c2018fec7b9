/*
 * Turns a menu label into a tag event, and a tag event into an analytics tag. getACGTagEvent maps
 * an exact, case-sensitive label string to an ACGTagEvent. getACGTag fills a new ACGTag for the
 * current user with a fixed category and event id, plus a page type, action and sub-category
 * chosen per event. The two switches must be kept in step, because a label added to only one of
 * them yields a null event or a tag with null fields. ACGTagHandler uses getACGTag before sending
 * the tag to Firebase.
 */
package com.jalrazo.ccmframework.tagging;

import android.text.TextUtils;

import com.jalrazo.ccmframework.configuration.AppConfig;

import timber.log.Timber;

public class ACGTagFactory {	

	public ACGTag getACGTag(ACGTagEvent tagEvent) {		
		ACGTag acgTag = new ACGTag(AppConfig.getInstance().getCurrentUser());
		acgTag.setCategory("My AAA");
		acgTag.setEventID("My AAA");
		// Defaults to "Membership" so that events which copy it into pageType, such as
		// RENEW_MEMBERSHIP, end up with pageType and sub-category both "Membership" and action
		// "Renew membership"; the top-level menu events overwrite it with "My AAA".
		String subCategory = "Membership";
		String pageType ;
		String action;
		switch (tagEvent) {
	    case MEMBERSHIP:
	    	pageType = "My AAA";
			action = "Membership";
			subCategory = pageType;
	        break;
	    case INSURANCE:
	    	pageType = "My AAA";
			action = "Insurance";
	    	subCategory = "My AAA";
	        break;
	    case TRAVEL:
	    	pageType = "My AAA";
			action = "Travel";
	    	subCategory = "My AAA";
	        break;
	    case BANKING:
	    	pageType = "My AAA";
			action = "Banking";
			subCategory = pageType;
	        break;
	    case MY_PLACES:
	    	pageType = "My AAA";
			action = "My Places";
			subCategory = pageType;
	        break;
	    case MEMBERSHIP_PROFILE:
	    	pageType=subCategory;
			action = "Membership profile";
	        break;
	    case RENEW_MEMBERSHIP:
	        pageType=subCategory;
			action = "Renew membership";
			break;
	    case UPGRADE_MEMBERSHIP_LEVEL:
	    	pageType=subCategory;
			action = "Upgrade membership level";
	        break;
	    case ADD_A_FAMILY_MEMBER:
	    	pageType=subCategory;
			action = "Add a family member";
	    	break;
	    case VIEW_CHANGE_BILLING_INFORMATION:
	    	pageType=subCategory;
			action = "View-change billing information";
	    	break;

	    case ROADSIDE_ASSISTANCE:
	    	pageType=subCategory;
			action = "Roadside assistance";
	    	break;
	    case AAA_AUTO_BUYING_SERVICE:
	        pageType=subCategory;
			action = "AAA auto buying service";
	        break;
	    case ID_THEFT_MONITORING:
	    	pageType=subCategory;
			action = "ID theft monitoring";
	    	break;
	    case SEVER_WEATHER_ALERTS:
	    	pageType=subCategory;
			action = "Severe weather alerts";
	    	break;
	    case ACCESS_AAA_CREDIT_CARDS:
	    	pageType="Banking";
			action = "Access AAA credit cards";
			subCategory = "Banking";
	        break;
	    case BOOK_A_TRIP:
			action = "Book a trip";
	    	pageType="Travel";
			subCategory = pageType;
	    	break;
	    case MANAGE_MY_INSURANCE:
			action = "Manage my insurance";
	    	pageType="Insurance";
			subCategory = pageType;
	    	break;
	    case RENT_A_CAR:
			action = "Rent a car";
	    	pageType="Travel";
			subCategory = pageType;
	    	break;
	    case BOOK_A_FLIGHT:
			action = "Book a flight";
			pageType="Travel";
			subCategory = pageType;
	    	break;
	    case AAA_DRIVE:
			action = "AAA Drive";
			pageType = "My AAA";
			subCategory = pageType;
			break;
		// Reached only by an event with no case above; the tag then keeps its category and event
		// id but carries a null action, page type and sub-category.
		default:
			pageType=null;
			action=null;
			subCategory = null;
		}
		acgTag.setAction(action);
		acgTag.setPageType(pageType);
		acgTag.setSubCategory(subCategory);
		
		Timber.d("ACG Tag:"+tagEvent.name()+ "\n"+acgTag.toString());
		
		return acgTag;
	}
	
	/**
	 * Returns null for a null or empty label and for any label that matches no case. Matching is
	 * exact, so "My places" matches but "My Places" does not, even though getACGTag writes that
	 * action as "My Places". In the same way, the label "View/Change billing information" produces
	 * the action "View-change billing information".
	 */
	public static ACGTagEvent getACGTagEvent(String menuActiontag){
		ACGTagEvent acgTagEvent = null;
		
		if (!TextUtils.isEmpty(menuActiontag)) {
			switch (menuActiontag) {

				case "Membership":
					acgTagEvent = ACGTagEvent.MEMBERSHIP;
					break;
				case "Insurance":
					acgTagEvent = ACGTagEvent.INSURANCE;
					break;
				case "Travel":
					acgTagEvent = ACGTagEvent.TRAVEL;
					break;
				case "Banking":
					acgTagEvent = ACGTagEvent.BANKING;
					break;
				case "My places":
					acgTagEvent = ACGTagEvent.MY_PLACES;
					break;
				case "Membership profile":
					acgTagEvent = ACGTagEvent.MEMBERSHIP_PROFILE;
					break;
				case "Renew membership":
					acgTagEvent = ACGTagEvent.RENEW_MEMBERSHIP;
					break;
				case "Upgrade membership level":
					acgTagEvent = ACGTagEvent.UPGRADE_MEMBERSHIP_LEVEL;
					break;
				case "Add a family member":
					acgTagEvent = ACGTagEvent.ADD_A_FAMILY_MEMBER;
					break;
				case "View/Change billing information":
					acgTagEvent = ACGTagEvent.VIEW_CHANGE_BILLING_INFORMATION;
					break;
				case "Roadside Assistance":
					acgTagEvent = ACGTagEvent.ROADSIDE_ASSISTANCE;
					break;
				case "AAA auto buying service":
					acgTagEvent = ACGTagEvent.AAA_AUTO_BUYING_SERVICE;
					break;
				case "ID theft monitoring":
					acgTagEvent = ACGTagEvent.ID_THEFT_MONITORING;
					break;
				case "Severe weather alerts":
					acgTagEvent = ACGTagEvent.SEVER_WEATHER_ALERTS;
					break;
				case "Access AAA credit cards":
					acgTagEvent = ACGTagEvent.ACCESS_AAA_CREDIT_CARDS;
					break;
				case "Book a trip":
					acgTagEvent = ACGTagEvent.BOOK_A_TRIP;
					break;
				case "Manage my insurance":
					acgTagEvent = ACGTagEvent.MANAGE_MY_INSURANCE;
					break;
				case "Rent a car":
					acgTagEvent = ACGTagEvent.RENT_A_CAR;
					break;
				case "Book a flight":
					acgTagEvent = ACGTagEvent.BOOK_A_FLIGHT;
					break;
				case "AAADrive\u2122":
					acgTagEvent = ACGTagEvent.AAA_DRIVE;
					break;

			}
			// A label that contains the drive label inside longer text, with extra words before or
			// after it, still maps to AAA_DRIVE; the null check makes this apply only when no
			// exact case matched.
			if(acgTagEvent == null && menuActiontag.contains("AAADrive\u2122")){
				//Exceptional scenarios for AAA Drive Tagging
				acgTagEvent = ACGTagEvent.AAA_DRIVE;
				Timber.d("ACGTAG event assigned as exceptional check");
			}
		}
		Timber.d("Menu Clicked:"+menuActiontag + " ### TagEvent :"+ acgTagEvent);
		
		return acgTagEvent;
	}


	
}
