package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One place where a discount is offered; latitude and longitude come as text.
 */
public class DiscountLocation implements Parcelable {

    @Expose
    private String latitude;
    @Expose
    private String longitude;
    @Expose
    private String city;
    @Expose
    private String state;
    @Expose
    private List<AddressLine> addressLines = new ArrayList<>();

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public List<AddressLine> getAddressLines() {
        return addressLines;
    }

    public DiscountLocation() {
    }

    private DiscountLocation(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        city = in.readString();
        state = in.readString();
        in.readList(addressLines, AddressLine.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeList(addressLines);
    }

    public static final Parcelable.Creator<DiscountLocation> CREATOR = new Parcelable.Creator<DiscountLocation>() {
        public DiscountLocation createFromParcel(Parcel source) {
            return new DiscountLocation(source);
        }

        public DiscountLocation[] newArray(int size) {
            return new DiscountLocation[size];
        }
    };
}
