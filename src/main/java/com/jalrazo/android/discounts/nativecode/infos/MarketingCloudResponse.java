/*
 * Gathers six device and push identifiers, all null until set, and writes them into a JSObject
 * under keys that match the field names.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import com.getcapacitor.JSObject;

public class MarketingCloudResponse {
    public String systemToken = null;
    public String deviceToken = null;
    public String deviceId    = null;
    public String sfmcDeviceId    = null;
    public String udid        = null;
    public String pushToken   = null;

    /**
     * Builds a new JSObject on each call, so later field changes do not alter one already
     * returned.
     */
    public JSObject toJSObject() {
        JSObject res = new JSObject();
        res.put("systemToken", systemToken);
        res.put("deviceToken", deviceToken);
        res.put("deviceId", deviceId);
        res.put("sfmcDeviceId", sfmcDeviceId);
        res.put("udid", udid);
        res.put("pushToken", pushToken);
        return res;
    }
}
