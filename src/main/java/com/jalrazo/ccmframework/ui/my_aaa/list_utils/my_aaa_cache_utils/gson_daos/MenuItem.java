/*
 * A menu entry with display text, subtext, a Type tag, a list of HTML lines and a link, mapped by
 * Gson and Parcelable so it can travel inside MenuContent.Menu. For items tagged EXP,
 * MyAAAJsonUtils rewrites Html lines that open with an img tag so the image is carried inline as
 * base64; NAV items are left alone.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MenuItem implements Parcelable {
    @Expose
    public String Text;
    @Expose
    public String Subtext;
    @Expose
    public String Type;
    /**
     * One string per HTML line; the img check looks only at the start of each trimmed line.
     */
    @Expose
    public ArrayList<String> Html;
    @Expose
    public String Link;

    /**
     * Matched against Type with equals; only EXP triggers image inlining.
     */
    public static final String NAV_MENU_TYPE_TAG = "NAV";
    public static final String EXP_MENU_TYPE_TAG = "EXP";

    public MenuItem (String textParam, String subTextParam, String typeParam, ArrayList<String> HtmlParam, String linkParam) {
        Text = textParam;
        Subtext = subTextParam;
        Type = typeParam;
        Html = HtmlParam;
        Link = linkParam;
    }

    public MenuItem() {}

    public MenuItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read fields in the same order writeToParcel writes them: Text, Subtext, Type, Html,
     * Link.
     */
    protected void readFromParcel(Parcel in) {
        Text = in.readString();
        Subtext = in.readString();
        Type = in.readString();
        // If the list read throws ClassCastException, Html stays null but Link is still read next.
        try {
            Html = in.createStringArrayList();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
        Link = in.readString();
    }

    /**
     * Looked up when MenuContent reads its Menu list with readArrayList.
     */
    public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Text);
        dest.writeString(Subtext);
        dest.writeString(Type);
        dest.writeStringList(Html);
        dest.writeString(Link);
    }
}
