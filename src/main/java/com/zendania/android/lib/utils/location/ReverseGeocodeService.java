package com.zendania.android.lib.utils.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Resolves an Address either from a place name in NAME_DATA_EXTRA or from a Location in
 * LOCATION_DATA_EXTRA. At most one result is returned through the ResultReceiver in RECEIVER.
 */
public class ReverseGeocodeService extends IntentService {

    public static final String RESULT_DATA_KEY =
            "com.zendania.android.lib.utils.location.ReverseGeocodeService.RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA =
            "com.zendania.android.lib.utils.location.ReverseGeocodeService.LOCATION_DATA_EXTRA";

    public static final String NAME_DATA_EXTRA =
            "com.zendania.android.lib.utils.location.ReverseGeocodeService.NAME_DATA_EXTRA";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final String RECEIVER =
            "com.zendania.android.lib.utils.location.ReverseGeocodeService.RECEIVER";

    private static final String TAG = "ReverseGeocodeService";

    private static final String PACKAGE_NAME = "com.zendania.android.lib.utils.location";

    private static final int NUMBER_OF_RESULTS = 1;

    private ResultReceiver resultReceiver;

    public ReverseGeocodeService() {
        super(TAG);
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public ReverseGeocodeService(String name) {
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
        // Stored in a field for deliverResultToReceiver. It must be read from the current intent
        // before any delivery.
        resultReceiver = intent.getParcelableExtra(RECEIVER);
        if (resultReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
        } else {
            Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
            String name = intent.getStringExtra(NAME_DATA_EXTRA);
            // The request fails up front only when both inputs are missing. An empty name counts
            // as missing.
            if (location == null && TextUtils.isEmpty(name)) {
                Log.wtf(TAG, "No location data or place id provided.");
                deliverResultToReceiver(FAILURE_RESULT, null);
            } else {
                Address resultAddress;
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // A non-empty name takes precedence. The location is used only when no name is
                // given, and the check above guarantees it is then non-null.
                if (!TextUtils.isEmpty(name)) {
                    resultAddress = getAddressFromName(geocoder, name);
                } else {
                    resultAddress = getAddressFromLocation(geocoder, location);
                }
                // A lookup that found nothing or hit an error arrives as FAILURE_RESULT with a
                // null Address.
                deliverResultToReceiver(resultAddress != null ? SUCCESS_RESULT : FAILURE_RESULT, resultAddress);
            }
        }
    }

    /**
     * Returns the first match, or null on no match or an I/O failure.
     */
    private Address getAddressFromName(Geocoder geocoder, String name) {
        try {
            List<Address> addressList = geocoder.getFromLocationName(
                    name,
                    NUMBER_OF_RESULTS);
            if (addressList != null && !addressList.isEmpty()) {
                return addressList.get(0);
            }
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            Log.e(TAG, "Service not available", ioException);
        }
        return null;
    }

    @Nullable
    private Address getAddressFromLocation(Geocoder geocoder, Location location) {
        try {
            // Geocoder rejects a latitude outside -90..90 or a longitude outside -180..180 with
            // IllegalArgumentException, which is caught below and yields null.
            List<Address> addressList = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    NUMBER_OF_RESULTS);
            if (addressList != null && !addressList.isEmpty()) {
                return addressList.get(0);
            }
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            Log.e(TAG, "Service not available", ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e(TAG, "Invalid coordinates", illegalArgumentException);
        }
        return null;
    }

    /**
     * RESULT_DATA_KEY is always present in the bundle and holds null on failure, so receivers
     * should check resultCode first.
     */
    private void deliverResultToReceiver(int resultCode, Address address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_DATA_KEY, address);
        resultReceiver.send(resultCode, bundle);
    }
}
