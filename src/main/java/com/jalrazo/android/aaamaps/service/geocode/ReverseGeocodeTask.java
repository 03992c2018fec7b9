/*
 * Reverse-geocodes one map point into a one-line address using Android's Geocoder on a background
 * thread. On the UI thread it then builds a GeocodedLocation and passes it to the callback, or
 * passes null when no address text was found. doInBackground records the point in the latitude and
 * longitude fields, which onPostExecute reads; AsyncTask runs the two in that order. Only the
 * first LatLng given to execute is used.
 */
package com.jalrazo.android.aaamaps.service.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class ReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
    /**
     * These stay 0.0 when no point is given, but then the address is empty and the callback gets
     * null, so they are never reported.
     */
    double latitude;
    double longitude;

    AddressCallback addressCallback;
    Context context;

    public interface AddressCallback {
        void onAddress(GeocodedLocation geocodedLocation);
    }

    public ReverseGeocodeTask(Context context, AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
        this.context = context;
    }

    @Override
    protected String doInBackground(LatLng... params) {
        // Stays empty on every failure path: no point, an I/O error, or no address found.
        String address = "";

        if (params != null && params.length > 0 && params[0] != null) {
            Geocoder geocoder = new Geocoder(context);
            latitude = params[0].latitude;
            longitude = params[0].longitude;
            List<Address> addresses = null;
            try {
                // An I/O error is only printed; addresses stays null and the result is empty.
                addresses = geocoder.getFromLocation(
                        latitude, longitude,
                        // Get just a single address
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
                ioException.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                Address geoAddress = addresses.get(0);
                // Only a max line index of 0 or more produces text; any other index leaves
                // the address empty. Lines "1 Main St" and "Springfield" give "1 Main St,
                // Springfield".
                if (geoAddress.getMaxAddressLineIndex() > 0) {
                    // format the first address line with the second one, or with locality, admin area and postal code
                    address = String.format("%s, %s",
                            geoAddress.getAddressLine(0),
                            // Locality is usually a city
                            geoAddress.getMaxAddressLineIndex() > 0 ? geoAddress.getAddressLine(1) :
                                    geoAddress.getLocality() + ", " + geoAddress.getAdminArea() + " " + geoAddress.getPostalCode()
                    );
                } else if (geoAddress.getMaxAddressLineIndex() == 0) {
                    address = geoAddress.getAddressLine(0);
                }
            }

        }

        return address;

    }

    @Override
    protected void onPostExecute(String addressText) {
        if (addressCallback != null) {
            if (Strings.notEmpty(addressText)) {
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                String name = null;

                if (!Strings.isEmpty(addressText)) {
                    // name is the text before the first comma: "1 Main St, Springfield" gives "1
                    // Main St"; with no comma, name is the whole text.
                    String[] address = addressText.split(",");
                    if (address.length > 0) {
                        name = address[0];
                    }
                }

                geocodedLocation.setName(name);
                geocodedLocation.setSingleLineAddress(addressText);
                // Coordinates are stored as text, so 40.5 becomes "40.5".
                geocodedLocation.setLat(String.valueOf(latitude));
                geocodedLocation.setLng(String.valueOf(longitude));

                addressCallback.onAddress(geocodedLocation);
            } else {
                // null tells the callback that no address was found.
                addressCallback.onAddress(null);
            }
        }
    }

}
