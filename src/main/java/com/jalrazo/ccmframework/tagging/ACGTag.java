package com.jalrazo.ccmframework.tagging;

import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;

/**
 * One analytics tag: what was used (category, sub-category, action, page type) and by whom (the
 * current user's club and proxy id).
 */
public class ACGTag {

    private String category;
    private String subCategory;
    private String action;
    private String pageType;
    private String eventID;
    private final String club;
    private final String proxyUI;

    public ACGTag(CurrentUser user) {
        club = user != null ? user.getClubCode() : null;
        proxyUI = user != null ? user.getProxyUI() : null;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getClub() {
        return club;
    }

    public String getProxyUI() {
        return proxyUI;
    }

    @Override
    public String toString() {
        return "ACGTag{" + category + "/" + subCategory + "/" + action + ", page=" + pageType + ", club=" + club + "}";
    }
}
