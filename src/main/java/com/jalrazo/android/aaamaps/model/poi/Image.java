package com.jalrazo.android.aaamaps.model.poi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Image implements Serializable {
    
	@Expose
	private String category;
	@Expose
	private String preferredVariationlUrl;
	
	/**
	 * @return The category
	 */
	public String getCategory() {
		return category;
	}
	
	/**
	 * @param category
	 *            The category
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * @return The preferredVariationlUrl
	 */
	public String getPreferredVariationlUrl() {
		return preferredVariationlUrl;
	}
	
	/**
	 * @param preferredVariationlUrl
	 *            The preferredVariationlUrl
	 */
	public void setPreferredVariationlUrl(String preferredVariationlUrl) {
		this.preferredVariationlUrl = preferredVariationlUrl;
	}
	
}
