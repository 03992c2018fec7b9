/*
 * Retrofit interface that sends a GET to "/json" under the adapter's endpoint, with the address
 * and key as query parameters. It returns nothing and delivers the parsed GeocodeModel to the
 * Callback asynchronously.
 */
package com.zendania.android.liveparking.utils.geocode;

import com.zendania.android.liveparking.utils.geocode.model.GeocodeModel;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GeocodeWebService
{
    @GET("/json")
    void getGeoCoordinatesFromAddress(@Query("address")
                                      String address,
                                      @Query("key")
                                      String key,
                                      Callback<GeocodeModel> responseCallback);
}
