/*
 * Carries the list of locations attached to a Discount; the parcel code writes and reads it as one
 * list, keeping entry order.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DiscountLocations implements Parcelable {

    /**
     * Here the field name is location itself, so it matches the JSON key without an annotation.
     */
    @Expose
    private List<DiscountLocation> location = new ArrayList<DiscountLocation>();

    /**
     * @return The location
     */
    public List<DiscountLocation> getLocation() {
        return location;
    }

    /**
     * @param location The location
     */
    public void setLocation(List<DiscountLocation> location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.location);
    }

    private DiscountLocations(Parcel in) {
        // readList fills an existing list, so the constructor creates one first.
        this.location = new ArrayList<DiscountLocation>();
        in.readList(this.location, DiscountLocation.class.getClassLoader());
    }

    /**
     * Discount's Parcel constructor rebuilds this object through readParcelable, which looks up
     * this CREATOR.
     */
    public static Parcelable.Creator<DiscountLocations> CREATOR = new Parcelable.Creator<DiscountLocations>() {
        public DiscountLocations createFromParcel(Parcel source) {
            return new DiscountLocations(source);
        }

        public DiscountLocations[] newArray(int size) {
            return new DiscountLocations[size];
        }
    };
}
