/*
 * Wraps the list of discount categories attached to a Discount and carries it across parcels as
 * one list.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DiscountCategories implements Parcelable {

    /**
     * setCategory stores the caller's list itself, so later changes to that list are seen here and
     * in any parcel written afterwards.
     */
    @Expose
    private List<DiscountCategory> category = new ArrayList<DiscountCategory>();

    /**
     * @return The category
     */
    public List<DiscountCategory> getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(List<DiscountCategory> category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through writeValue, which handles DiscountCategory as a
        // Parcelable.
        dest.writeList(this.category);
    }

    private DiscountCategories(Parcel in) {
        // A new list is created first because readList appends into an existing list and does not
        // allocate one.
        this.category = new ArrayList<DiscountCategory>();
        in.readList(this.category, DiscountCategory.class.getClassLoader());
    }

    /**
     * Discount's constructor reaches this through readParcelable with this class's loader.
     */
    public static Parcelable.Creator<DiscountCategories> CREATOR = new Parcelable.Creator<DiscountCategories>() {
        public DiscountCategories createFromParcel(Parcel source) {
            return new DiscountCategories(source);
        }

        public DiscountCategories[] newArray(int size) {
            return new DiscountCategories[size];
        }
    };
}
