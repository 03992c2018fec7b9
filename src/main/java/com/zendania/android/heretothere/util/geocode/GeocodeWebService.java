package com.zendania.android.heretothere.util.geocode;

import com.zendania.android.heretothere.util.geocode.model.GeocodeModel;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit interface whose calls run asynchronously and deliver their result to the callback.
 */
public interface GeocodeWebService {

	/**
	 * Get geocode coordinates for the address
	 *
	 * @param address address name e.g "Geelong"
	 * @param country components filter, e.g. the country
	 * @param response response model implicitly casted from JSON via GSON
	 */
	@GET("/json?sensor=false")
	void getGeoCoordinatesFromAddress(@Query("address") String address, @Query("components") String country,
									  Callback<GeocodeModel> response);

}
