/*
 * Turns a JSONObject into a HashMap, recursing into nested objects and reporting any failure
 * through SentryHelper.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class HashMapHelper {

    public static final String TAG = "HashMapHelper";

    /**
     * Nested JSON objects become nested HashMaps, and every other value is stored through
     * getString as a string, so 5 becomes "5" and true becomes "true". On any exception the error
     * is logged and sent through SentryHelper with the object's JSON text attached. The method
     * then returns null instead of a partial map.
     */
    static public HashMap<String, Object> jsonObjectToHashMap(JSONObject jsonObject) {
        try {
            HashMap<String, Object> yourHashMap = new HashMap<String, Object>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!(jsonObject.get(key) instanceof JSONObject)) {
                    String value = jsonObject.getString(key);
                    yourHashMap.put(key, value);
                } else {
                    HashMap<String, Object> hashMap = jsonObjectToHashMap(jsonObject.getJSONObject(key));
                    yourHashMap.put(key, hashMap);
                }
            }
            return yourHashMap;
        } catch (Exception e) {
            Log.e(TAG, "Couldn't map event data", e);
            RemoteLog remLog = new RemoteLog("Failed convert object to hashmap", TAG, "jsonObjectToHashMap");
            remLog.exception = e;
            remLog.addExtraData("object", jsonObject.toString());
            SentryHelper.sendError(remLog);
        }        return null;
    }
}
