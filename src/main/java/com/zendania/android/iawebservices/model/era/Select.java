package com.zendania.android.iawebservices.model.era;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Select implements Parcelable {
    public static final Parcelable.Creator<Select> CREATOR = new Parcelable.Creator<Select>() {
        public Select createFromParcel(Parcel source) {
            return new Select(source);
        }

        public Select[] newArray(int size) {
            return new Select[size];
        }
    };

    public Select() {
    }

    protected Select(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
