package com.zendania.android.liveparking.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price row of a car park's detail page: the rate's detail (the price) and what it is for.
 */
public class Rate implements Parcelable {

    public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
        @Override
        public Rate createFromParcel(Parcel source) {
            return new Rate(source);
        }

        @Override
        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    private String detail;
    private String description;

    public Rate(String detail, String description) {
        this.detail = detail;
        this.description = description;
    }

    protected Rate(Parcel in) {
        this.detail = in.readString();
        this.description = in.readString();
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(detail);
        parcel.writeString(description);
    }
}
