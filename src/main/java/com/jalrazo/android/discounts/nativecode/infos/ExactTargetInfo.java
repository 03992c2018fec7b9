/*
 * Holds settings for a messaging SDK: four strings and five feature flags. The settings move
 * between JSON text and a JSObject. fromString parses text and hands it to convert, which fills
 * the fields, while toString writes them back as JSON. Every failure path returns a value rather
 * than throwing.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import android.util.Log;

import com.getcapacitor.JSObject;

import org.json.JSONObject;

public class ExactTargetInfo {
    final static public String TAG = "ExactTargetInfo";
    // Properties
    public String appId;
    public String accessToken;
    public String mid;
    public String endpoint;
    public Boolean analyticsEnabled;
    public Boolean piAnalyticsEnabled;
    public Boolean geofencingEnabled;
    public Boolean proximityEnabled;
    public Boolean locationEnabled;

    // Converters
    public String toString() {
        // Null fields are left out of the output, since org.json drops a key put with null; any
        // error yields "{}".
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appId);
            object.put("accessToken", accessToken);
            object.put("mid", mid);
            object.put("endpoint", endpoint);
            object.put("analyticsEnabled", analyticsEnabled);
            object.put("piAnalyticsEnabled", piAnalyticsEnabled);
            object.put("geofencingEnabled", geofencingEnabled);
            object.put("proximityEnabled", proximityEnabled);
            object.put("locationEnabled", locationEnabled);
            return object.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Text that does not parse gives a fresh instance whose fields are all null.
     */
    static public ExactTargetInfo fromString(String obj) {
        try {
            JSObject dict = new JSObject(obj);
            return convert(dict);
        } catch (Exception e) {
            return new ExactTargetInfo();
        }
    }

    /**
     * A null dict gives an instance with all fields null, and a missing boolean key defaults to
     * true. If a read throws, the error is logged and the partly filled instance is returned.
     */
    static public ExactTargetInfo convert(JSObject dict) {
        ExactTargetInfo info = new ExactTargetInfo();
        try {
            if (dict != null) {
                info.appId = dict.getString("appId");
                info.accessToken = dict.getString("accessToken");
                info.mid = dict.getString("mid");
                info.endpoint = dict.getString("endpoint");
                info.analyticsEnabled = dict.getBoolean("analyticsEnabled", true);
                info.piAnalyticsEnabled = dict.getBoolean("piAnalyticsEnabled", true);
                info.geofencingEnabled = dict.getBoolean("geofencingEnabled", true);
                info.proximityEnabled = dict.getBoolean("proximityEnabled", true);
                info.locationEnabled = dict.getBoolean("locationEnabled", true);
            }
            return info;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return info;
        }
    }
}
