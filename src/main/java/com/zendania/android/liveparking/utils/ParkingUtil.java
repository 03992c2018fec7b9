/*
 * Formats distances for display. getDistanceLocations returns the metres between two points from
 * Location.distanceBetween. getDistance converts metres to kilometres when the network country is
 * AU and to miles otherwise. getUnit picks the matching label by the same test, so the value and
 * the label agree when both get the same context.
 */
package com.zendania.android.liveparking.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.maps.model.LatLng;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.liveparking.R;

import java.util.Locale;

public class ParkingUtil {


    public static final int DISTANCE_IN_METERS_INDEX = 0;
    public static final int DISTANCE_BETWEEN_RESULT_SIZE = 3;
    public static final String DISTANCE_FORMAT = "%.1f";

    public static final double METERS_IN_KILOMETER = 0.001;
    public static final double DEFAULT_LATITUDE = 34.000000;
    public static final double DEFAULT_LONGITUDE = -118.000000;
    public static final double MILES_IN_KMS = 0.621371;

    private static final String AU_LOCALE = "AU";

    private static final double METER_TO_MILE = 0.000621371192;

    /**
     * Shared mutable strings that start empty.
     */
    public static String currentLocationLat = "";
    public static String currentLocationLon = "";

    public final static LatLng AU_COORDINATES_EAST = new LatLng(-24.802273,114.107981);
    public final static LatLng AU_COORDINATES_WEST = new LatLng(-24.121339,151.580519);
    public final static LatLng US_COORDINATES_EAST = new LatLng(39.151516,-123.686321);
    public final static LatLng US_COORDINATES_WEST = new LatLng(36.285020,-76.291580);

    private ParkingUtil(){
        //do not instantiate.
    }

    public static String getDistanceLocations(Location srcLocation, Location detLocation){
        // distanceBetween writes the distance in metres to results[0], and bearings to the next
        // slots when the array is longer.
        float[] results = new float[DISTANCE_BETWEEN_RESULT_SIZE];
        android.location.Location.distanceBetween(srcLocation.getLat(),
                                 srcLocation.getLon(),
                                 detLocation.getLat(),
                                 detLocation.getLon(),
                                 results);

        // Locale.ENGLISH keeps '.' as the decimal separator, e.g. 1234.56 m becomes "1234.6".
        return String.format(Locale.ENGLISH, DISTANCE_FORMAT, results[DISTANCE_IN_METERS_INDEX]);
    }

    public static String getDistance(Context context, double distanceInMetres)
    {
        double distance = distanceInMetres;
        if (isAU(context))
        {
            // e.g. 2500 m times 0.001 gives 2.5, formatted as "2.5".
            distance = distanceInMetres * METERS_IN_KILOMETER; //get km value for AU only
        }
        else{
            // e.g. 2500 m times 0.000621371192 gives about 1.553, formatted as "1.6".
            distance = distanceInMetres * METER_TO_MILE; //get mi value for other countries
        }

        return String.format(Locale.ENGLISH, DISTANCE_FORMAT, distance);
    }

    public static String getUnit(Context context)
    {
        if (isAU(context))
            return context.getResources().getString(R.string.lp_distance_km);
        else
            return context.getResources().getString(R.string.lp_distance_mi);
    }

    public static boolean isAU(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The check uses the mobile network's country code (ignoring case), not the device locale.
        return tm.getNetworkCountryIso().equalsIgnoreCase(AU_LOCALE);
    }
}
