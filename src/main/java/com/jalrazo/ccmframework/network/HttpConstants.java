package com.jalrazo.ccmframework.network;

import com.jalrazo.ccmframework.api.FrameworkApi;

import timber.log.Timber;

/**
 * This file contains essential rules that the API follows to request resources
 * from the server.
 * It contains any header information or different dot structures that you need to
 * provide when making that request.
 */
public class HttpConstants {

    /**
     * The api key.
     */
    public static final String apiKey = "YOUR_API_KEY";

    /**
     * Dot structure for version 4 of the API.
     */
    public static String apiVersion = "v4";

    public static final String HEADER_REFRESH_TOKEN = "refreshToken";
    public static final String HEADER_ACCESS_TOKEN = "accessToken";

    public static final String DnR_HEADER_API_KEY = "x-api-key";

    public static final String HEADER_RSO_CLUB_CODE = "x-aaa-restws-club";

    /**
     * This is read once at class load from the FrameworkApi URL config. Later base URL changes
     * apply only after refresh() runs.
     */
    public static String host = FrameworkApi.getInstance().getAppURLConfig().getBaseURL();

    /**
     * Re-reads the base URL into host and logs the new value.
     */
    public static void refresh() {
        HttpConstants.host = FrameworkApi.getInstance().getAppURLConfig().getBaseURL();
        Timber.d("Base URL changed to %s", host);
    }

}
