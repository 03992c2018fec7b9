/*
 * Represents the signed-in user as one shared instance mirrored in the default SharedPreferences,
 * and ties together the Club and MembershipInfo instances. getInstance reloads the user's own
 * fields from preferences and then calls Club.getInstance and MembershipInfo.getInstance, so one
 * call refreshes the whole object graph, Configuration included. persist cascades the other way:
 * it writes the user's keys and then asks the attached club and membership info to persist. remove
 * deletes the user's keys and the membership info keys but leaves the club and configuration keys
 * stored.
 */
package com.jalrazo.android.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Entity class that hold the information about the user. The class can persist using SharedPreferences.
 */
public class User {

    public static final String MEMBERSHIP_NUMBER = "membership_number";
    public static final String CUST_KEY = "cust_key";
    public static final String LOGIN_COMPLETED = "login_completed";
    public static final String IDENT = "ident";
    public static final String OAUTH_TOKEN = "oauth_token";
    
    private static User user;

    private String memberNumber;
    private String custKey;
    private String ident;
    private String oauthToken;
    
    private Club club;
    private boolean logingCompleted;
    private MembershipInfo membershipInfo;

    User() {

    }

    public static User getInstance(Context context) {
        if (user == null) {
            user = new User();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String memberNumber = prefs.getString(MEMBERSHIP_NUMBER, null);
        String custKey = prefs.getString(CUST_KEY, null);
        String ident = prefs.getString(IDENT, null);
        String oauthToken = prefs.getString(OAUTH_TOKEN, null);
        // A user who never completed login, or whose keys were removed, loads with loginCompleted
        // false and null strings.
        boolean loginCompleted = prefs.getBoolean(LOGIN_COMPLETED, false);

        user.setMemberNumber(memberNumber);
        user.setCustKey(custKey);
        user.setIdent(ident);
        user.setOauthToken(oauthToken);
        user.setLogingCompleted(loginCompleted);

        // These calls reuse the other classes' shared instances, so the Club and MembershipInfo
        // attached here are the same objects their own getInstance methods return.
        Club club = Club.getInstance(context);
        user.setClub(club);

        MembershipInfo membershipInfo = MembershipInfo.getInstance(context);
        user.setMembershipInfo(membershipInfo);

        return user;
    }

    /**
     * Loads the user first because remove is an instance method; the reload does not change which
     * keys are deleted.
     */
    @Deprecated
    public static void logOut(Context context) {

        User user = User.getInstance(context);
        user.remove(context);
    }

    public void remove(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Editor editor = prefs.edit();

        editor.remove(MEMBERSHIP_NUMBER);
        editor.remove(CUST_KEY);
        editor.remove(IDENT);
        editor.remove(OAUTH_TOKEN);
        editor.remove(LOGIN_COMPLETED);
        
        editor.apply();

        // Membership data is fetched through getInstance rather than from the attached field, so
        // it is removed even when setMembershipInfo was given null.
        MembershipInfo membershipInfo = MembershipInfo.getInstance(context);
        membershipInfo.remove(context);

    }

    public void persist(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putString(MEMBERSHIP_NUMBER, memberNumber);
        sharedPreferencesEditor.putString(CUST_KEY, custKey);
        sharedPreferencesEditor.putString(IDENT, ident);
        sharedPreferencesEditor.putString(OAUTH_TOKEN, oauthToken);
        sharedPreferencesEditor.putBoolean(LOGIN_COMPLETED, logingCompleted);
        
        sharedPreferencesEditor.apply();

        // Club and membership info are persisted only if attached, and the club in turn persists
        // its Configuration.
        if (club != null) {
            club.persist(context);
        }

        if (membershipInfo != null) {
            membershipInfo.persist(context);
        }

    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public MembershipInfo getMembershipInfo() {
        return membershipInfo;
    }

    public void setMembershipInfo(MembershipInfo membershipInfo) {
        this.membershipInfo = membershipInfo;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getCustKey() {
        return custKey;
    }

    public void setCustKey(String custKey) {
        this.custKey = custKey;
    }


    public boolean isLogingCompleted() {
        return logingCompleted;
    }

    public void setLogingCompleted(boolean logingCompleted) {
        this.logingCompleted = logingCompleted;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    /**
     * Resets only the User instance; Club, Configuration and MembershipInfo keep their own shared
     * instances.
     */
    static void clearSingleton() {
        user = null;
    }

    static void setSingleton(User user) {
        User.user = user;
    }

}
