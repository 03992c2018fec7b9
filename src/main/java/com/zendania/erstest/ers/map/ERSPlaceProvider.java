/*
 * Gives the place search provider an authority made from a fixed prefix and a suffix from
 * DisplayUtils. It also publishes search and details URIs built on that same authority, so they
 * match its URI matcher.
 */
package com.zendania.erstest.ers.map;

import android.content.UriMatcher;
import android.net.Uri;

import com.zendania.erstest.ers.util.DisplayUtils;

public class ERSPlaceProvider extends PlaceProvider {

    private static String authority = "com.zendania.erstest.ers.map.ERSPlaceProvider." + DisplayUtils.getAuthoritySuffix();

    public static final Uri SEARCH_URI = Uri.parse("content://" + authority + "/search");
    public static final Uri DETAILS_URI = Uri.parse("content://" + authority + "/details");

    @Override
    protected UriMatcher createUriMatcher() {
        UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "search", SEARCH);
        matcher.addURI(authority, "details", DETAILS);
        return matcher;
    }
}
