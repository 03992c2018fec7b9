package com.jalrazo.android.discounts.plugin.infos;

import android.util.Log;

import com.getcapacitor.JSObject;

import org.json.JSONObject;

public class ExactTargetInfo {
    public static final String TAG = "ExactTargetInfo";
    public String appId;
    public String accessToken;
    public String mid;
    public String endpoint;

    public Boolean analyticsEnabled; // If you leave this parameter out, it defaults to true.
    public Boolean piAnalyticsEnabled; // If you leave this parameter out, it defaults to true.
    public Boolean geofencingEnabled; // If you leave this parameter out, it defaults to true.
    public Boolean proximityEnabled; // If you leave this parameter out, it defaults to true.
    public Boolean locationEnabled; // If you leave this parameter out, it defaults to true.

    @Override
    public String toString() {
        // Android's JSONObject drops a key whose value is null, so unset fields are left out
        // rather than written as null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId",appId);
            jsonObject.put("accessToken",accessToken);
            jsonObject.put("mid",mid);
            jsonObject.put("endpoint",endpoint);
            jsonObject.put("analyticsEnabled",analyticsEnabled);
            jsonObject.put("piAnalyticsEnabled",piAnalyticsEnabled);
            jsonObject.put("geofencingEnabled",geofencingEnabled);
            jsonObject.put("proximityEnabled",proximityEnabled);
            jsonObject.put("locationEnabled",locationEnabled);

            return jsonObject.toString();
        }catch (Exception ex){
            // No-op
        }
        return "{}";
    }

    /**
     * With null data every field stays null, including the Boolean flags, so the true defaults
     * apply only when data is given.
     */
    public static ExactTargetInfo convert(JSObject data){
        ExactTargetInfo info = new ExactTargetInfo();
        if(data!=null) {
            try {
                info.appId = data.getString("appId");
                info.accessToken = data.getString("accessToken");
                info.mid = data.getString("mid");
                info.endpoint = data.getString("endpoint");
                // A flag missing from data becomes true.
                info.analyticsEnabled = data.getBoolean("analyticsEnabled",true);
                info.piAnalyticsEnabled = data.getBoolean("piAnalyticsEnabled",true);
                info.geofencingEnabled = data.getBoolean("geofencingEnabled",true);
                info.proximityEnabled = data.getBoolean("proximityEnabled",true);
                info.locationEnabled  = data.getBoolean("locationEnabled",true);
            } catch (Exception e) {
                // An exception part way leaves the later fields unset.
                Log.e(TAG, e.getMessage(), e);
            }
        }

        return info;
    }
}
