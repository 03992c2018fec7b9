/*
 * Converts between LatLong points and org.json objects shaped {"lat":…,"lng":…}, for single points
 * and lists, and reads a UTF-8 stream into a String. Each converter catches every exception, logs
 * it under TAG and returns whatever it had built so far. A bad input therefore gives an empty
 * object, a null point or a shortened list rather than an exception.
 */
package com.jalrazo.android.aaamapsv2.utilsv2;

import android.util.Log;

import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON convenience utils
 */
public class JsonUtilsV2 {

    private static final String TAG = JsonUtilsV2.class.getSimpleName();

    /**
     * Reads until end of stream and leaves the stream open, decoding the bytes as UTF-8.
     */
    public static String readAll( InputStream is )
            throws IOException
    {
        if (is == null)
            throw new IllegalArgumentException(JsonUtilsV2.class.getName() + ".readAll() was passed a null stream!");
        StringBuilder sb = new StringBuilder();
        int rc;
        // The reader is never closed, which is what leaves the caller's stream open.
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        while( (rc = reader.read()) >= 0 )
            sb.append( (char)rc );
        return sb.toString();
    }

    /**
     * A null loc gives an empty object. If the second put fails, the object holds only "lat".
     */
    public static JSONObject latLongToJson(LatLong loc) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("lat", loc.latitude);
            jo.put("lng", loc.longitude);
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return jo;
    }

    /**
     * A missing or non-numeric "lat" or "lng", or a null jo, returns null.
     */
    public static LatLong jsonObjectToLatLong(JSONObject jo) {
        LatLong latLong = null;
        try {
            latLong = new LatLong(jo.getDouble("lat"), jo.getDouble("lng"));
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return latLong;
    }

    /**
     * A null list gives an empty array. A null element becomes {}, because latLongToJson returns
     * an empty object for it.
     */
    public static JSONArray arrayLatLongToJson(ArrayList<LatLong> arrayLatLong) {
        JSONArray ja = new JSONArray();
        try {
            for (int i = 0; i < arrayLatLong.size(); i++) {
                ja.put(latLongToJson(arrayLatLong.get(i)));
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return ja;
    }

    /**
     * An element whose lat or lng cannot be read adds a null entry. An element that is not a JSON
     * object ends the loop and keeps the points read so far. Example:
     * [{"lat":1,"lng":2},{"lat":3},5] gives [point, null].
     */
    public static ArrayList<LatLong> jsonArrayToArrayLatLong(JSONArray ja) {
        ArrayList<LatLong> arrayLatLng = new ArrayList<LatLong>();
        try {
            for (int i = 0; i < ja.length(); i++) {
                arrayLatLng.add(jsonObjectToLatLong(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return arrayLatLng;
    }

    /**
     * toJson results are appended in list order. The first element that throws stops the loop,
     * leaving the earlier ones in the array.
     */
    public static JSONArray arrayAddressLocationToJson(ArrayList<AddressLocationV2> arrayAddressLocation) {
        JSONArray ja = new JSONArray();
        try {
            for (int i = 0; i < arrayAddressLocation.size(); i++) {
                ja.put(arrayAddressLocation.get(i).toJson());
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        return ja;
    }
}
