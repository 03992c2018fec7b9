package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The street lines of a discount location.
 */
public class AddressLine implements Parcelable {

    @Expose
    private List<String> address = new ArrayList<>();

    public List<String> getAddress() {
        return address;
    }

    public AddressLine() {
    }

    private AddressLine(Parcel in) {
        in.readStringList(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(address);
    }

    public static final Parcelable.Creator<AddressLine> CREATOR = new Parcelable.Creator<AddressLine>() {
        public AddressLine createFromParcel(Parcel source) {
            return new AddressLine(source);
        }

        public AddressLine[] newArray(int size) {
            return new AddressLine[size];
        }
    };
}
