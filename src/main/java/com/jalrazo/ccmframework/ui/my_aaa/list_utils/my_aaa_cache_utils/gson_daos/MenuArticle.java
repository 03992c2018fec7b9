/*
 * Gson-mapped article of an Id, a Title and a list of MenuGroup, made Parcelable so instances can
 * be flattened into a Parcel and rebuilt through CREATOR. writeToParcel and readFromParcel must
 * keep the order Id, Title, Groups, because a Parcel is read back by position.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import timber.log.Timber;

public class MenuArticle implements Parcelable {
    @Expose
    public String Id;
    @Expose
    public String Title;
    @Expose
    public ArrayList<MenuGroup> Groups;

    public MenuArticle(String idParam, String titleParam, ArrayList<MenuGroup> groupsParam) {
        Id = idParam;
        Title = titleParam;
        Groups = groupsParam;
    }
    /**
     * Gson can use this no-arg constructor, leaving fields absent from the JSON null.
     */
    public MenuArticle() {}

    public MenuArticle(Parcel in){
        readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        Id = in.readString();
        Title = in.readString();
        // The list is read with MenuGroup's class loader so its elements can be resolved while
        // unparceling; a failure is logged at info level and leaves Groups unset.
        try {
            Groups = in.readArrayList(MenuGroup.class.getClassLoader());
        } catch (Exception e) {
            Timber.i(e, "there were no groups present");
        }
    }

    /**
     * Android rebuilds instances through this static CREATOR, including when a list holding them
     * is read with readArrayList.
     */
    public static final Creator<MenuArticle> CREATOR = new Creator<MenuArticle>() {
        @Override
        public MenuArticle createFromParcel(Parcel in) {
            return new MenuArticle(in);
        }

        @Override
        public MenuArticle[] newArray(int size) {
            return new MenuArticle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Title);
        dest.writeList(Groups);
    }
}
