/*
 * Shared constants for the tracking API: one base URL per environment, the tracking endpoint path,
 * preference keys for the last known latitude and longitude, the parameter names, and their
 * default values. ActivityTrackingTask uses the endpoint path, the parameter names in its query
 * route, and DEFAULT_PROXYUI when no proxy is set.
 */
package com.quararo.api;

public final class CommonKeys {

    // BASE URLS FOR ALL ENDPOINTS:
    public static final String BASE_URL_PROD = "https://api.service.example/";
    public static final String BASE_URL_STG = "https://api.stg-service.example/";
    public static final String BASE_URL_SIT = "https://api.sit-service.example/";
    public static final String BASE_URL_DEV = "https://api.dev-service.example/";

    // ENDPOINT FOR TRACKING:
    public static final String ENDPOINT_ACTIVITY_TRACK = "actra/v1";
    public static final String PREFS_BEST_LAST_KNOW_LATITUDE = "com.quararo.api.device:latitude";
    public static final String PREFS_BEST_LAST_KNOW_LONGITUDE = "com.quararo.api.device:longitude";

    // ENDPOINT KEYS FOR TRACKING API:
    public static final String PARAM_SCREENTITLE = "ScreenTitle";
    public static final String PARAM_SOURCEID = "SourceID";
    public static final String PARAM_ACTIVITYLINK = "ActivityLink";
    public static final String PARAM_ACTIVITYID = "ActivityID";
    public static final String PARAM_PROXYUI = "ProxyUI";
    public static final String PARAM_SESSIONID = "SessionID";
    public static final String PARAM_DEALID = "DealID";
    public static final String PARAM_PARTNERID = "PartnerID";
    public static final String PARAM_FROM_DNR = "FromNewDNR";
    public static final String PARAM_CLUBID = "ClubID";

    // DEFAULT ENDPOINT VALUES TRACKING API:
    public static final int DEFAULT_DEALID = 0;
    public static final int DEFAULT_PARTNERID = 0;
    public static final String DEFAULT_CLUBID = "0";
    public static final String DEFAULT_PROXYUI = "0";
}
