/*
 * Builds an AAATag page-view event with preset defaults that callers override through chained
 * setters. The constructor fills the event type, event action, category, app id, the club code
 * from the Club singleton and a deviceType extra. Each setter replaces one field and returns the
 * same builder.
 */
package com.jalrazo.android.aaamapsv2.taggingv2;

import android.content.Context;

import com.jalrazo.android.aaatagggingcommon.models.AAATag;
import com.jalrazo.android.common.model.Club;

public class TTPTagBuilderV2 {

    public static String TTPANDROIDNATIVE = "TTPANDROIDNATIVE";
    public static String PAGEVIEW = "PAGEVIEW";
    public static String TTP = "TTP";
    public static String Phone = "Phone";
    public static String DeviceType = "deviceType";

    private AAATag ttpTag;

    /**
     * context is used only to look up the club code. category starts as TTP and eventAction as
     * PAGEVIEW until a setter overrides them.
     */
    public TTPTagBuilderV2(Context context) {
        ttpTag = new AAATag();
        ttpTag.setEventType(TTPANDROIDNATIVE);
        ttpTag.setEventAction(PAGEVIEW);
        ttpTag.setCategory(TTP);
        ttpTag.setClub(Club.getInstance(context).getClubcode());
        ttpTag.setAppId(TTPANDROIDNATIVE);
        // The literal key is the same text as DeviceType.
        ttpTag.getExtraTags().put("deviceType", Phone);
    }

    public TTPTagBuilderV2 category(String category) {
        ttpTag.setCategory(category);
        return this;
    }

    public TTPTagBuilderV2 subCategory(String subCategory) {
        ttpTag.setSubCategory(subCategory);
        return this;
    }

    public TTPTagBuilderV2 pageType(String pageType) {
        ttpTag.setPageType(pageType);
        return this;
    }

    public TTPTagBuilderV2 pageTitle(String pageTitle) {
        ttpTag.setPageTitle(pageTitle);
        return this;
    }

    public TTPTagBuilderV2 action(String action) {
        ttpTag.setAction(action);
        return this;
    }

    public TTPTagBuilderV2 eventAction(String eventAction) {
        ttpTag.setEventAction(eventAction);
        return this;
    }

    public TTPTagBuilderV2 itemType(String itemType) {
        ttpTag.setItemType(itemType);
        return this;
    }

    public TTPTagBuilderV2 itemName(String itemName) {
        ttpTag.setItemName(itemName);
        return this;
    }

    public TTPTagBuilderV2 itemId(String itemId) {
        ttpTag.setItemId(itemId);
        return this;
    }

    /**
     * Returns the builder's own tag, not a copy. Calling build twice gives the same object, and
     * setter calls after build change a tag already handed out.
     */
    public AAATag build() {
        return ttpTag;
    }




}
