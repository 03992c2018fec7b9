/*
 * Retrofit 1 client for traffic: one call posts with no body and returns a list of favourite
 * destinations, the other posts a TrafficRequest and returns a TrafficResponse, both through
 * asynchronous Callbacks.
 */
package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.model.rest.traffic.FavoriteDestination;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficRequest;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

@SuppressWarnings("UnusedDeclaration")
public interface IATrafficService {

    @POST("/favorites")
    void getFavoriteDestinations( Callback<List<FavoriteDestination>> cb);

    @POST("/getTrafficRoute")
    void getTrafficRoute(@Body TrafficRequest body, Callback<TrafficResponse> cb);
}
