package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Subcategory of a Category, listed under it in the category picker.
 */
public class SubCategory implements Serializable {

    /* Response
     *
     */

    @SerializedName("SubCategoryID")
    public int id;

    @SerializedName("SubCategoryName")
    public String name;

    /* Constructors
     *
     */

    public SubCategory() {}

    public SubCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
