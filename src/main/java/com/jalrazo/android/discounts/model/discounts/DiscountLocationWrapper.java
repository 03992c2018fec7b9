/*
 * Holds a list of discount locations read from a JSON key named location, and passes that list
 * across parcels as a single list.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscountLocationWrapper implements Parcelable {

    public static Parcelable.Creator<DiscountLocationWrapper> CREATOR = new Parcelable.Creator<DiscountLocationWrapper>() {
        public DiscountLocationWrapper createFromParcel(Parcel source) {
            return new DiscountLocationWrapper(source);
        }

        public DiscountLocationWrapper[] newArray(int size) {
            return new DiscountLocationWrapper[size];
        }
    };

    @Expose
    @SerializedName("location")
    List<DiscountLocation> locations = new ArrayList<>();

    public List<DiscountLocation> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.locations);
    }

    private DiscountLocationWrapper(Parcel in) {
        // readList appends into the list set by the field initializer, which runs before this
        // constructor body, so no separate allocation is needed here.
        in.readList(this.locations, DiscountLocation.class.getClassLoader());
    }
}
