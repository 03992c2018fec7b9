/*
 * Turns a typed search or a device location into parking data and reports every outcome through
 * local broadcasts rather than return values. A search first goes to the geocoding web service,
 * then the first match's coordinates go to the service middleware for parking, while a location
 * goes to the middleware directly. Results, searched coordinates and errors all go through
 * sendMessage, which picks the broadcast action by the runtime type of its argument. One shared
 * instance is tied to an activity context, and close clears that tie so the next getInstance
 * builds a fresh presenter.
 */
package com.zendania.android.liveparking.presenters;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.ResponseHandler;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.utils.ServicePresenterMiddleware;
import com.zendania.android.liveparking.utils.geocode.GeocodeApiManager;
import com.zendania.android.liveparking.utils.geocode.GeocodeWebService;
import com.zendania.android.liveparking.utils.geocode.model.GeocodeModel;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ParkingPresenter {
    private static final String TAG = "ParkingPresenter";
    /**
     * Minimum number of geocode results needed before the first one is used.
     */
    private static final int NUMBER_OF_RESULTS = 1;
    /**
     * Broadcast actions; receivers must register for these exact strings to get parking,
     * searched-location and error updates.
     */
    private static final String INTENT_FILTER_PARKING_UPDATED = "parking-updated";
    private static final String INTENT_FILTER_SEARCHED_LOCATION_UPDATE = "searched-location-update";
    private static final String INTENT_FILTER_ERROR = "error-message";
    private static final String PARKING_EXTRA = "parking";
    private static final String ADDRESS_EXTRA = "address";
    private static ParkingPresenter parkingPresenter = null;
    private Context mContext;
    private ServicePresenterMiddleware servicePresenterMiddleware;

    private ParkingPresenter(Context context) {
        mContext = context;
        servicePresenterMiddleware = ServicePresenterMiddleware.getInstance(mContext);
    }

    /**
     * The stored context is cast to AppCompatActivity, so callers must pass an activity of that
     * type. While the earlier activity is not finishing, the existing instance is returned and the
     * new context is ignored; once it is finishing, the old instance is closed and replaced by one
     * bound to the new context.
     */
    public static synchronized ParkingPresenter getInstance(Context context) {
        if (parkingPresenter == null) {
            parkingPresenter = new ParkingPresenter(context);
        } else {
            if (!((AppCompatActivity) parkingPresenter.mContext).isFinishing()) {
                Log.d(TAG, "previous activity is alive like a zombie");
            } else {
                Log.d(TAG, "previous activity has been destroyed");
                parkingPresenter.close();
                parkingPresenter = new ParkingPresenter(context);
            }
        }
        return parkingPresenter;
    }

    /**
     * Two steps: geocode the text, then fetch parking for the first match. Parking errors are
     * broadcast inside getParkingFromAddress, so the parking handler here only logs. Geocode
     * failures are logged and broadcast here.
     */
    public void getParkingFromSearch(String searchData, int activeFeedIndex) {
        // The address callback starts the parking request, so the parking lookup only runs after
        // geocoding succeeds.
        getPlace(searchData, new ResponseHandler<Address>() {
            @Override
            public void success(Address address) {
                getParkingFromAddress(address, new ResponseHandler<Parking>() {
                    @Override
                    public void success(Parking parking) {
                        sendMessage(parking);
                    }

                    @Override
                    public void failure(String errorText) {
                        Log.e(TAG, "error : " + errorText);
                    }
                }, activeFeedIndex);
            }

            @Override
            public void failure(String errorText) {
                Log.e(TAG, "error : " + errorText);
                sendMessage(errorText);
            }
        });
    }

    public void getParkingFromLocation(final Location mLastLocation, int activeFeedIndex) {
        // Unlike the search path, both outcomes are broadcast here: a Parking on success, an error
        // action on failure.
        servicePresenterMiddleware.getParkingFromLocation(mLastLocation, new ResponseHandler<Parking>() {
            @Override
            public void success(Parking parking) {
                Log.d(TAG, "parking received from service-presenter-middleware");
                sendMessage(parking);
            }

            @Override
            public void failure(String errorText) {
                Log.d(TAG, "error: " + errorText);
                sendMessage(errorText);
            }
        }, activeFeedIndex);
    }

    /**
     * The caller's handler only sees success; failures are broadcast here and never forwarded to
     * it.
     */
    private void getParkingFromAddress(Address address, final ResponseHandler<Parking> responseHandler, int activeFeedIndex) {
        servicePresenterMiddleware.getParkingFromAddress(address, new ResponseHandler<Parking>() {
            @Override
            public void success(Parking parking) {
                Log.d(TAG, "parking received from service-presenter-middleware");

                responseHandler.success(parking);
            }

            @Override
            public void failure(String errorText) {
                Log.e(TAG, "error : " + errorText);
                sendMessage(errorText);
            }
        }, activeFeedIndex);
    }

    private void getPlace(String searchData, final ResponseHandler<Address> responseHandler) {

        GeocodeWebService geocodeWebService = GeocodeApiManager.getGeocodeWebService();

        // The API key is read from string resources on each call.
        geocodeWebService.getGeoCoordinatesFromAddress(searchData, mContext.getString(R.string.lp_geocode_api_key), new Callback<GeocodeModel>() {

            @Override
            public void success(GeocodeModel geocodeModel, Response response) {
                // A closed presenter has a null context, so late callbacks return without
                // broadcasting.
                if (mContext == null) {
                    return;
                }
                Address address = new Address(Locale.getDefault());
                try {
                    // If the model or its result list is null or empty, neither handler is called
                    // and nothing is broadcast, so the search ends silently.
                    if (geocodeModel != null) {
                        if (geocodeModel.getResults() != null && geocodeModel.getResults().size() >= NUMBER_OF_RESULTS) {
                            address.setLatitude(geocodeModel.getResults().get(0).getGeometry().getLocation().getLat());
                            address.setLongitude(geocodeModel.getResults().get(0).getGeometry().getLocation().getLng());
                            // The searched-location broadcast goes out before the handler starts
                            // the parking request, so receivers can move to the place before
                            // parking arrives.
                            sendMessage(address);
                            responseHandler.success(address);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the nested geometry, such as a null location,
                    // shows a toast instead of reporting failure to the handler.
                    Toast.makeText(mContext, mContext.getString(R.string.pb_address_not_found_error), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "No address found");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (mContext == null) {
                    return;
                }
                // Retrofit failures are replaced by a fixed localized message before reaching the
                // handler.
                responseHandler.failure(mContext.getString(R.string.pb_location_not_recognized_error));
            }
        });
    }

    /**
     * Dispatch is by runtime type; an argument of any other type, or null, sends nothing.
     */
    private void sendMessage(Object object) {
        if (object instanceof Parking) {
            Parking parking = (Parking) object;
            Log.d(TAG, "Broadcasting parking received message");
            Intent intent = new Intent(INTENT_FILTER_PARKING_UPDATED);
            intent.putExtra(PARKING_EXTRA, parking);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else if (object instanceof Address){
            Address address = (Address) object;
            Log.d(TAG, "Broadcasting address received message");
            Intent intent = new Intent(INTENT_FILTER_SEARCHED_LOCATION_UPDATE);
            intent.putExtra(ADDRESS_EXTRA, address);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else if (object instanceof String) {
            Log.d(TAG, "Broadcasting error received message");
            Intent intent = new Intent(INTENT_FILTER_ERROR);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Clearing the static reference makes the next getInstance create a new presenter.
     */
    public void close(){
        servicePresenterMiddleware = null;
        mContext = null;
        parkingPresenter = null;
    }
}
