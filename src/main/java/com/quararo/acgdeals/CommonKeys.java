/*
 * Holds the string constants the app shares as bundle and intent extra keys, action values,
 * broadcast names, predefined search-type labels and preference keys. Sender and receiver must use
 * the very same constant. For example, the deal list adapter sends a local broadcast whose action
 * is BROADCAST_DEAL_ID_EVENT, with ACTION_TYPE set to ACTION_TOGGLE_FAVORITE_PARTNER and the
 * result stored under TOGGLE_FAVORITE_PARTNER. A receiver that matches other text will miss it.
 */
package com.quararo.acgdeals;

/**
 * Each field is a compile-time constant, and Java inlines those into the classes that use them.
 * After changing a value, recompile every user, or old copies stay in place.
 */
public final class CommonKeys {

    //region Bundle Keys

    public static final String DEAL_ID_KEY = "dealID";
    public static final String DEAL_KEY = "deal";
    public static final String DEAL_DETAILS_KEY = "dealDetails";
    public static final String SEARCH_FILTER_KEY = "searchFilter";
    public static final String SHARE_OPTION_KEY = "shareOption";

    public static final String SEARCH_TYPE = "searchType";
    public static final String ACTION_TYPE = "actionType";
    public static final String CATEGORY = "category";
    public static final String DESTINATION = "destination";

    /**
     * These are values to put under ACTION_TYPE, not keys themselves. A receiver tells actions
     * apart by comparing the whole string, so two actions must never share a value.
     */
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_DEAL_SHARE_MAIL = "share:mail";
    public static final String ACTION_DEAL_SHARE_TWITTER = "share:twitter";
    public static final String ACTION_DEAL_SHARE_FACEBOOK = "share:facebook";
    public static final String ACTION_DEAL_TOGGLE_FAVORITE = "deal:favorite";
    public static final String ACTION_DEAL_REDEEM = "deal:redeem";
    public static final String ACTION_ADD_SEARCH_TYPE = "add:searchType";
    public static final String DEAL_LOCATION = "deal:location";
    public static final String ACTION_GET_DIRECTION = "deal:getDirections";

    public static final String ACTION_TOGGLE_FAVORITE_PARTNER = "partner:favorite";
    public static final String ACTION_TOGGLE_BLOCKED_PARTNER = "partner:block";
    /**
     * This is the extra key that carries the toggle result object. The matching ACTION_ constant
     * is the ACTION_TYPE value that tells a receiver to read it.
     */
    public static final String TOGGLE_FAVORITE_PARTNER = "toggleFavoritePartner";
    public static final String TOGGLE_BLOCKED_PARTNER = "toggleBlockedPartner";

    //endregion

    //region Global application keys

    public static final String HIDE_VIEW = "com.quararo.acgdeals:hide";
    public static final String SHOW_VIEW = "com.quararo.acgdeals:show";

    public static final String BROADCAST_CHANNEL = "com.quararo.acgdeals:broadcast";
    public static final String BROADCAST_EVENTS_FILTERED_DEAL_LIST = "FILTERED_DEAL_LIST_EVENTS";
    public static final String BROADCAST_EVENTS_DEAL_DETAILS = "DEAL_DETAILS_EVENT";
    public static final String BROADCAST_EVENTS_SAVINGS_PROFILE = "SEARCH_SAVINGS_PROFILE_EVENTS";
    /**
     * The deal list adapter uses this as the Intent action for LocalBroadcastManager, so receivers
     * must register a filter on exactly this string.
     */
    public static final String BROADCAST_DEAL_ID_EVENT = "DEAL_ID_EVENT";

    public static final String BROADCAST_CATEGORY_EVENTS = "POPULAR_CATEGORIES";
    public static final String BROADCAST_DESTINATION_EVENTS = "POPULAR_DESTINATIONS";

    //endregion

    //region Predefined Search Type

    public static final String CRUISE_VACATIONS = "cruise vacations";
    public static final String TOUR_VACATIONS = "tour vacations";
    public static final String ATTRACTIONS_AND_EVENTS = "attractions and events";

    //endregion

    //region Shared Preferences

    public static final String PREFS_ALL_DEALS_PREVIOUS_SEARCH = "com.quararo.acgdeals:all_deals.previous.searches";
    public static final String PREFS_ALL_DEALS_PREVIOUS_NEARBY_SEARCH = "com.quararo.acgdeals:all_deals.previous.nearby.searches";
    public static final String PREFS_VACATIONS_ALL_DEALS_PREVIOUS_SEARCH = "com.quararo.acgdeals:vacations.previous.searches";

    //endregion
}
