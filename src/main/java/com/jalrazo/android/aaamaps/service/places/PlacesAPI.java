package com.jalrazo.android.aaamaps.service.places;

import android.content.Context;
import android.net.Uri;
import com.google.gson.Gson;
import com.jalrazo.android.aaamaps.model.places.Place;
import com.jalrazo.android.aaamaps.model.places.Predictions;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;

/** The places search service: suggestions for typed text and the details of one suggestion. */
public class PlacesAPI {
    private static final String SERVER = System.getProperty("stub.server.url", "http://gis.mapsvendor.example") + "/servlet/places";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public interface PlacesListResultListener {
        void success(Predictions predictions);

        void failure(Request request, IOException e);

        void failure(String msg);
    }

    public interface PlaceDetailsResultListener {
        void success(Place place);

        void failure(Request request, IOException e);

        void failure(String msg);
    }

    public static void getPlacesSuggestions(Context context, String input, String location, String radius, final PlacesListResultListener listener) {
        String url = Uri.parse(SERVER + "/autocomplete").buildUpon().appendQueryParameter("input", input)
                .appendQueryParameter("location", location).appendQueryParameter("radius", radius).build().toString();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    listener.failure(response.message());
                    return;
                }
                listener.success(gson.fromJson(response.body().string(), Predictions.class));
            }
        });
    }

    public static void getPlaceDetails(Context context, String placeId, final PlaceDetailsResultListener listener) {
        String url = Uri.parse(SERVER + "/details").buildUpon().appendQueryParameter("placeid", placeId).build().toString();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    listener.failure(response.message());
                    return;
                }
                listener.success(gson.fromJson(response.body().string(), Place.class));
            }
        });
    }
}
