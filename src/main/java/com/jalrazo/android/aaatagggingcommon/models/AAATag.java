package com.jalrazo.android.aaatagggingcommon.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One analytics tag, sent by AAATagSender as a Serializable extra and read by AAATagReceiver.
 * getMap() gives every set field (and the extra tags) by name.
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

    /** A copy of another tag (the builder hands itself in). */
    public AAATag(AAATag other) {
        appId = other.appId;
        club = other.club;
        eventType = other.eventType;
        eventAction = other.eventAction;
        category = other.category;
        subCategory = other.subCategory;
        pageType = other.pageType;
        pageTitle = other.pageTitle;
        action = other.action;
        itemType = other.itemType;
        itemName = other.itemName;
        itemId = other.itemId;
        extraTags = new HashMap<>(other.extraTags);
    }

    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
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

    public Map<String, String> getExtraTags() { return extraTags; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getClub() { return club; }
    public void setClub(String club) { this.club = club; }
    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public String getEventAction() { return eventAction; }
    public void setEventAction(String eventAction) { this.eventAction = eventAction; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSubCategory() { return subCategory; }
    public void setSubCategory(String subCategory) { this.subCategory = subCategory; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getItemType() { return itemType; }
    public void setItemType(String itemType) { this.itemType = itemType; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
}
