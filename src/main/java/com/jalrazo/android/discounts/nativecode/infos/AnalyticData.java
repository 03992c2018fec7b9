/*
 * Collects the fields of one analytics event and flattens them into a single string map.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import java.util.HashMap;

public class AnalyticData {
    // Properties
    public String pageName;
    public String businessLine;
    public String targetId;
    public String targetValue;

    private HashMap<String,String> extra = new HashMap<>();

    public void addExtra(String key, String value) {
        extra.put(key, value);
    }

    /**
     * The four fixed keys go in first and extras after, so an extra named "pageName" replaces the
     * fixed value; unset fields still appear as keys with null values.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> custom = new HashMap<>();
        custom.put("pageName", pageName);
        custom.put("businessLine", businessLine);
        custom.put("targetId", targetId);
        custom.put("targetValue", targetValue);

        HashMap<String, String> all = new HashMap<>();
        all.putAll(custom);
        all.putAll(extra);
        return all;
    }
}
