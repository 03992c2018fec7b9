/*
 * Holds a dynamic-link result: deep link, click link, click time and minimum app version. It is
 * built either from the four values or by parsing a JSON string, and toJSObject writes the same
 * four keys back, so the two forms round-trip.
 */
package com.jalrazo.android.discounts.plugin.infos;

import com.getcapacitor.JSObject;

import org.json.JSONException;

public class FirebaseDynamicLinkResponse{
    public String deepLink;
    public String clickLink;
    public long clickTimestamp;
    public int minimumAppVersion;

    public FirebaseDynamicLinkResponse(String deepLink, String clickLink, long clickTimestamp, int minimumAppVersion){
        this.deepLink = deepLink;
        this.clickLink = clickLink;
        this.clickTimestamp = clickTimestamp;
        this.minimumAppVersion = minimumAppVersion;
    }

    public FirebaseDynamicLinkResponse(String jsonString){

        // Defaults are set before parsing. Fields are read in order, so if parsing fails partway,
        // earlier fields keep their parsed values and the rest keep these defaults.
        deepLink = "";
        clickLink = "";
        clickTimestamp = 0;
        minimumAppVersion = 0;

        try {
            JSObject jsObject = new JSObject(jsonString);
            deepLink = jsObject.getString("deepLink");
            clickLink = jsObject.getString("clickLink");
            clickTimestamp = jsObject.getLong("clickTimestamp");
            // A missing "minimumAppVersion" falls back to 0 through the default argument.
            minimumAppVersion = jsObject.getInteger("minimumAppVersion", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSObject toJSObject() {
        JSObject ret = new JSObject();
        ret.put("deepLink", deepLink);
        ret.put("clickLink", clickLink);
        ret.put("clickTimestamp", clickTimestamp);
        ret.put("minimumAppVersion", minimumAppVersion);
        return ret;
    }
}
