package com.zendania.android.iawebservices.model.era;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Entitlements implements Parcelable {
    public static final Parcelable.Creator<Entitlements> CREATOR = new Parcelable.Creator<Entitlements>() {
        public Entitlements createFromParcel(Parcel source) {
            return new Entitlements(source);
        }

        public Entitlements[] newArray(int size) {
            return new Entitlements[size];
        }
    };

    /** A service the validated member is entitled to (tow, battery, ...). */
    private String type;

    public Entitlements() {
    }

    protected Entitlements(Parcel in) {
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    public String getType() {
        return type;
    }
}
