package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Part of a discounts search reply (code and description).
 */
public class DiscountSubCategory implements Parcelable {

    @Expose
    private String code;
    @Expose
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public DiscountSubCategory() {
    }

    private DiscountSubCategory(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<DiscountSubCategory> CREATOR = new Parcelable.Creator<DiscountSubCategory>() {
        public DiscountSubCategory createFromParcel(Parcel source) {
            return new DiscountSubCategory(source);
        }

        public DiscountSubCategory[] newArray(int size) {
            return new DiscountSubCategory[size];
        }
    };
}
