/*
 * Process-wide singleton that caches user identifiers, lazily reading each one from private
 * SharedPreferences files. It also offers static helpers for endpoints, HTTP clients, credentials
 * and locations. getInstance must be called before any instance getter, because the getters read
 * preferences through the stored context. The setters change only the in-memory fields and never
 * write back to preferences.
 */
package com.zendania.android.iawebservices.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.accountmanager.TSHAuthenticationManager;
import com.squareup.okhttp.OkHttpClient;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit.client.OkClient;

public class IAWebServicesUtils {

    private static IAWebServicesUtils instance;
    private Context applicationContext;

    private String currentMembershipId = null;
    private String currentERAMembershipId = null;
    private String currentClubId = null;
    private Set<String> endUserVins;
    private Set<String> endUserSerialNumbers;

    /**
     * Get an instance of utils.
     */
    public static synchronized IAWebServicesUtils getInstance(Context context){
        // Only the first caller's context is stored. Later calls return the existing instance and
        // ignore their argument.
        if(instance == null){
            instance = new IAWebServicesUtils();
            instance.applicationContext = context;
        }
        return instance;

    }

    /**
     * Get the currently set club id.
     */
    public String getCurrentClubId() {

        // An empty string counts as unset, so clearing the value makes the next call read
        // current_club_id again. A missing key yields null, and the preference is then read again
        // on every call.
        if(TextUtils.isEmpty(currentClubId)) {
            SharedPreferences prefs = instance.applicationContext.getSharedPreferences("com.zendania.android.iawebservices.userdetails", Context.MODE_PRIVATE);
            currentClubId = prefs.getString("current_club_id", null);
        }

        return currentClubId;
    }

    /**
     * Set the current club id.
     */
    public void setCurrentClubId(String currentClubId) {
        // A non-empty value overrides the stored preference for this process. Setting null or
        // empty makes the getter fall back to preferences.
        this.currentClubId = currentClubId;
    }

    /**
     * Get the currently set membership id.
     */
    public String getCurrentMembershipId() {

        // Same lazy load as the club id, from the same userdetails file, using the key
        // current_membership_id.
        if(TextUtils.isEmpty(currentMembershipId)) {
            SharedPreferences prefs = instance.applicationContext.getSharedPreferences("com.zendania.android.iawebservices.userdetails", Context.MODE_PRIVATE);
            currentMembershipId = prefs.getString("current_membership_id", null);
        }

        return currentMembershipId;
    }

    /**
     * Get the currently set era membership id.
     */
    public String getERACurrentMembershipId() {

        // Reads the ERA preference file and caches into its own field, apart from getCurrentMembershipId.
        if(TextUtils.isEmpty(currentERAMembershipId)) {
            SharedPreferences prefs = instance.applicationContext.getSharedPreferences("com.zendania.android.iawebservices.era.userdetails", Context.MODE_PRIVATE);
            currentERAMembershipId = prefs.getString("current_membership_id", null);
        }

        return currentERAMembershipId;
    }

    /**
     * Set the current membership id.
     */
    public void setCurrentMembershipId(String currentMembershipId) {
        this.currentMembershipId = currentMembershipId;
    }

    public Set<String> getEndUserVins() {

        // Unlike the string ids, only null triggers a load. An empty set stays cached and is
        // returned without reading preferences again.
        if(endUserVins == null) {
            SharedPreferences prefs = instance.applicationContext.getSharedPreferences("com.zendania.android.iawebservices.enduserdetails", Context.MODE_PRIVATE);
            endUserVins = prefs.getStringSet("enduser_vins", null);
        }

        return endUserVins;
    }

    public void setEndUserVins(Set<String> endUserVins) {
        this.endUserVins = endUserVins;
    }

    public Set<String> getEndUserSerialNumbers() {

        if(endUserSerialNumbers == null) {
            SharedPreferences prefs = instance.applicationContext.getSharedPreferences("com.zendania.android.iawebservices.enduserdetails", Context.MODE_PRIVATE);
            endUserSerialNumbers = prefs.getStringSet("enduser_device_serials", null);
        }

        return endUserSerialNumbers;
    }

    public void setEndUserSerialNumbers(Set<String> endUserSerialNumbers) {
        this.endUserSerialNumbers = endUserSerialNumbers;
    }

    /**
     * Returns its argument so the check can be used inline. A null reference throws a
     * NullPointerException carrying errorMessage.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException (errorMessage);
        } else {
            return reference;
        }
    }

    /**
     * Flattens locations into latitude/longitude pairs; null for a null or empty array.
     */
    public static double[] convertLocationArray(Location[] locationArr) {
        double[] locationLatLonArray = null;

        if(locationArr != null && locationArr.length > 0) {
            // Each location takes two slots, with location j at indices 2j and 2j+1. For three
            // locations the array has six entries, and location 2 fills indices 4 and 5.
            locationLatLonArray = new double[locationArr.length * 2];

            for (int j = 0; j < locationArr.length; j++) {
                locationLatLonArray[j * 2] = locationArr[j].getLatitude();
                locationLatLonArray[j * 2 + 1] = locationArr[j].getLongitude();
            }
        }

        return  locationLatLonArray;
    }

    public static boolean hasSavedCredentials(Context context){
        TSHAuthenticationManager.LoginType loginType = TSHAuthenticationManager.getInstance(context).getLoginTypeForCurrentAccount();
        // A null login type counts as having no saved credentials, so the result is true only for
        // a known type other than SIMPLE.
        return loginType != null && loginType != TSHAuthenticationManager.LoginType.SIMPLE;
    }

    /**
     * The base URL of a service. The system property stub.server.url, when set (the local stub
     * server on this machine), takes the place of the service's scheme and host; the path stays,
     * under /zendania. The "dummy" switch (canned answers) is read from the resource itself.
     */
    public static String getEndpoint(String endpoint) {
        String server = System.getProperty("stub.server.url");
        // Without the property, or for the literal endpoint dummy, the argument is returned
        // unchanged.
        if (server == null || "dummy".equals(endpoint)) {
            return endpoint;
        }
        // Only the endpoint's path is kept, so its scheme, host, port, query and fragment are
        // dropped. A null path adds nothing.
        String path = Uri.parse(endpoint).getPath();
        // Example: server value S and an endpoint whose path is /v1/era give S/zendania/v1/era. S
        // is used as is, so a trailing slash on it yields a double slash.
        return server + "/zendania" + (path == null ? "" : path);
    }

    /**
     * Builds a new client on each call. The integer resources are applied as seconds, so a value
     * of 30 gives a 30-second read or connect timeout.
     */
    public static OkClient createOkHttpClient(Context context){
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(context.getResources().getInteger(R.integer.iawebservices_http_read_timeout), TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(context.getResources().getInteger(R.integer.iawebservices_http_connect_timeout), TimeUnit.SECONDS);
        return new OkClient(okHttpClient);
    }

}
