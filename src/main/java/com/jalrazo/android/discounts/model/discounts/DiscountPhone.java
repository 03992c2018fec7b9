package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Part of a discounts search reply (type and number).
 */
public class DiscountPhone implements Parcelable {

    @Expose
    private String type;
    @Expose
    private String number;

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public DiscountPhone() {
    }

    private DiscountPhone(Parcel in) {
        type = in.readString();
        number = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(number);
    }

    public static final Parcelable.Creator<DiscountPhone> CREATOR = new Parcelable.Creator<DiscountPhone>() {
        public DiscountPhone createFromParcel(Parcel source) {
            return new DiscountPhone(source);
        }

        public DiscountPhone[] newArray(int size) {
            return new DiscountPhone[size];
        }
    };
}
