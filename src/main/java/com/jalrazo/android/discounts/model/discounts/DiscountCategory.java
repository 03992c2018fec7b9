/*
 * Describes one discount category as a code, a description and a list of subcategories.
 * writeToParcel and the private Parcel constructor move those three values in the same order.
 * CREATOR exposes that constructor so a category can be rebuilt when it travels inside the list
 * held by DiscountCategories.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DiscountCategory implements Parcelable {

    /**
     * getSubCategory returns this list itself, so a caller that modifies it changes the category.
     */
    @Expose
    private List<DiscountSubCategory> subCategory = new ArrayList<DiscountSubCategory>();

    @Expose
    private String code;

    @Expose
    private String description;

    /**
     * @return The subCategory
     */
    public List<DiscountSubCategory> getSubCategory() {
        return subCategory;
    }

    /**
     * @param subCategory The subCategory
     */
    public void setSubCategory(List<DiscountSubCategory> subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is list, then code, then description. The constructor must read in this
        // sequence because the parcel carries no field names.
        dest.writeList(this.subCategory);
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    private DiscountCategory(Parcel in) {
        // readList adds to the list it is given, so a fresh empty list is created first.
        this.subCategory = new ArrayList<DiscountSubCategory>();
        // Subcategories are resolved with DiscountSubCategory's class loader so that their CREATOR
        // can be found.
        in.readList(this.subCategory, DiscountSubCategory.class.getClassLoader());
        this.code = in.readString();
        this.description = in.readString();
    }

    public static Parcelable.Creator<DiscountCategory> CREATOR = new Parcelable.Creator<DiscountCategory>() {
        public DiscountCategory createFromParcel(Parcel source) {
            return new DiscountCategory(source);
        }

        public DiscountCategory[] newArray(int size) {
            return new DiscountCategory[size];
        }
    };
}
