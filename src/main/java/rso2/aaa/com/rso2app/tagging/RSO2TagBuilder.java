/*
 * Fluent builder for AAATag objects. The constructor fills in app-wide defaults: app id, event
 * type, a PAGEVIEW event action, category, sub-category, the current club code and a deviceType
 * extra. Each chained setter then overwrites one field. build returns the very tag the builder
 * holds, so setters called after build change a tag already handed out; use a new builder for each
 * tag.
 */
package rso2.aaa.com.rso2app.tagging;

import android.content.Context;

import com.jalrazo.android.aaatagggingcommon.models.AAATag;

import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class RSO2TagBuilder {
    /**
     * One tag per builder; every setter writes into this instance and build hands it out as is.
     */
    private AAATag rsoTag = new AAATag();

    public static final String APP_ID = "ANDROIDMOBILE";
    public static final String RSO_EVENT_TYPE = "RSONative";
    public static final String PAGEVIEW = "PAGEVIEW";
    public static final String RSO_CATEGORY = "Automotive";
    public static final String RSO_SUB_CATEGORY = "RSO Mobile Application";
    public static final String DeviceType = "deviceType";
    public static final String Phone = "Phone";


    public RSO2TagBuilder(Context context){
        rsoTag.setAppId(APP_ID);
        rsoTag.setEventType(RSO_EVENT_TYPE);
        rsoTag.setEventAction(PAGEVIEW);
        rsoTag.setCategory(RSO_CATEGORY);
        rsoTag.setSubCategory(RSO_SUB_CATEGORY);
        // The club code is read once, when the builder is created, so the tag keeps whatever club
        // was current at that moment.
        rsoTag.setClub(RSOGlobal.getClubCode());
        // Every tag starts with this extra; callers that put a deviceType key into the extras
        // later replace it.
        rsoTag.getExtraTags().put(DeviceType, Phone);
    }

    public RSO2TagBuilder category(String value) {
        rsoTag.setCategory(value);

        return this;
    }

    public RSO2TagBuilder subCategory(String value) {
        rsoTag.setSubCategory(value);

        return this;
    }

    public RSO2TagBuilder pageType(String value) {
        rsoTag.setPageType(value);

        return this;
    }

    public RSO2TagBuilder pageTitle(String value) {
        rsoTag.setPageTitle(value);

        return this;
    }

    public RSO2TagBuilder action(String value) {
        rsoTag.setAction(value);

        return this;
    }

    public RSO2TagBuilder eventAction(String value) {
        rsoTag.setEventAction(value);
        return this;
    }

    public RSO2TagBuilder itemType(String value) {
        rsoTag.setItemType(value);

        return this;
    }

    public RSO2TagBuilder itemName(String value) {
        rsoTag.setItemName(value);

        return this;
    }

    public RSO2TagBuilder itemId(String value) {
        rsoTag.setItemId(value);

        return this;
    }

    public AAATag build() {
        return rsoTag;
    }
}
