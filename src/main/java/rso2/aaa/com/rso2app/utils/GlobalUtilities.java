/*
 * Stateless static helpers for distance and unit conversion, radius scaling by map zoom, bounding
 * boxes and sorting POIs by distance, plus string, asset and intent utilities. The methods do not
 * call each other. Their only shared state is maxZoom and maxZoomRadius, which getQueryRadius and
 * getScaledCircleRadius both scale by powers of two.
 */
package rso2.aaa.com.rso2app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rso2.aaa.com.rso2app.models.poi.Poi;

public class GlobalUtilities {
    final static double maxZoom = 21;
    /**
     * This is the float 0.3 widened to double, so its value is slightly above 0.3. Both radius
     * methods use it as the radius at maxZoom and double it for each zoom level below.
     */
    final static double maxZoomRadius = (float)0.3;

    /**
     * Any input parseInt rejects returns false, including null, blank strings, decimals and values
     * outside int range such as "3000000000".
     */
    public static boolean isStringInteger(String str)
    {
        boolean result = true;
        try
        {
            Integer.parseInt(str);
        }
        catch (NumberFormatException exception)
        {
            result = false;
        }
        return result;
    }

        /**
         * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
         * + 0.5 = 5. A null context gives 0.
         */
        public static int getPixelsFromDp(Context context, float dp) {
            int pixels = 0;
            if(context != null) {
                // Get the screen's density scale
                final float scale = context.getResources().getDisplayMetrics().density;
                // Convert the dps to pixels, based on density scale
                pixels = (int) (dp * scale + 0.5f);
            }
            return pixels;
    }

    /**
     * Location.distanceBetween puts meters in results[0]. KILOMETERS multiplies by 0.001, MILES
     * multiplies by 0.000621371, and METERS or null returns meters, so 1609 m gives about 0.99976
     * miles.
     */
    public static float getDistanceBetweenPoint(LatLng point1, LatLng point2,DistanceUnits units){
        float[] results = new float[1];
        Location.distanceBetween(
                point1.latitude, point1.longitude,
                point2.latitude, point2.longitude, results);
        float returnVal = 0.0f;
        if (units == DistanceUnits.KILOMETERS)
            returnVal =  .001f * results[0];
        else if (units == DistanceUnits.MILES)
            returnVal =  0.000621371f *results[0];
        else
            returnVal = results[0];
        return returnVal;

    }

    /**
     * The sums use double precision. An empty list divides 0 by 0, giving NaN coordinates.
     */
    public static LatLng getAverageLatLng(List<LatLng> pointList){
        double latTotal = 0, longTotal = 0;
        // Takes a plain arithmetic mean, so longitudes 179 and -179 average to 0.
        for(LatLng point : pointList){
            latTotal+=point.latitude;
            longTotal+=point.longitude;
        }
        return new LatLng(latTotal/pointList.size(),longTotal/pointList.size());
    }

    /**
     * Sorts the coordinates into a southwest and a northeast corner, so the two points may be
     * passed in either order.
     */
    public static LatLngBounds getLatLngBounds(LatLng point1, LatLng point2){
        double south = 0.0, west = 0.0, north = 0.0, east = 0.0;
        if(point1.latitude<point2.latitude){
            south = point1.latitude;
            north = point2.latitude;
        }else{
            south = point2.latitude;
            north = point1.latitude;
        }

        if(point1.longitude<point2.longitude){
            west = point1.longitude;
            east = point2.longitude;
        }else{
            west = point2.longitude;
            east = point1.longitude;
        }

        LatLng latLng1 = new LatLng(south,west);
        LatLng latLng2 = new LatLng(north,east);
        return LatLngBounds.builder().include(latLng1).include(latLng2).build();
    }

