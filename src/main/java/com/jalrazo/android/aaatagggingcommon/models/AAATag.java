package com.jalrazo.android.aaatagggingcommon.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics tag. It travels inside an Intent (Serializable); getMap gives its set fields and
 * extra tags as one map, under the field names.
 */
public class AAATag implements Serializable {
    private String appId;
    private String club;
    private String eventType;
    private String eventAction;
    private String category;
    private String subCategory;
    private String pageType;
    private String pageTitle;
    private String action;
    private String itemType;
    private String itemName;
    private String itemId;
    private HashMap<String, String> extraTags = new HashMap<>();

    public AAATag() {
    }

    /** A copy of the given tag, extra tags included. */
    public AAATag(AAATag tag) {
        appId = tag.appId;
        club = tag.club;
        eventType = tag.eventType;
        eventAction = tag.eventAction;
        category = tag.category;
        subCategory = tag.subCategory;
        pageType = tag.pageType;
        pageTitle = tag.pageTitle;
        action = tag.action;
        itemType = tag.itemType;
        itemName = tag.itemName;
        itemId = tag.itemId;
        extraTags = new HashMap<>(tag.extraTags);
    }

    public Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        put(map, "appId", appId);
        put(map, "club", club);
        put(map, "eventType", eventType);
        put(map, "eventAction", eventAction);
        put(map, "category", category);
        put(map, "subCategory", subCategory);
        put(map, "pageType", pageType);
        put(map, "pageTitle", pageTitle);
        put(map, "action", action);
        put(map, "itemType", itemType);
        put(map, "itemName", itemName);
        put(map, "itemId", itemId);
        map.putAll(extraTags);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public Map<String, String> getExtraTags() {
        return extraTags;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
