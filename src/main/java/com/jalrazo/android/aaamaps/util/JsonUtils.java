package com.jalrazo.android.aaamaps.util;

import android.util.Log;

import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = JsonUtils.class.getSimpleName();

    /**
     * Read the entire contents of the given stream, and return it
     * as a string, decoding the bytes as UTF-8.
     * <p>
     * A null stream is rejected with a descriptive
     * IllegalArgumentException.
     */
    public static String readAll(InputStream is) throws IOException {
        // The caller keeps ownership of the stream. It is read to its end but never closed here.
        if (is == null) {
            throw new IllegalArgumentException(JsonUtils.class.getName() +
                    ".readAll() was passed a null stream!");
        }
        StringBuilder sb = new StringBuilder();
        int rc;
        // The reader decodes UTF-8 and returns one char at a time, or -1 at end.
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        while ( (rc = reader.read()) >= 0) {
            sb.append((char) rc);
        }
        return sb.toString();
    } // End of readAll()


    /** Encodes a LatLong as a JSON Object */
    public static JSONObject latLongToJson(LatLong loc) {
        JSONObject jo = new JSONObject();
        try {
            // The keys "lat" and "lng" must match what jsonObjectToLatLong reads. A null loc is
            // caught and yields an empty object.
            jo.put("lat", loc.latitude);
            jo.put("lng", loc.longitude);
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return jo;
    } // End of latLongToJson()

    /** Extracts a LatLong from a JSON Object */
    public static LatLong jsonObjectToLatLong(JSONObject jo) {
        LatLong latLong = null;
        try {
            // A missing or non-numeric key is logged and gives null, not an exception.
            latLong = new LatLong(jo.getDouble("lat"), jo.getDouble("lng"));
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return latLong;
    } // End of jsonObjectToLatLong()

    /** Encodes an ArrayList of LatLong as a JSONArray */
    public static JSONArray arrayLatLongToJson(ArrayList<LatLong> arrayLatLong) {
        JSONArray ja = new JSONArray();
        try {
            // On an exception the array holds the elements already added. The same applies to a
            // null list, which yields an empty array.
            for (int i=0;i<arrayLatLong.size();i++) {
                ja.put(JsonUtils.latLongToJson(arrayLatLong.get(i)));
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return ja;
    } // End of arrayLatLongToJson()

    /** Extracts an ArrayList of LatLong from a JSONArray */
    public static ArrayList<LatLong> jsonArrayToArrayLatLong(JSONArray ja) {
        ArrayList<LatLong> arrayLatLng = new ArrayList<>();
        try {
            for (int i=0;i<ja.length();i++) {
                // A bad element becomes a null entry, because jsonObjectToLatLong catches its own
                // errors. A non-object element stops the loop and returns what was read so far.
                arrayLatLng.add(JsonUtils.jsonObjectToLatLong(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return arrayLatLng;
    } // End of jsonArrayToArrayLatLong()

    /** Encodes an ArrayList of AddressLocations as a JSONArray */
    public static JSONArray arrayAddressLocationToJson(ArrayList<AddressLocation> arrayAddressLocation) {
        JSONArray ja = new JSONArray();
        try {
            for (int i = 0; i < arrayAddressLocation.size(); i++) {
                ja.put(arrayAddressLocation.get(i).toJson());
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return ja;
    } // End of arrayAddressLocationToJson()

    /** Extracts an ArrayList of AddressLocation from a JSONArray */
    public static ArrayList<AddressLocation> jsonArrayToArrayAddressLocation(JSONArray ja) {
        ArrayList<AddressLocation> arrayAddressLocation = new ArrayList<>();
        try {
            for (int i = 0; i < ja.length(); i++) {
                // Unlike the LatLong version, a failing element ends the loop. The list then holds
                // only the entries before it.
                arrayAddressLocation.add(new AddressLocation(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return arrayAddressLocation;
    } // End of jsonArrayToArrayAddressLocation()


} // End of class JsonUtils
