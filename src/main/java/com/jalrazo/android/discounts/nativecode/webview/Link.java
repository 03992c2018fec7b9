/*
 * Turns a Capacitor JSObject into a Link describing a page to open in a native web view, and
 * flattens it into an Android Bundle. convert lets Gson fill the public fields by name from the
 * object's JSON text, then stores a copy of the raw top-level keys in jsonFormat. toBundle and
 * LinkOptions.toBundle write url, navbarColor, the options and the string maps into nested
 * Bundles; cookies, allowedCustomSchemes and jsonFormat are not written there. CookieJar builds
 * cookie entries from a JSArray, giving each missing field a default.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.os.Bundle;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Link {

    public static String TAG = "Link";
    public String url;
    /**
     * Kept when the incoming data has no navbarColor key, because Gson builds through the
     * no-argument constructor and field initializers therefore run.
     */
    public String navbarColor = "#FFF8FAFC";
    public LinkOptions options = new LinkOptions();
    public Map<String, String> params = new HashMap<>();
    /**
     * Empty for a Link built from null data; otherwise holds the incoming object's own keys, not
     * Gson's reserialization of the fields.
     */
    public String jsonFormat = "";

    //fail-proof constructor
    private Link() {
    }

    //convert to bundle
    public Bundle toBundle() {
        // The returned Bundle has the keys url, navbarColor, options and params; the nested params
        // Bundle mirrors the map entry by entry.
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        bundle.putString("navbarColor", this.navbarColor);
        bundle.putBundle("options", options.toBundle());
        Bundle paramBundle = new Bundle();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            paramBundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putBundle("params", paramBundle);

        return bundle;
    }

    //static factory constructor
    public static Link convert(JSObject data) {
        // Null input yields a Link with only the defaults: url is null and params is empty.
        if (data == null) return new Link();
        //parse JSON data
        TypeToken<Link> typeToken = new TypeToken<Link>() {
        };
        Type type = typeToken.getType();
        Gson gson = new Gson();
        // Gson uses the private no-argument constructor, so keys missing from the JSON leave the
        // defaults above in place; nested options and cookies are filled the same way.
        Link link = gson.fromJson(data.toString(), type);
        //save original json format
        link.jsonFormat = convertJSObjectToJSONObject(data).toString();
        return link;
    }

    private static JSONObject convertJSObjectToJSONObject(JSObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator<String> keys = data.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, data.get(key));
            }
        }
        catch (JSONException e) {
            // A failing key stops the loop; keys copied before it are kept and the partial object
            // is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static class LinkOptions {
        public Map<String, String> headers = new HashMap<>();
        public List<CookieJar> cookies = new ArrayList<>();
        public boolean enableCache = false;
        public boolean deleteCookies = false;
        public boolean hideBottomNav = false;
        public boolean slideToDismiss = false;
        public boolean disableTrackingParams = false;
        public String title = "";

        public List<String> allowedCustomSchemes = new ArrayList<>();

        public String closeButtonStyle = "default";

        //convert to bundle
        public Bundle toBundle() {
            // Writes only the title, the five flags, closeButtonStyle and headers; the cookie list
            // and allowedCustomSchemes stay on the object.
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putBoolean("enableCache", this.enableCache);
            bundle.putBoolean("deleteCookies", this.deleteCookies);
            bundle.putBoolean("hideBottomNav", this.hideBottomNav);
            bundle.putBoolean("slideToDismiss", this.slideToDismiss);
            bundle.putBoolean("disableTrackingParams", this.disableTrackingParams);
            bundle.putString("closeButtonStyle", this.closeButtonStyle);
            Bundle headerBundle = new Bundle();
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                headerBundle.putString(entry.getKey(), entry.getValue());
            }
            bundle.putBundle("headers", headerBundle);
            return bundle;
        }

        public static class CookieJar {
            public String domain;
            public String name;
            public String value;

            public String permanent;

            /**
             * Each missing key gets a default: domain a fixed host, name and value empty,
             * permanent the string "true". permanent stays a String, so whatever text the caller
             * sends is kept as is.
             */
            public static CookieJar convert(JSONObject data) {
                if (data == null) return null;
                CookieJar cookieJar = new CookieJar();
                cookieJar.domain = data.optString("domain", "club.example");
                cookieJar.name = data.optString("name", "");
                cookieJar.value = data.optString("value", "");
                cookieJar.permanent = data.optString("permanent", "true");
                return cookieJar;
            }

            public static List<CookieJar> convertCookieJar(JSArray data) throws JSONException {
                // A null array gives null rather than an empty list, so callers must check for it;
                // a non-object element makes getJSONObject throw JSONException out of this method.
                if (data == null) return null;
                List<CookieJar> cookieJars = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    CookieJar jar = convert(data.getJSONObject(i));
                    if (jar != null) cookieJars.add(jar);
                }
                return cookieJars;
            }
        }
    }

}
