/*
 * Passes location or address lookups to the shared RaptureService, wrapping the caller's Parking
 * handler in a CarPark list handler. That handler builds map, list and detail items from the same
 * list before reporting success, and passes failure messages through unchanged. One instance is
 * kept while its activity is alive: getInstance reuses it until that activity is finishing, then
 * closes it and builds a new one with the given context. The service is fetched lazily on the
 * first request.
 */
package com.zendania.android.liveparking.utils;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zendania.android.iawebservices.model.CarPark;
import com.zendania.android.liveparking.interfaces.ListResponseHandler;
import com.zendania.android.liveparking.interfaces.ParkingService;
import com.zendania.android.liveparking.interfaces.ResponseHandler;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.services.RaptureService;

import java.util.List;

/**
 * Sits between callers and the parking services: requests go down to the
 * service, and results come back through callbacks converted into UI models.
 */
public class ServicePresenterMiddleware {

    private static final String TAG = "SPMiddleware";

    // Single shared instance, recreated when its activity is finishing
    private static ServicePresenterMiddleware servicePresenterMiddleware = null;

    /**
     * Held as the interface but cast to RaptureService at each call.
     */
    private ParkingService parkingService;
    private Context mContext;

    private ServicePresenterMiddleware(Context c){
        mContext = c;
    }


    public static synchronized ServicePresenterMiddleware getInstance(Context c){

        if (servicePresenterMiddleware != null) {
        // The stored context must be an AppCompatActivity, or this cast throws ClassCastException.
        if (!((AppCompatActivity)servicePresenterMiddleware.mContext).isFinishing()) {
            return servicePresenterMiddleware;
        } else {
            servicePresenterMiddleware.close();
        }

        }
        // RaptureService.getInstance still returns its existing instance, bound to its first
        // context, unless that instance has been closed.
        servicePresenterMiddleware = new ServicePresenterMiddleware(c);
        return servicePresenterMiddleware;
    }

    public void getParkingFromLocation(Location currentLocation, final ResponseHandler<Parking> responseHandler, int radius){

        // The service is fetched on first use and kept for the life of this instance.
        if( parkingService == null ) parkingService = RaptureService.getInstance(mContext);
        Log.d(TAG, "Parking service already exists");
        ((RaptureService) parkingService).getParkingListFromLocation(currentLocation, new ListResponseHandler<CarPark>() {
            @Override
            public void success(List<CarPark> data) {
                Log.d(TAG, "carpark received from rapture in service-presenter-middleware");
                Parking resultParking = new Parking.Builder()
                        .builderParkingMapItem(data)
                        .buildParkingListItem(data)
                        .buildParkingDetailItem(data)
                        .build();
                ParkingDetailItem item = resultParking.getParkingDetailItem().get(0);
                Log.d(TAG, "Parking details to string: " + item.toString());
                // Success is reported only after the Parking has been fully built.
                responseHandler.success(resultParking);

            }

            @Override
            public void failure(String errorMessage) {
                responseHandler.failure(errorMessage);
            }
        }, radius);
    }

    /**
     * Works like getParkingFromLocation, starting from a geocoded address instead.
     */
    public void getParkingFromAddress(Address address, final ResponseHandler<Parking> responseHandler, int radius){

        if( parkingService == null ) parkingService = RaptureService.getInstance(mContext);
        ((RaptureService) parkingService).getParkingListFromAddress(address, new ListResponseHandler<CarPark>() {
            @Override
            public void success(List<CarPark> data) {

                Log.d(TAG, "carparks received from rapture in service-presenter-middleware");

                //Got the carparks back from rapture..
                Parking resultParking = new Parking.Builder()
                        .builderParkingMapItem(data)
                        .buildParkingListItem(data)
                        .buildParkingDetailItem(data)
                        .build();
                Log.d(TAG, "Parking details to string: " + resultParking.getParkingDetailItem().toString());
                responseHandler.success(resultParking);
            }

            @Override
            public void failure(String errorMessage) {
                responseHandler.failure(errorMessage);
            }
        }, radius);
    }

    /**
     * Only drops references; RaptureService is not closed here, so it stays registered on the bus.
     */
    public void close(){
        parkingService = null;
        mContext = null;
        servicePresenterMiddleware = null;
    }

}
