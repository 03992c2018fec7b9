/*
 * Gson model of the nested gas package: status and count stay strings as received, and the "pois"
 * array maps to gasPois.
 */
package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class GasPoisPackage {
	
	@Expose
    @SerializedName("status")
    public String status;
	
	@Expose
    @SerializedName("count")
    public String count;
	
	@Expose
    @SerializedName("pois")
    public List<GasPoi> gasPois;
}
