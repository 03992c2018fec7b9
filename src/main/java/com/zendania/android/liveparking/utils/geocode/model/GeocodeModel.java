package com.zendania.android.liveparking.utils.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a geocode answer; only the results are read.
 */
public class GeocodeModel {

    @Expose
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
