/*
 * Wraps a list of categories together with the coordinates sent alongside it, filled by Gson from
 * the annotated keys.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryList implements Serializable {

    /* Get Categories
     *
     */

    // response
    @SerializedName("CategoryLat")
    public double latitude;

    @SerializedName("CategoryLong")
    public double longitude;

    @SerializedName("Categories")
    public List<Category> categories;

    // variables
    public CategoryList() {
        // Gson calls this constructor, so a response lacking the Categories key yields an empty
        // list instead of null.
        categories = new ArrayList<>();
    }
}
