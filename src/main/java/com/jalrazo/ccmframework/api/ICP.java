package com.jalrazo.ccmframework.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * An in-app promotion of api/v4/customer/promotions: the first one fills the MyAAA member header,
 * the second the secondary slot of a menu page.
 */
public class ICP implements Parcelable {

    public static final Parcelable.Creator<ICP> CREATOR = new Parcelable.Creator<ICP>() {
        @Override
        public ICP createFromParcel(Parcel source) {
            return new ICP(source);
        }

        @Override
        public ICP[] newArray(int size) {
            return new ICP[size];
        }
    };

    @Expose
    public String Area;
    @Expose
    public String Description;
    @Expose
    public String Link;
    @Expose
    public String ImageUrl;

    public ICP() {
    }

    protected ICP(Parcel in) {
        Area = in.readString();
        Description = in.readString();
        Link = in.readString();
        ImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Area);
        dest.writeString(Description);
        dest.writeString(Link);
        dest.writeString(ImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
