/*
 * Holds one search type offered under a filter tab, filled by Gson or built by hand with an id, a
 * name and optionally a Category or a Destination. SearchTypeManager caches lists of these as
 * JSON, and DealListSearchManager uses searchTypeId as part of its cache key.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchType implements Serializable {

    /* Response
     *
     */

    @SerializedName("SearchTypeID")
    public int searchTypeId;

    @SerializedName("SearchTypeName")
    public String searchTypeName;

    @SerializedName("SearchTypeImage")
    public String searchTypeImage;

    @SerializedName("BannerText")
    public String bannerText;

    @SerializedName("Keyword")
    public String keyword;

    /* Variables
     *
     */

    // extra placeholder for category
    public Category category;

    // extra placeholder for destination
    public Destination destination;

    /* Constructors
     *
     */

    public SearchType() {}

    public SearchType(int searchTypeId, String searchTypeName) {
        this.searchTypeId = searchTypeId;
        this.searchTypeName = searchTypeName;
    }

    /**
     * The attached category has no SerializedName, yet Gson writes it under its field name when
     * the managers cache this object, so it comes back on read.
     */
    public SearchType(int searchTypeId, String searchTypeName, Category category) {
        this.searchTypeId = searchTypeId;
        this.searchTypeName = searchTypeName;
        this.category = category;
    }

    /**
     * The destination field is likewise written and restored by Gson under its own field name
     * during caching.
     */
    public SearchType(int searchTypeId, String searchTypeName, Destination destination) {
        this.searchTypeId = searchTypeId;
        this.searchTypeName = searchTypeName;
        this.destination = destination;
    }

    /* Object Methods
     *
     */

    @Override
    public String toString() {
        // Returns an empty string when no name is set, so a default-constructed instance prints as
        // blank.
        return searchTypeName != null ? searchTypeName : "";
    }
}
