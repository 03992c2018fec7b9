/*
 * Describes a page to open: its URL, parameters, navbar colour and options (headers, cookies,
 * flags, a title and allowed custom schemes). convert builds it with Gson, matching JSON keys to
 * field names.
 */
package com.jalrazo.android.discounts.plugin.webview;

import com.getcapacitor.JSObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Link {
    public static String TAG = "Link";

    public String url;
    public Map<String, String> params = new HashMap<>();
    public String navbarColor = "#FF3871C4";
    public LinkOptions options = new LinkOptions();

    public static class LinkOptions {

        public static class CookieJar {
            public String domain;
            public String name;
            public String value;
            public String permanent;

        }

        public Map<String, String> headers = new HashMap<>();
        public List<CookieJar> cookies = new ArrayList<>();
        public boolean enableCache = false;
        public boolean deleteCookies = false;
        public boolean hideBottomNav = false;
        public boolean slideToDismiss = false;
        public String title = "";
        public List<String> allowedCustomSchemes = new ArrayList<>();
        public boolean isHoosierDealApp = false;
    }

    /**
     * Instances come only from convert. Null data yields an instance with all the field defaults.
     */
    private Link() {}

    public static Link convert(JSObject data) {
        if (data == null) {
            return new Link();
        }
        // Gson creates the object through the no-argument constructor, so keys absent from the
        // JSON keep the initial values above.
        return new Gson().fromJson(data.toString(), Link.class);
    }
}
