/*
 * Gson model of a response whose "poisPackage" object carries the office POI list, which
 * getOfficePois reads.
 */
package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficePoiWrapper {

    @Expose
    @SerializedName("responseType")
    public String responseType;

    @Expose
    @SerializedName("poisPackage")
    public OfficePoisPackage poisPackage;
    
    public List<OfficePoi> getOfficePois() {
    	// Returns null, not an empty list, when no "poisPackage" object was in the response.
    	return (poisPackage == null ? null : poisPackage.officePois);
    }
}
