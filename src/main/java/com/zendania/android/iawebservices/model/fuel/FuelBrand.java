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

    /** The brand's code, as the fuel list request names it, and its shown name. */
    private String id;
    private String name;

    public FuelBrand() {
    }

    protected FuelBrand(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
