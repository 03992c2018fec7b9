package com.zendania.android.iawebservices.model.fuel;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelType implements Parcelable {
    public static final Parcelable.Creator<FuelType> CREATOR = new Parcelable.Creator<FuelType>() {
        public FuelType createFromParcel(Parcel source) {
            return new FuelType(source);
        }

        public FuelType[] newArray(int size) {
            return new FuelType[size];
        }
    };

    public FuelType() {
    }

    protected FuelType(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
