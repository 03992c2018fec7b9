/*
 * Static helpers around location. They check Play services and show its error dialog, test whether
 * GPS or network location is on, and measure the great-circle distance between two points.
 */
package com.jalrazo.android.common.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

public class AAALocationUtils {

  /*
   * Define a request code to send to Google Play services This code is
   * returned in Activity.onActivityResult
   */
  public final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

  private AAALocationUtils() {
  }

  /**
   * Returns true on success. On any other result code it shows the error dialog as a side effect
   * before returning false.
   */
  public static boolean isGooglePlayServicesAvailable(Activity activity) {
    // Check that Google Play services is available
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

    // If Google Play services is available
    if (ConnectionResult.SUCCESS == resultCode) {
      return true;
    } else {
      // Get the error dialog from Google Play services
      showErrorDialog(resultCode, activity);
      return false;
    }
  }

  /**
   * context must be an Activity or the cast throws. When Play services offers no dialog for the
   * code, nothing is shown. Cancelling the dialog finishes the activity and ends the whole
   * process.
   */
  public static void showErrorDialog(int errorCode, final Context context) {

    // Get the error dialog from Google Play services
    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, (Activity) context,
            CONNECTION_FAILURE_RESOLUTION_REQUEST);

    // If Google Play services can provide an error dialog
    if (errorDialog != null) {
      errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          if (context instanceof Activity) {
            ((Activity) context).finish();
            System.exit(0);
          }
        }
      });
      errorDialog.show();
    }
  }


  public static boolean anyLocationProvidersEnabled(Context mContext) {
    return isGpsProviderEnabled(mContext) || isNetworkProviderEnabled(mContext);
  }

  public static boolean isGpsProviderEnabled(Context mContext) {
    return isProviderEnabled(LocationManager.GPS_PROVIDER, mContext);
  }

  public static boolean isNetworkProviderEnabled(Context mContext) {
    return isProviderEnabled(LocationManager.NETWORK_PROVIDER, mContext);
  }

  /**
   * A null provider counts as disabled without touching the system service.
   */
  private static boolean isProviderEnabled(String provider, Context mContext) {
    if (provider == null) {
      return false;
    } else {
      LocationManager locationManager =
              (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
      return locationManager.isProviderEnabled(provider.toString());
    }
  }

  /**
   * Haversine formula on a sphere of radius 6371 km, converted to miles by dividing by 1.60934 km
   * per mile. Example: points one degree of latitude apart on one meridian give latDistance
   * 0.017453 rad, a about 0.0000762 and c about 0.017453, so 111.19 km, returned as about 69.09
   * miles.
   */
  public static double distance(LatLng locationOrigin, LatLng locationDestination) {
    int R = 6371; // Radius of the earth
    Double latDistance =
            Math.toRadians(locationDestination.latitude - locationOrigin.latitude);
    Double lonDistance =
            Math.toRadians(locationDestination.longitude - locationOrigin.longitude);
    Double a =
            Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                    + Math.cos(Math.toRadians(locationOrigin.latitude))
                    * Math.cos(Math.toRadians(locationDestination.latitude)) * Math.sin(lonDistance / 2)
                    * Math.sin(lonDistance / 2);
    Double c = 2 * Math.asin(Math.sqrt(a));
    return Double.valueOf((R * c) / 1.60934);
  }
}
