package rso2.aaa.com.rso2app.service.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import rso2.aaa.com.rso2app.utils.AddressUtils;

/**
 * Resolves one LatLng to an address with the device's geocoder, on a background thread. The
 * callback receives its one-line address (AddressUtils) and the Address, or null when there is none.
 */
public class ReverseGeocodeTask extends AsyncTask<LatLng, Void, Address> {

    public interface AddressCallback {
        void onAddress(String address, Address mapsAddress);
    }

    private final Context context;
    private final AddressCallback addressCallback;

    public ReverseGeocodeTask(Context context, AddressCallback addressCallback) {
        this.context = context;
        this.addressCallback = addressCallback;
    }

    @Override
    protected Address doInBackground(LatLng... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(params[0].latitude, params[0].longitude, 1);
            return addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Address address) {
        if (addressCallback == null) {
            return;
        }
        if (address == null || address.getMaxAddressLineIndex() < 0) {
            addressCallback.onAddress(null, address);
            return;
        }
        addressCallback.onAddress(AddressUtils.getSingleLineAddress(address), address);
    }
}
