/*
 * One content block of a menu group. Type selects which of Menu, Href and Html carries the
 * payload, and MyAAAJsonUtils checks it against the tags declared here. It rewrites Href for HREF
 * blocks and the Html of EXP items under Menu for MENU blocks; DATA gets no handling there. Fields
 * are parceled in the order Type, Menu, Href, Html.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MenuContent implements Parcelable {

    /**
     * Compared with equals against Type, so case must match exactly.
     */
    public static final String HREF_TYPE_TAG = "HREF";
    public static final String HTML_TYPE_TAG = "HTML";
    public static final String MENU_TYPE_TAG = "MENU";
    public static final String DATA_TYPE_TAG = "DATA";

    @Expose
    public String Type;
    @Expose
    public ArrayList<MenuItem> Menu;
    /**
     * Starts as an image URL; after manageHrefContentObjects it holds a local file name instead.
     */
    @Expose
    public String Href;

    @Expose
    public ArrayList<String> Html;

    public MenuContent(String typeParam, ArrayList<MenuItem> menuItemParam, String hrefUrlParam, ArrayList<String> htmlParam) {
        Type = typeParam;
        Menu = menuItemParam;
        Href = hrefUrlParam;
        Html = htmlParam;
    }

    public MenuContent() {
    }

    public MenuContent(Parcel in) {
        readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        Type = in.readString();
        // A ClassCastException from any of these three reads skips the reads after it, leaving
        // those fields null.
        try {
            Menu = in.readArrayList(MenuItem.class.getClassLoader());
            Href = in.readString();
            // createStringArrayList returns null when writeStringList wrote a null list, so a null
            // Html survives the round trip.
            Html = in.createStringArrayList();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    public static final Parcelable.Creator<MenuContent> CREATOR = new Parcelable.Creator<MenuContent>() {
        @Override
        public MenuContent createFromParcel(Parcel in) {
            return new MenuContent(in);
        }

        @Override
        public MenuContent[] newArray(int size) {
            return new MenuContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeList(Menu);
        dest.writeString(Href);
        dest.writeStringList(Html);
    }
}
