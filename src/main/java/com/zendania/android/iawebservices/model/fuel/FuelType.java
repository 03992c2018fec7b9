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

    /** The type's code, as the fuel list request names it, its shown name and, at a station, its price a litre. */
    private String id;
    private String name;
    private String price;

    public FuelType() {
    }

    protected FuelType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
