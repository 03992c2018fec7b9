/*
 * Office POI model that adds three string fields to those of Poi, which Gson fills from the JSON
 * keys "type", "lrk" and "hours".
 */
package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficePoi extends Poi {

	public OfficePoi() {
		super();
	}

	/**
	 * The JSON key "type" is stored in the field titc.
	 */
	@Expose
	@SerializedName("type")
	String titc;
	
	@Expose
	@SerializedName("lrk")
	String lrk;
	
	@SuppressWarnings("unused")
	@Expose
	@SerializedName("hours")
	String hours;

	public String getTitc() {
		return titc;
	}

	public void setTitc(String titc) {
		this.titc = titc;
	}

	public String getLrk() {
		return lrk;
	}

	public void setLrk(String lrk) {
		this.lrk = lrk;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

}
