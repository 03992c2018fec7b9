/*
 * Holds a list of phone entries that Gson fills from fields marked @Expose and that Android can
 * pass between components as a Parcelable. writeToParcel and the private Parcel constructor must
 * stay in step so the list round-trips intact.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing a set of phone numbers
 *
 */
public class DiscountPhones implements Parcelable {

    @Expose
    private List<DiscountPhone> phone = new ArrayList<>();

    public List<DiscountPhone> getPhone() {
        return phone;
    }

    public void setPhone(List<DiscountPhone> phone) {
        this.phone = phone;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the private constructor, and to
     * size arrays of them.
     */
    public static Parcelable.Creator<DiscountPhones> CREATOR = new Parcelable.Creator<DiscountPhones>() {
        @Override
        public DiscountPhones createFromParcel(Parcel source) {
            return new DiscountPhones(source);
        }

        @Override
        public DiscountPhones[] newArray(int size) {
            return new DiscountPhones[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(phone);
    }

    private DiscountPhones(Parcel in) {
        phone = new ArrayList<>();
        // readList appends into the fresh list, using DiscountPhone's class loader so the elements
        // written by writeList can be rebuilt.
        in.readList(phone, DiscountPhone.class.getClassLoader());
    }
}