    /**
     * Builds the box through the four points that lie distance meters north, east, south and west
     * of point, the unit SphericalUtil.computeOffset uses.
     */
    public static LatLngBounds getLatLngBounds(LatLng point,float distance){
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(point, distance, 0))
                .include(SphericalUtil.computeOffset(point, distance, 90))
                .include(SphericalUtil.computeOffset(point, distance, 180))
                .include(SphericalUtil.computeOffset(point, distance, 270)).build();
        return latLngBounds;
    }

    /**
     * Computes maxZoomRadius × 2^(maxZoom − mapZoom) × 2, or × 3 from zoom 13 up. Zoom 21 gives
     * about 0.9, zoom 12 about 307.2, and zoom 13 about 230.4, while just below 13 the result is
     * about 155, so it jumps at 13. Every call logs the zoom.
     */
    public static float getQueryRadius(double mapZoom){
        Log.d("MapZoom", "zoom Level:" + mapZoom);
        final float queryRadius;
        float fineAdjustmentFactor = 2.0f;

        // Radius doubles for each zoom level below the max zoom
        if(mapZoom >= 13){
            fineAdjustmentFactor = 3.0f;
        }
        queryRadius  = fineAdjustmentFactor * (float)(maxZoomRadius * Math.pow( 2, maxZoom - mapZoom));

        return  queryRadius;
    }

    public static double getScaledCircleRadius(double mapZoom){
        final double scaledRadius;
        // Radius doubles for each zoom level below the max zoom
        scaledRadius = maxZoomRadius * Math.pow( 2, maxZoom - mapZoom) * 0.3;
        return scaledRadius;
    }

    /**
     * readLine strips line terminators and none are added back, so "a\nb" becomes "ab". Bytes
     * decode with the platform default charset, and a missing asset throws IOException from open.
     */
    public static String assetNameToString(Context context, String assetName) throws IOException {
        AssetManager am = context.getAssets();
        InputStream inputStream = am.open(assetName);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        String output ="";
        String inputLine;

        while((inputLine = in.readLine()) != null){
            output+=inputLine;
        }
        // tidy up
        in.close();
        return output;
    }

    /**
     * True when at least one activity matches ACTION_VIEW on the parsed URL under
     * MATCH_DEFAULT_ONLY.
     */
    public static boolean isIntentSafe(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities.size() > 0;
        return isIntentSafe;
    }

    /**
     * Replaces literally, not by regex, and repeats until rmStr no longer occurs, because one pass
     * can create new matches: replacing "ab" with "b" in "aab" gives "ab", then "b". The loop
     * stops after one pass when rmStr is empty or replacement contains rmStr, since neither case
     * would ever reach zero matches.
     */
    public static String replaceAll(String str, String rmStr, String replacement) {

        int intStart = 0 ;

        while (intStart>-1) {
            intStart = str.indexOf(rmStr);
            if (intStart>-1) {
                str = str.replace(rmStr, replacement);
                if (rmStr.isEmpty() || replacement.contains(rmStr)) {
                    break;
                }
            }
        }
        return str;
    }

    /**
     * Each doubling of the radius lowers the zoom by one, from 16 below 1 down to 9 at 64 or more;
     * a radius of 5 gives 13. NaN fails every comparison and gets 9.
     */
    public static double determineZoomLevelFromRadius(double radius) {
        double zoomLevel;
        if (radius < 1.0) {
            // within one mile
            zoomLevel = 16;
        } else if (radius < 2.0) {
            // within two miles
            zoomLevel = 15;
        } else if (radius < 4.0) {
            // within four miles
            zoomLevel = 14;
        } else if (radius < 8.0) {
            // within 8 miles
            zoomLevel = 13;
        } else if (radius < 16.0) {
            // within 16 miles
            zoomLevel = 12;
        } else if (radius < 32.0) {
            // within 32 miles
            zoomLevel = 11;
        } else if (radius < 64.0) {
            // within 64 miles
            zoomLevel = 10;
        } else {
            // beyond 64 miles
            zoomLevel = 9;
        }

        return zoomLevel;
    }

    /**
     * Sorts the given list in place and returns the same list. Distances are compared exactly,
     * so only POIs at the same distance compare equal.
     */
    public static List<Poi> sortPoiByDistance(final LatLng distFromLocation, List<Poi> pois){
        // Each comparison recomputes both distances. Collections.sort is stable, so POIs at equal
        // distance keep their input order.
        Collections.sort(pois, new Comparator<Poi>() {
            @Override
            public int compare(Poi lhs, Poi rhs) {
                float[] lhs_results = new float[1];
                android.location.Location.distanceBetween(
                        distFromLocation.latitude, distFromLocation.longitude,
                        lhs.getLat(), lhs.getLong(), lhs_results);
                float[] rhs_results = new float[1];
                android.location.Location.distanceBetween(
                        distFromLocation.latitude, distFromLocation.longitude,
                        rhs.getLat(), rhs.getLong(), rhs_results);

                return Float.compare(lhs_results[0], rhs_results[0]);
            }

        });
        return pois;
    }
}
