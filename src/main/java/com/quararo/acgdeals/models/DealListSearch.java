/*
 * Holds one page of deal search results with a sort id, paging numbers and coordinates. Gson fills
 * it from the response, and DealListSearchManager stores it whole as JSON per filter tab and
 * search type.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealListSearch implements Serializable {

    /* Get Deals Response
     *
     */

    @SerializedName("SortID")
    public String sortId;

    @SerializedName("TotalPages")
    public int totalPages;

    @SerializedName("CurrentPage")
    public int currentPage;

    @SerializedName("PageSize")
    public int pageSize;

    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Deals")
    public List<Deal> deals;

    /* Variables
     *
     */

    public DealListSearch() {
        // deals starts as an empty list, both for the blank instance that
        // DealListSearchManager.get returns when nothing is cached and for responses without a
        // Deals key.
        deals = new ArrayList<>();
    }
}
