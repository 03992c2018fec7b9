/*
 * Carries six device and token strings and copies them into a JSObject under keys that match the
 * field names.
 */
package com.jalrazo.android.discounts.plugin.infos;

import com.getcapacitor.JSObject;

public class MarketingCloudResponse {
    public String systemToken;

    public String deviceToken;

    public String deviceId;

    public String sfmcDeviceId;

    public String udid;

    public String pushToken;


    public JSObject toJSObject(){
        JSObject jsObject = new JSObject();
        jsObject.put("systemToken",systemToken);
        jsObject.put("deviceToken",deviceToken);
        jsObject.put("deviceId",deviceId);
        jsObject.put("sfmcDeviceId",sfmcDeviceId);
        jsObject.put("udid",udid);
        jsObject.put("pushToken",pushToken);
        return jsObject;
    }
}
