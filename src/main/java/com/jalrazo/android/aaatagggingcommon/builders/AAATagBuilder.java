/*
 * Builds a tag event by setting fields on itself, since it extends AAATag. The constructor sets
 * the club, and each fluent method sets one field and returns this. Both build and send wrap the
 * builder in a new AAATag. send hands that tag to the singleton AAATagSender, which broadcasts it
 * locally to a registered AAATagReceiver.
 */
package com.jalrazo.android.aaatagggingcommon.builders;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalrazo.android.aaatagggingcommon.AAATagSender;
import com.jalrazo.android.aaatagggingcommon.models.AAATag;

public class AAATagBuilder extends AAATag {

    public AAATagBuilder(@NonNull String club) {
        setClub(club);
    }

    public AAATagBuilder eventType(@NonNull String eventType) {
        setEventType(eventType);
        return this;
    }

    public AAATagBuilder category(@NonNull String category) {
        setCategory(category);
        return this;
    }

    public AAATagBuilder subCategory(@NonNull String subCategory) {
        setSubCategory(subCategory);
        return this;
    }

    public AAATagBuilder pageType(@NonNull String pageType) {
        setPageType(pageType);
        return this;
    }

    public AAATagBuilder pageTitle(@NonNull String pageTitle) {
        setPageTitle(pageTitle);
        return this;
    }

    public AAATagBuilder action(@NonNull String action) {
        setAction(action);
        return this;
    }

    public AAATagBuilder eventAction(@NonNull String eventAction) {
        setEventAction(eventAction);
        return this;
    }

    public AAATagBuilder itemType(@NonNull String itemType) {
        setItemType(itemType);
        return this;
    }

    public AAATagBuilder itemName(@NonNull String itemname) {
        setItemName(itemname);
        return this;
    }

    public AAATagBuilder itemId(@NonNull String itemid) {
        setItemId(itemid);
        return this;
    }

    public AAATagBuilder addExtraTag(String anyKey, String anyTag) {
        // Writes into the map returned by getExtraTags, so a repeated key keeps only its last
        // value.
        getExtraTags().put(anyKey, anyTag);
        return this;
    }

    public AAATag build() {
        return new AAATag(this);
    }

    /**
     * Returns nothing; use build when the caller needs the tag. Each call makes a new AAATag from
     * the builder's current fields, so the builder can be changed and sent again.
     */
    public void send(@NonNull Context context) {
        AAATag aaaTag = new AAATag(this);
        AAATagSender.getInstance(context).sendAAATag(aaaTag);
    }
}
