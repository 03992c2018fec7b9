/*
 * Carries one error report for SentryHelper.sendError: a message, the class and location it came
 * from, an optional exception, and two string maps that become tags and extra data.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import java.util.HashMap;

public class RemoteLog {
    public String clazz;
    public String message;
    public String location;
    public Throwable exception;

    private HashMap<String, String> extraData = new HashMap<>();
    private HashMap<String, String> extraTags = new HashMap<>();

    public RemoteLog(String message, String clazz, String location) {
        this.message = message;
        this.clazz = clazz;
        this.location = location;
    }

    /**
     * Adding a key twice keeps the last value, and the getters return the live maps, not copies.
     */
    public void addExtraData(String key, String data) {
        extraData.put(key, data);
    }

    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public void addExtraTag(String key, String data) {
        extraTags.put(key, data);
    }

    public HashMap<String, String> getExtraTags() {
        return extraTags;
    }

}
