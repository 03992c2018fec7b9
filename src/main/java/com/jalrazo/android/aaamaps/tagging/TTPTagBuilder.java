/*
 * Assembles one AAATag for TTP events. The constructor presets the event type, category,
 * sub-category and the club code read from Club. Each chained setter writes one field and returns
 * the builder, so calls can be strung together. build() ends the chain.
 */
package com.jalrazo.android.aaamaps.tagging;

import android.content.Context;

import com.jalrazo.android.aaatagggingcommon.models.AAATag;
import com.jalrazo.android.common.model.Club;

public class TTPTagBuilder {
    /**
     * The only tag this builder ever fills; every setter and build() work on this same object.
     */
    private AAATag ttpTag;

    /**
     * Defaults are set first so that category() and subCategory() can later override them. The
     * club code is read once, here, and is not refreshed if it changes afterwards.
     */
    public TTPTagBuilder(Context context) {
        ttpTag = new AAATag();
        ttpTag.setEventType("TTPANDROID");
        ttpTag.setCategory("Publishing");
        ttpTag.setSubCategory("TTP");
        ttpTag.setClub(Club.getInstance(context).getClubcode());
    }

    public TTPTagBuilder category(String category) {
        ttpTag.setCategory(category);
        return this;
    }

    public TTPTagBuilder subCategory(String subCategory) {
        ttpTag.setSubCategory(subCategory);
        return this;
    }

    public TTPTagBuilder pageType(String pageType) {
        ttpTag.setPageType(pageType);
        return this;
    }

    public TTPTagBuilder pageTitle(String pageTitle) {
        ttpTag.setPageTitle(pageTitle);
        return this;
    }

    public TTPTagBuilder action(String action) {
        ttpTag.setAction(action);
        return this;
    }

    public TTPTagBuilder eventAction(String eventAction) {
        ttpTag.setEventAction(eventAction);
        return this;
    }

    public TTPTagBuilder itemType(String itemType) {
        ttpTag.setItemType(itemType);
        return this;
    }

    public TTPTagBuilder itemName(String itemName) {
        ttpTag.setItemName(itemName);
        return this;
    }

    public TTPTagBuilder itemId(String itemId) {
        ttpTag.setItemId(itemId);
        return this;
    }

    /**
     * Returns the field itself rather than a copy, so any setter called after build() also changes
     * a tag that was already returned.
     */
    public AAATag build() {
        return ttpTag;
    }
}
