package com.zendania.android.lib.utils.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Forward geocoder that turns the string in ADDRESS_DATA_EXTRA into at most one Address and sends
 * it back through the ResultReceiver in RECEIVER.
 */
public class GeocodeService extends IntentService {

    public static final String RESULT_DATA_KEY =
            "com.zendania.android.lib.utils.location.GeocodeService.RESULT_DATA_KEY";

    public static final String ADDRESS_DATA_EXTRA =
            "com.zendania.android.lib.utils.location.GeocodeService.ADDRESS_DATA_EXTRA";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final String RECEIVER =
            "com.zendania.android.lib.utils.location.GeocodeService.RECEIVER";

    private static final String TAG = "GeocodeService";

    private static final String PACKAGE_NAME = "com.zendania.android.lib.utils.location";

    private static final int NUMBER_OF_RESULTS = 1;

    private ResultReceiver resultReceiver;

    public GeocodeService() {
        super(TAG);
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public GeocodeService(String name) {
        super(name);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link Context#startService(Intent)}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Kept in a field because deliverResultToReceiver reads it, so it must be set before any
        // delivery. Intents are handled one at a time, so each request overwrites it before use.
        resultReceiver = intent.getParcelableExtra(RECEIVER);
        // Without a receiver nothing can be reported, so the request is dropped after logging.
        if (resultReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
        } else {
            String address = intent.getStringExtra(ADDRESS_DATA_EXTRA);
            if (address == null) {
                Log.wtf(TAG, "No address data provided.");
                deliverResultToReceiver(FAILURE_RESULT, null);
            } else {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    List<Address> addressList = geocoder.getFromLocationName(
                            address,
                            NUMBER_OF_RESULTS);
                    // A null or empty list means no match, and the caller gets FAILURE_RESULT with
                    // a null Address.
                    if (addressList == null || addressList.isEmpty()) {
                        deliverResultToReceiver(FAILURE_RESULT, null);
                    } else {
                        Address resultAddress = addressList.get(0);
                        deliverResultToReceiver(SUCCESS_RESULT, resultAddress);
                    }

                } catch (IOException ioException) {
                    // Catch network or other I/O problems.
                    Log.e(TAG, "Service not available", ioException);
                    deliverResultToReceiver(FAILURE_RESULT, null);
                } catch (IllegalArgumentException illegalArgumentException) {
                    Log.e(TAG, "Invalid coordinates", illegalArgumentException);
                    deliverResultToReceiver(FAILURE_RESULT, null);
                }
            }
        }
    }

    /**
     * Always puts RESULT_DATA_KEY, which holds null on failure. Receivers should check resultCode
     * before using the Address.
     */
    private void deliverResultToReceiver(int resultCode, Address address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_DATA_KEY, address);
        resultReceiver.send(resultCode, bundle);
    }
}
