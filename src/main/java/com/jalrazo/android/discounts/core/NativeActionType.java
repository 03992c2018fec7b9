/*
 * Maps short action keys to the screen each action opens: every constant carries a key and either
 * an activity class or an implicit intent action string, never both. byDescription turns an
 * incoming key into a constant, and callers then read nativeClass() or implicitIntent() to decide
 * how to launch it.
 */
package com.jalrazo.android.discounts.core;

import com.jalrazo.android.discounts.MyAAADigitalCard;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.ui.base.BaseWebView;
import com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu;
import com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.parkingbuddy.ParkingBuddyActivity;
import com.zendania.erstest.ers.ui.activity.MainActivity;

import me.calrolix.mobile.app.Calrolix;

public enum NativeActionType {
    HOME("home", CardsHome.class),
    DISCOUNTS("discounts","android.intent.action.GO_AAA_MAP"),
    MEMBERSHIP_CARD("membership_card", MyAAADigitalCard.class),
    ROADSIDE_ASSISTANCE("roadside", MainActivity.class),
    ROADSIDE_ASSISTANCE_RETURN_TO_CALL("roadside_return_to_call", MainActivity.class),
    WEBVIEW_WITH_MENU("webview", BaseWebViewWithMenu.class),
    WEBVIEW("webview_no_menu",BaseWebView.class),
    MY_MEMBER_CARD("my_aaa_card",MyAAADigitalCard.class),
    OFFICES("office_discounts","android.intent.action.GO_AAA_MAP"),
    GAS("gas_discounts","android.intent.action.GO_AAA_MAP"),
    DETAIL("discounts_detail","android.intent.action.GO_AAA_MAP"),
    TWITTER_FAVORITE("twitter_favorite",BaseWebView.class),
    TWITTER_RETWEET("twitter_retweet", BaseWebView.class),
    TWITTER_REPLY("twitter_reply",BaseWebView.class),
    TWITTER_FOLLOW("twitter_follow",BaseWebView.class),
    TWITTER_TWEET("twitter_tweet",BaseWebView.class),
    INSURANCE_CARD("my_insurance_card",InsuranceCardHolderActivity.class),
    LIVE_PARKING("live_parking", LiveParkingActivity.class),
    PARKING_BUDDY("parking_buddy", ParkingBuddyActivity.class),
    HERE_TO_THERE("here_2_there", HereToThereMainActivity.class),
    SNAP_SHEET("snap_sheet", Calrolix.class) ;

    /**
     * Lookup key used by byDescription; all keys are distinct, so the first match is the only
     * match.
     */
    String description;
    /**
     * Each constant sets exactly one of nativeClass and implicitIntent, and the other stays null,
     * so a caller must check which one is present before launching.
     */
    Class nativeClass ;
    String implicitIntent ;

    private NativeActionType(final String description,final Class nativeClass){
        this.description = description ;
        this.nativeClass = nativeClass ;
    }

    private NativeActionType(final String description, String implicitIntent) {
        this.description = description ;
        this.implicitIntent = implicitIntent ;

    }

    /**
     * Linear case-insensitive scan, so "HOME" finds HOME; an unknown key, or null, returns null
     * instead of throwing.
     */
    public static NativeActionType byDescription(String description){
        for(NativeActionType nativeAction: NativeActionType.values()){
            if(nativeAction.description.equalsIgnoreCase(description)){
                return nativeAction ;
            }
        }
        return null ;
    }

    public String implicitIntent(){
        return this.implicitIntent ;
    }


    public String description(){
        return this.description ;
    }

    public Class nativeClass(){
        return this.nativeClass ;
    }

    /**
     * Changes the class on the shared enum constant for every later reader in the process; on an
     * intent-based constant such as GAS it sets a class alongside the existing intent string.
     */
    public void setNativeClass(Class nativeClass){
        this.nativeClass = nativeClass ;
    }

}
