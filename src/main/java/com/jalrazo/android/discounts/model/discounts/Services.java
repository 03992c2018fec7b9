package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The "services" part of a discounts search reply: {"services":{"discounts":{"discount":[..]}}}.
 */
public class Services implements Parcelable {

    @Expose
    private Discounts discounts;

    public Discounts getDiscounts() {
        return discounts;
    }

    public void setDiscounts(Discounts discounts) {
        this.discounts = discounts;
    }

    /** The list of discounts found. */
    public static class Discounts {
        @Expose
        private List<Discount> discount = new ArrayList<>();

        public List<Discount> getDiscount() {
            return discount;
        }

        public void setDiscount(List<Discount> discount) {
            this.discount = discount;
        }
    }

    public Services() {
    }

    private Services(Parcel in) {
        if (in.readInt() == 1) {
            discounts = new Discounts();
            in.readList(discounts.discount, Discount.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discounts == null ? 0 : 1);
        if (discounts != null) {
            dest.writeList(discounts.discount);
        }
    }

    public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
        public Services createFromParcel(Parcel source) {
            return new Services(source);
        }

        public Services[] newArray(int size) {
            return new Services[size];
        }
    };
}
