/*
 * Static helpers used across the map code: a club association check, a network check, dp-to-pixel
 * conversion, distance and bounds math on map coordinates, zoom and radius scaling, asset reading,
 * an intent check and repeated string replacement. The methods keep no state and do not call one
 * another. The two class constants are shared by the zoom-based radius formulas, which both grow
 * as 0.3 × 2^(21 − zoom).
 */
package com.jalrazo.android.aaamaps.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class GlobalUtilities {
	
	static final double maxZoom = 21.0;
	static final double maxZoomRadius = 0.3f;

    /**
     * True only when the context is non-null, the club's association is non-empty and it equals
     * Globals.CAA ignoring case.
     */
    public static boolean isAssociationCAA(Context context){
    	boolean isAssociationCAA = false;
    	if(context != null){
			Club club = Club.getInstance(context);
			String association = club.getAssociation();
			if(Strings.notEmpty(association)){
				isAssociationCAA = association.toUpperCase().equalsIgnoreCase(Globals.CAA);
			}
    	}
    	return isAssociationCAA;
    }
    
	public static boolean isOnline(Context ctx) {
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before isConnected.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static boolean isStringInteger(String stringValue) {
		boolean isInteger = true;

		try {
			// A null or empty string, a decimal, or a number outside the int range all throw
			// NumberFormatException here and so report false.
			Integer.parseInt(stringValue);
		} catch (NumberFormatException nfe) {
			// String is not an integer , parseInt failed
			isInteger = false;
		}

		return isInteger;
	}
	

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit
	 * @return An int value to represent Pixels equivalent to dp according to
	 *         device
	 */
	public static int getPixelsFromDp(Context context, float dp) {
	    int pixelsFromDp = 0 ;
		if(context != null){
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3
			// dp at density 1.5 gives 4.5 + 0.5 = 5. A null context gives 0.
			pixelsFromDp = (int) (dp * metrics.density + 0.5f);
		}
		return pixelsFromDp;
	}
	
	public static float getDistanceBetweenPoint(LatLng startLatLng,  
			LatLng endLatLng, DistanceUnits distanceUnits){
		float returnDistance = 0;
		float[] distance = new float[1];
		// Location.distanceBetween writes the distance in meters into distance[0]. Kilometers
		// scale it by 0.001, miles by 0.000621371 (1609 m is about 1.0 mi), and any other unit,
		// including null, returns raw meters.
		Location.distanceBetween(startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude, distance);
		if (distanceUnits == DistanceUnits.KILOMETERS){
			returnDistance = distance[0] * 0.001f;
		}
		else if (distanceUnits == DistanceUnits.MILES){
			returnDistance = distance[0] * 0.000621371f;
		}
		else{
			returnDistance = distance[0];
		}
		return returnDistance;
	}
	
	public static LatLng getAverageLatLng(List<LatLng> latLngs){
		LatLng avgLatLng = null;
		double sumLat = 0;
		double sumLong = 0;
		for (LatLng latLng : latLngs){
			sumLat += latLng.latitude;
			sumLong += latLng.longitude;
		}
		// A plain arithmetic mean of latitudes and longitudes, e.g. (10, 20) and (20, 40) give
		// (15, 30).
		avgLatLng = new LatLng(sumLat/latLngs.size(), sumLong/latLngs.size());
		return avgLatLng;
	}
	
	public static LatLngBounds getLatLngBounds(LatLng firstLatLng, LatLng secondLatLng){
		LatLngBounds returnBounds = null;
		double westLng = 0;
		double eastLng = 0;
		double southLat = 0;
		double northLat = 0;
		
		// Sorts the two corners so that SW takes the smaller latitude and longitude and NE the
		// larger, e.g. (10, 20) and (5, 30) give SW (5, 20) and NE (10, 30).
		if (firstLatLng.latitude < secondLatLng.latitude){
			southLat = firstLatLng.latitude;
			northLat = secondLatLng.latitude;
		}
		else { 
			southLat = secondLatLng.latitude;
			northLat = firstLatLng.latitude;
		}
		
		if (firstLatLng.longitude < secondLatLng.longitude){
			westLng = firstLatLng.longitude;
			eastLng = secondLatLng.longitude;
		}
		else { 
			westLng = secondLatLng.longitude;
			eastLng = firstLatLng.longitude;
		}

		LatLng latLngSW = new LatLng(southLat, westLng);
		LatLng latLngNE = new LatLng(northLat, eastLng);
		returnBounds = LatLngBounds.builder().include(latLngSW).include(latLngNE).build();
		return returnBounds;
		
	}

    public static LatLngBounds getLatLngBounds(LatLng centerLatLng, float radiusInMeters){
        // Offsets the center by the radius toward north, east, south and west, so the bounds
        // enclose a circle of that radius.
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(centerLatLng, radiusInMeters, 0))
                .include(SphericalUtil.computeOffset(centerLatLng, radiusInMeters, 90))
                .include(SphericalUtil.computeOffset(centerLatLng, radiusInMeters, 180))
                .include(SphericalUtil.computeOffset(centerLatLng, radiusInMeters, 270))
                .build();
    }
	
	
	public static float getQueryRadius(double zoomLevel){
		Log.d("MapZoom", "zoom Level:" + zoomLevel);
		float fineAdjustmentFactor = 2.0f;
		// From zoom 13 upward the factor is 3, below it 2: zoom 21 gives 0.3 × 1 × 2 = 0.6, zoom
		// 13 gives 0.3 × 256 × 3 = 230.4 and zoom 12 gives 0.3 × 512 × 2 = 307.2.
		if(zoomLevel >= 13) {
			fineAdjustmentFactor = 3.0f;
		}
		// Radius doubles with every zoom level below the maximum
		double scaledRadius = Math.pow(2.0, maxZoom - zoomLevel) * maxZoomRadius;
		return (float) scaledRadius * fineAdjustmentFactor;
	}
	
	public static double getScaledCircleRadius(double zoomLevel){
		double scaledCircleRadius = maxZoomRadius;
		scaledCircleRadius*= Math.pow(2.0, maxZoom - zoomLevel);
		// Applies a second 0.3 factor, so zoom 15 gives 0.3 × 64 × 0.3 = 5.76.
		scaledCircleRadius*= 0.3;
		return scaledCircleRadius;
	}

	public static String assetNameToString(Context context, String assetFileName) throws IOException{
		AssetManager am = context.getAssets();
		InputStream is;
		is = am.open(assetFileName);
		// The stream is decoded with the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader( is ) );
		String  inputLine;
		String  output  = "";

		while((inputLine = in.readLine()) != null){
			// Lines are joined with no separator, so line breaks in the asset are dropped.
			output += inputLine;
		}

		in.close();
		return output;
	}

	/**
	 * Check if the following text string can be opened as a view Intent by some activity
	 * @param context
	 * @param nameStr URI string to view
	 * @return true if at least one activity can handle the intent
	 */
    public static boolean isIntentSafe(Context context, String nameStr) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nameStr));
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is how
        // a plain view intent is resolved.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
               PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities.size() > 0;
        return isIntentSafe;
    }

	public static String replaceAll(String inputStr, String targetStr, String replacementStr){
		String resultStr = inputStr;
		int index = 0;
		// String.replace already replaces every occurrence; the loop repeats because a replacement
		// can form new matches, e.g. "aaaa" with "aa" → "a" becomes "aa", then "a", then indexOf
		// returns -1.
		while (index > -1) {
			index = resultStr.indexOf(targetStr);
			if (index > -1){
				resultStr = resultStr.replace(targetStr, replacementStr);	
				// Without this break an empty target, or a replacement that contains the target,
				// would always match again and loop forever.
				if (targetStr.isEmpty() || replacementStr.contains(targetStr)) {
					break;
				}
			}
		}
		return resultStr;
	}

	/**
	 * Each zoom step down covers twice the radius: below 1 gives 16, radius 5 falls in [4, 8) and
	 * gives 13, and 64 or more gives 9. Negative radii give 16.
	 */
	public static double determineZoomLevelFromRadius(double radius){
		double zoomLevel = 0f;
		 if(radius < 1){
			zoomLevel = 16f;
		}else if(radius < 2){
			zoomLevel = 15f;
		}else if(radius  < 4){
			zoomLevel = 14f;
		}else if(radius < 8){
			zoomLevel = 13f;
		}else if(radius < 16){
			zoomLevel = 12f;
		}else if(radius < 32){
			zoomLevel = 11f;
		}else if(radius < 64){
			zoomLevel = 10f;
		}else {
			zoomLevel = 9f;
		}


		return zoomLevel;
	}


}
