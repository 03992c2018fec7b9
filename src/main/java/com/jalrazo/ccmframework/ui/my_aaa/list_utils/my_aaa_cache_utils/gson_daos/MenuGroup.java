package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * A group of an article of the MyAAA menu JSON: an optional heading and its content blocks.
 */
public class MenuGroup implements Parcelable {

    @Expose
    public String Text;

    @Expose
    public ArrayList<MenuContent> Content;

    public MenuGroup() {
    }

    public MenuGroup(Parcel in) {
        Text = in.readString();
        Content = in.createTypedArrayList(MenuContent.CREATOR);
    }

    public static final Creator<MenuGroup> CREATOR = new Creator<MenuGroup>() {
        @Override
        public MenuGroup createFromParcel(Parcel in) {
            return new MenuGroup(in);
        }

        @Override
        public MenuGroup[] newArray(int size) {
            return new MenuGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Text);
        dest.writeTypedList(Content);
    }
}
