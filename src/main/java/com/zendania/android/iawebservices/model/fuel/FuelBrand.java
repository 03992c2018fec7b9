package com.zendania.android.iawebservices.model.fuel;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelBrand implements Parcelable {
    public static final Parcelable.Creator<FuelBrand> CREATOR = new Parcelable.Creator<FuelBrand>() {
        public FuelBrand createFromParcel(Parcel source) {
            return new FuelBrand(source);
        }

        public FuelBrand[] newArray(int size) {
            return new FuelBrand[size];
        }
    };

    public FuelBrand() {
    }

    protected FuelBrand(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
