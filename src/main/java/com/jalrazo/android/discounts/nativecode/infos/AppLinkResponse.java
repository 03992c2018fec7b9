/*
 * Carries the data of one app link, built either from explicit values or by parsing JSON text, and
 * turned back into a JSObject with the same six keys that the parsing constructor reads.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import com.getcapacitor.JSObject;

import org.json.JSONException;

public class AppLinkResponse {
    public String linkId = "";
    public int minimumAppVersion = 0;
    public String deepLinkId = "";
    public String deepLink = "";
    public String clickLink = "";
    public long clickTimestamp = 0;

    public AppLinkResponse(String deepLinkId, String linkId, String deepLink, String clickLink, long clickTimestamp, int minimumAppVersion) {
        this.deepLinkId = deepLinkId;
        this.linkId = linkId;
        this.deepLink = deepLink;
        this.clickLink = clickLink;
        this.clickTimestamp = clickTimestamp;
        this.minimumAppVersion = minimumAppVersion;
    }

    /**
     * Each key is optional, and a missing one keeps its default of "" or 0. If the text is not
     * valid JSON or a value cannot be read, the error is only printed: fields read before the
     * failure keep their parsed values and the rest keep their defaults.
     */
    public AppLinkResponse(String clipboard) {
        try {
            JSObject data = new JSObject(clipboard);
            this.deepLinkId = data.has("deepLinkId") ? data.getString("deepLinkId") : "";
            this.linkId = data.has("linkId") ? data.getString("linkId") : "";
            this.deepLink = data.has("deepLink") ? data.getString("deepLink") : "";
            this.clickLink = data.has("clickLink") ? data.getString("clickLink") : "";
            this.clickTimestamp = data.has("clickTimestamp") ? data.getLong("clickTimestamp") : 0;
            this.minimumAppVersion = data.has("minimumAppVersion") ? data.getInteger("minimumAppVersion") : 0;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSObject toJSObject() {
        JSObject res = new JSObject();
        res.put("deepLinkId", deepLinkId);
        res.put("linkId", linkId);
        res.put("deepLink", deepLink);
        res.put("clickLink", clickLink);
        res.put("clickTimestamp", clickTimestamp);
        res.put("minimumAppVersion", minimumAppVersion);
        return res;
    }
}
