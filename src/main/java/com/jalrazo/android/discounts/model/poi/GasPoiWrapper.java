/*
 * Gson model of a response whose "poisPackage" object carries the gas POI list, which getGasPois
 * reads.
 */
package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GasPoiWrapper {

    @Expose
    @SerializedName("responseType")
    public String responseType;

    @Expose
    @SerializedName("poisPackage")
    public GasPoisPackage poisPackage;
    
    public List<GasPoi> getGasPois() {
    	// Returns null, not an empty list, when the response had no "poisPackage" object.
    	return (poisPackage == null ? null : poisPackage.gasPois);
    }
}
