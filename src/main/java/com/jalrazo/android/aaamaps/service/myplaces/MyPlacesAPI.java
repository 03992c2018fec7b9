/*
 * Static entry point for the my-places web service. Each public method forwards to one
 * asynchronous call on a Retrofit interface that is built once, on first use, against the servlet
 * base URL. Listing replies go to a callback that broadcasts the new list, while delete and add
 * calls take the caller's callback. The list can be loaded with the stored user's customer key or
 * with a key passed in.
 */
package com.jalrazo.android.aaamaps.service.myplaces;

import android.content.Context;

import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlaces;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

import java.util.Locale;

public final class MyPlacesAPI {
    // the setting stub.server.url (this machine's stub server) replaces the host when it is set
    private static final String SERVER_MASTER_SERVER = System.getProperty("stub.server.url", "https://gis.mapsvendor.example") + "/servlet";

    private static volatile MyPlacesServiceInterface myPlacesService;

    private MyPlacesAPI() {
    }

    public static void loadMyPlacesAPI(Context context) {
        String customerKey = User.getInstance(context).getCustKey();
        loadMyPlacesAPI(context, customerKey);
    }

    /**
     * An empty customer key means no request is made, so no callback, broadcast or action follows,
     * and the caller gets no signal.
     */
    public static void loadMyPlacesAPI(Context context, String customerKey) {
        if (!Strings.isEmpty(customerKey)) {
            fetchMyPlaces(customerKey, new ListMyPlacesServiceCallback(context));
        }
    }

    public static void fetchMyPlaces(String customerKey, MyPlacesServiceCallback serviceCallback) {
        getMyPlacesService().fecthMyPlaces(customerKey, serviceCallback);
    }

    public static void deleteMyPlace(String customerKey, MyPlace myPlace, DeleteMyPlaceServiceCallback serviceCallback) {
        getMyPlacesService().deleteMyPlace(customerKey, myPlace.getMyPlaceId(), myPlace.getChangeId(), serviceCallback);
    }

    /**
     * Builds the place description as a JSON string and sends it as a single query parameter
     * alongside the user key and place name.
     */
    public static void addMyPlaceGeocoded(String customerKey, Poi poi, AddMyPlaceServiceCallback serviceCallback) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", poi.getName());
        jsonObject.addProperty("type", poi.getType());
        jsonObject.addProperty("subType", "SLG");
        jsonObject.addProperty("slgData", poi.getName());
        // Coordinates are formatted with the US locale to six decimals so the separator is always
        // a dot whatever the device locale; for example 40.7128 becomes "40.712800".
        jsonObject.addProperty("lat", String.format(Locale.US, "%.6f", poi.getLat()));
        jsonObject.addProperty("long", String.format(Locale.US, "%.6f", poi.getLong()));

        String myPlaceJson = gson.toJson(jsonObject);

        getMyPlacesService().addPlaceGeocoded(customerKey, poi.getName(), myPlaceJson, serviceCallback);
    }

    public static void addMyPlace(String customerKey, Poi poi, String catName, AddMyPlaceServiceCallback serviceCallback) {
        getMyPlacesService().addPlace(customerKey,poi.getId(),poi.getType(),poi.getName(),
                catName, serviceCallback);
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the service
     * exists, and the second null check inside the lock keeps two threads from each building an
     * adapter.
     */
    private static MyPlacesServiceInterface getMyPlacesService() {
        if (myPlacesService == null) {
            synchronized (MyPlacesAPI.class) {
                if (myPlacesService == null) {
                    Gson gson = new GsonBuilder().create();

                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint(SERVER_MASTER_SERVER)
                            .setConverter(new GsonConverter(gson))
                            .build();

                    myPlacesService = restAdapter.create(MyPlacesServiceInterface.class);
                }
            }
        }

        return myPlacesService;
    }

    /**
     * These marker interfaces fix the reply type: a list request yields MyPlaces, while delete and
     * add each yield a single MyPlace.
     */
    public interface MyPlacesServiceCallback extends Callback<MyPlaces> {
    }

    public interface DeleteMyPlaceServiceCallback extends Callback<MyPlace> {
    }

    public interface AddMyPlaceServiceCallback extends Callback<MyPlace> {
    }

    private interface MyPlacesServiceInterface {
        final String MY_PLACES_ENDPOINT = "/tptserver.Engine?reqType=TPT&command=GETMYPLACESLIST";
        final String DELETE_MY_PLACE_ENDPOINT = "/tptserver.Engine?reqType=TPT&command=DELETEMYPLACEFROMMYPLACES";
        final String ADD_MY_PLACE_END_POINT = "/tptserver.Engine?reqType=TPT&command=ADDMYPLACETOMYPLACES";

        @GET(MY_PLACES_ENDPOINT)
        void fecthMyPlaces(@Query("userKey") String name, MyPlacesServiceCallback cb);

        @GET(DELETE_MY_PLACE_ENDPOINT)
        void deleteMyPlace(@Query("userKey")String name, @Query("myPlaceId") String myPlaceId, @Query("changeId") String changeId, DeleteMyPlaceServiceCallback cb);

        @GET(ADD_MY_PLACE_END_POINT)
        void addPlaceGeocoded(@Query("userKey") String name, @Query("myPlaceName") String placeName, @Query("myPlaceJson") String myPlaceJsonStr,AddMyPlaceServiceCallback cb);

        /**
         * Shares the add endpoint with addPlaceGeocoded, but identifies the place by its POI id
         * and type and files it under a category instead of sending JSON.
         */
        @GET(ADD_MY_PLACE_END_POINT)
        void addPlace(
                @Query("userKey")String userKey,
                @Query("legacyRefKey") String legacyRefKey,
                @Query("travelItemTypeCode") String poiType,
                @Query("myPlaceName") String poiName,
                @Query("activeCategory") String planName,
                AddMyPlaceServiceCallback cb);
    }
}
