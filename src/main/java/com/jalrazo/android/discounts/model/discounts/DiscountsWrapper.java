/*
 * Carries the services section and an error string of a response, both filled by Gson from @Expose
 * fields, and lets them cross component boundaries as a Parcelable. The write and read methods
 * share one fixed order, services then error.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Wrapper class for GSON, holding the services and error
 * parts of a response.
 */
public class DiscountsWrapper implements Parcelable {
    @Expose
    private Services services;
    @Expose
    private String error;

    public Services getServices() {
        return services;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static Parcelable.Creator<DiscountsWrapper> CREATOR = new Parcelable.Creator<DiscountsWrapper>() {
        @Override
        public DiscountsWrapper createFromParcel(Parcel source) {
            return new DiscountsWrapper(source);
        }

        @Override
        public DiscountsWrapper[] newArray(int size) {
            return new DiscountsWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Services is written as a nested Parcelable; a null services value is written as a null
        // marker and reads back as null.
        dest.writeParcelable(services, flags);
        dest.writeString(error);
    }

    private DiscountsWrapper(Parcel in) {
        // Reads in the same order writeToParcel wrote; swapping these two lines would misread the
        // stream.
        services = in.readParcelable(Services.class.getClassLoader());
        error = in.readString();
    }
}
