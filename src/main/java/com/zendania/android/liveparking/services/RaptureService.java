/*
 * Fetches car parks near a point by turning an Address or Android location into the web services
 * Location, storing the caller's list handler, and asking IAWebServicesApi for a list sorted by
 * closest. Results arrive later on the event bus, where onParkingResponse passes either the error
 * message or the parking list to the most recently stored handler. One instance is shared through
 * getInstance, and close unregisters it from the bus and clears the static reference so that the
 * next getInstance builds a fresh one.
 */
package com.zendania.android.liveparking.services;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;

import com.zendania.android.iawebservices.IAWebServicesApi;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.iawebservicesmodels.parking.GetParkingListResponse;
import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.liveparking.interfaces.ListResponseHandler;
import com.zendania.android.liveparking.interfaces.ParkingService;
import com.zendania.android.liveparking.interfaces.ResponseHandler;

import org.greenrobot.eventbus.Subscribe;

public class RaptureService implements ParkingService<CarPark>{

    private Context mContext;
    private Bundle extras;
    private static final String TAG = "RaptureService";

    private static RaptureService raptureService = null;

    private ListResponseHandler<CarPark> listResponseHandler;

    public static final int DEFAULT_MINUTES = 120; // default to 2 hours
    public static final int DEFAULT_RADIUS = 10 * 1000; //meters units
    /**
     * Cap on results, sent with every list request.
     */
    public static final int DEFAULT_MAX_RESULTS = 1000;
    public static final String SORT_BY_CLOSEST = "Closest";
    public static final String START_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String GET_PARKING_LIST_APP_NAME = "ClubMobile";
    public static final String INVALID_SESSION_ID = "invalid_session_id";

    private RaptureService(Context context) {
        this.mContext = context;
        // The context must be an Activity or this cast throws; the intent extras are read once, at
        // construction.
        extras = ((Activity)mContext).getIntent().getExtras();
        // Registration is what lets onParkingResponse receive responses; close must undo it.
        IAWebServicesBusProvider.register(this);
    }

    /**
     * The context is used only when no instance exists; later calls return the existing instance
     * and ignore the context passed until close clears it.
     */
    public static synchronized RaptureService getInstance(Context context){
        if (raptureService == null) {
            raptureService = new RaptureService(context);
        }
        return raptureService;
    }

    @Override
    public void getParkingListFromAddress(Address address, ListResponseHandler<CarPark> listResponseHandler, Integer radius) {
        Location loc = new Location();
        loc.setLat(address.getLatitude());
        loc.setLon(address.getLongitude());

        // Stored before the request so that the catch block and the later bus response can reach
        // it; another list call replaces it.
        this.listResponseHandler = listResponseHandler;
        // Radius is unboxed to int here, so a null radius throws NullPointerException.
        getParkingListFromIna(SORT_BY_CLOSEST, radius, DEFAULT_MINUTES, loc);
    }

    @Override
    public void getParkingListFromLocation(android.location.Location location, ListResponseHandler<CarPark> listResponseHandler, Integer radius) {
        Location loc = new Location();
        loc.setLat(location.getLatitude());
        loc.setLon(location.getLongitude());

        this.listResponseHandler = listResponseHandler;
        getParkingListFromIna(SORT_BY_CLOSEST, radius, DEFAULT_MINUTES, loc);
    }

    @Override
    public void getParkingFromAddress(Address address, ResponseHandler<CarPark> responseHandler, Integer radius) {
    }

    @Override
    public void getParkingFromLocation(android.location.Location location, ResponseHandler<CarPark> responseHandler, Integer radius) {
    }

    /**
     * UnRegister bus listener and cleanup resources' references.
     */
    @Override
    public void close(){
        IAWebServicesBusProvider.unregister(this);
        if (extras != null){
            extras.clear();
            extras = null;
        }
        mContext = null;
        // Clearing the static lets getInstance build a new instance bound to a new context.
        raptureService = null;
    }

    /**
     * A null location returns without a request and without calling the handler.
     */
    private void getParkingListFromIna(String sortBy, int radius, int minutes, Location loc) {

        if (loc != null){

            try{

                  /*
                 * Call into get List
                 */
            IAWebServicesApi.getInstance(mContext).getParkingList(sortBy, radius, minutes, loc, DEFAULT_MAX_RESULTS);

            } catch (Exception e) {
                // Exceptions are logged and reported to the handler as a failure.
                Log.d(TAG,"error trying to get parkings "+e);
                // A failure during the call reaches the handler only if one has been stored.
                if (listResponseHandler != null) {
                    listResponseHandler.failure(e.getMessage());
                }
            }
        }
    }

    /**
     * EventBus calls this for each GetParkingListResponse posted while the instance is registered;
     * when an exception is present it takes priority and the parking list is ignored.
     */
    @Subscribe
     public void onParkingResponse(GetParkingListResponse response) {
        if (response.getIaWebServicesException() != null){
            Log.e(TAG,"error retrieving results "+response.getIaWebServicesException().getMessage());
            listResponseHandler.failure(response.getIaWebServicesException().getMessage());
        }else{
            listResponseHandler.success(response.getParking());
        }
    }
}
