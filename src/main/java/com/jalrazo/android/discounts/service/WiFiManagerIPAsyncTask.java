/*
 * onPreExecute marks the task running and injects the bus. call fetches the URL held in the
 * wifi_ipaddress_url string resource, writes the parsed values under the AUTOZIPGATE preference
 * keys and sends analytics tagged by the club description. On a non-successful response or a
 * caught exception, call hands off to autoZipGateLS, which starts a LocationManagerLatLngAsyncTask
 * from the last network location. The status string in the result field is what call returns and
 * onSuccess posts on the bus, while onThrowable posts a ConfigurationNetworkErrorEvent.
 */
package com.jalrazo.android.discounts.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.TealiumApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Looks up the postal code and club of the current IP address with an OkHttp request.
 * The server returns json data, which is parsed for the zip code, club code and club name.
 * These are stored in the shared preferences.
 * If the lookup fails, the last known network location is resolved instead.
 */

public class WiFiManagerIPAsyncTask extends SafeAsyncTask<Object> {

    private String TAG = WiFiManagerIPAsyncTask.class.getSimpleName();

    private Context context = BaseApplication.getInstance().getApplicationContext();

    private final int PERMISSIONS_LOCATION_SERVICES = 1;
    @Inject
    protected Bus mBus;
    /**
     * Public preference keys written by call; AUTOZIPGATE_ERROR is never written here and is only
     * read for logging.
     */
    public static final String AUTOZIPGATE_CLUBCODE = "AUTOZIPGATE_CLUBCODE";
    public static final String AUTOZIPGATE_ZIPCODE = "AUTOZIPGATE_ZIPCODE";
    public static final String AUTOZIPGATE_CLUBNAME = "AUTOZIPGATE_CLUBNAME";
    public static final String AUTOZIPGATE_DESC = "AUTOZIPGATE_DESC";
    public static final String AUTOZIPGATE_ERROR = "AUTOZIPGATE_ERROR";

    private String clubCode;
    /**
     * Starts empty and is replaced in call by the parsed postal code, or by the override value
     * when that preference is on.
     */
    public String postalCode = "";
    private boolean running = false;
    private ProgressDialog progressDialog;
    @Inject
    public static SharedPreferences sharedPreferences;
    /**
     * Field initializers run in declaration order, so TAG is already set here, and message and
     * duration are set before the toast below is created.
     */
    private CharSequence message = TAG + " IPaddress: ";
    int duration = Toast.LENGTH_LONG;

    private TealiumApplicationTagging tealiumApplicationTagging;

    public WiFiManagerIPAsyncTask() {}

    public boolean isRunning() {
        return running;
    }

    private Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, duration);
    /**
     * Status returned by call. It starts as "Failed!", becomes "success!" as soon as a successful
     * response arrives and "unsuccessful!" on a non-successful one. An exception before the
     * response keeps "Failed!", while a JSON error after it leaves "success!" even though parsing
     * failed.
     */
    String result = "Failed!";

    @Override
    public Object call() throws Exception {
        // A new tagging helper and the default preferences are obtained on each call, replacing
        // any statically injected preferences.
        tealiumApplicationTagging = new TealiumApplicationTagging();
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        com.jalrazo.android.discounts.util.Log.d(TAG, TAG + " has been Executed!");

        try {
            String wifiIPUrl = BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.wifi_ipaddress_url);
            com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate: wifiIPUrl: " + wifiIPUrl);


            OkHttpClient client = new OkHttpClient();
            // Each phase times out after 10 seconds and connection failures are not retried, so a
            // slow or unreachable server lands in the catch block and triggers the location
            // fallback.
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
            client.setWriteTimeout(10, TimeUnit.SECONDS);
            client.setRetryOnConnectionFailure(false);

            Request request = new Request.Builder().url(wifiIPUrl).build();
            // execute blocks the calling thread until the response arrives.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()){
                result = "success!";
                // The body can be read only once, so it is kept as a string for both the debug
                // logging and the parsing.
                String jsonData = response.body().string();
                com.jalrazo.android.discounts.util.Log.d(TAG,  "jsonData is :  " + jsonData);

                JSONObject Jobject = new JSONObject(jsonData);
                // These debug lines walk the same paths the values are read from, so a missing key
                // or an empty club array already throws JSONException here, and control goes to
                // the catch block and the location fallback.
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON services: " + Jobject.get("services"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON geo: " + Jobject.getJSONObject("services").get("geo"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON ip: " + Jobject.getJSONObject("services").getJSONObject("geo").get("ip"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON postalcode: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").get("postalCode"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON postalcode: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getString("postalCode"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON desc: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").get("desc"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON club: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").get("club"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON club: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getJSONArray("club").getString(0));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON club: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getJSONArray("club").getJSONObject(0).getString("code"));
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate JSON name: " + Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getJSONArray("club").getJSONObject(0).getString("name"));

                // Expected shape: services.geo.ip.postalCode, services.geo.ip.clubs.desc and
                // services.geo.ip.clubs.club, an array whose first element supplies code and name;
                // later clubs are ignored.
                String jsonDesc = Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getString("desc");
                postalCode = Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getString("postalCode");
                String jsonClubCode = Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getJSONArray("club").getJSONObject(0).getString("code");
                String jsonClubName = Jobject.getJSONObject("services").getJSONObject("geo").getJSONObject("ip").getJSONObject("clubs").getJSONArray("club").getJSONObject(0).getString("name");

                // Preference toggle that replaces the IP lookup result with a fixed postal code and club code
                if(sharedPreferences.getBoolean("AUTOZIPGATE_ACE_OVERRIDE", false)){
                    postalCode = "87111";
                    jsonClubCode ="601";
                }

                // String.equalsIgnoreCase returns false for a null argument, and org.json
                // getString throws rather than returning null, so each of these checks passes and
                // all four values are written.
                if (!jsonDesc.equalsIgnoreCase(null))
                    sharedPreferencesEditor.putString(AUTOZIPGATE_DESC, jsonDesc);

                if (!postalCode.equalsIgnoreCase(null)){
                    // Postal code and club code are each stored under both the general key and an
                    // IP-specific key.
                    sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE, postalCode);
                    sharedPreferencesEditor.putString("AUTOZIPGATE_IP_ZIPCODE", postalCode);
                }

                if (!jsonClubCode.equalsIgnoreCase(null)) {
                    sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, jsonClubCode);
                    sharedPreferencesEditor.putString("AUTOZIPGATE_IP_CLUBCODE", jsonClubCode);
                }

                if (!jsonClubName.equalsIgnoreCase(null))
                    sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBNAME, jsonClubName);

                // commit writes synchronously, so the values are persisted before the analytics
                // calls and before call returns.
                sharedPreferencesEditor.commit();

                com.jalrazo.android.discounts.util.Log.d(TAG, "jsonParser: SP AutoZipGate_error: " + sharedPreferences.getBoolean(AUTOZIPGATE_ERROR, false));
                com.jalrazo.android.discounts.util.Log.d(TAG, "jsonParser: SP AutoZipGate_desc: " + sharedPreferences.getString(AUTOZIPGATE_DESC, ""));
                com.jalrazo.android.discounts.util.Log.d(TAG, "jsonParser: SP AutoZipGate_zipCode: " + sharedPreferences.getString(AUTOZIPGATE_ZIPCODE, ""));
                com.jalrazo.android.discounts.util.Log.d(TAG, "jsonParser: SP AutoZipGate_clubCode: " + sharedPreferences.getString(AUTOZIPGATE_CLUBCODE, ""));
                com.jalrazo.android.discounts.util.Log.d(TAG, "jsonParser: SP AutoZipGate_clubName: " + sharedPreferences.getString(AUTOZIPGATE_CLUBNAME, ""));

                // Only SINGLE_CLUB counts as a successful IP lookup for analytics, and
                // MULTIPLE_CLUBS as an unsuccessful one; any other desc sends no analytics, though
                // its values were already saved.
                if (jsonDesc.equalsIgnoreCase("SINGLE_CLUB")) {
                    android.util.Log.d(TAG, "AutoZipGate: jsonParser WiFi DESC: SINGLE_CLUB");
                    tealiumApplicationTagging.tealiumEventIPSuccessful(postalCode);

                    BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeIPInterrogationSuccessful, "");
                    BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_IPINTERROGATION_SUCCESSFUL);

                }
                else if (jsonDesc.equalsIgnoreCase("MULTIPLE_CLUBS")) {
                    android.util.Log.d(TAG, "AutoZipGate: jsonParser WiFi DESC: MULTIPLE_CLUBS");
                    tealiumApplicationTagging.tealiumEventIPUnsuccessful(postalCode);

                    BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeIPInterrogationUnSuccessful, "");
                    BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_IPINTERROGATION_UNSUCCESSFUL);

                }

            } else {
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate WIFi JSON connection was NOT successful: " + response.isSuccessful());
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate WIFi JSON connection response.code(): " + response.code());
                com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate WIFi JSON connection response.networkResponse(): " + response.networkResponse());
                // Closing the body releases the connection before the status becomes
                // "unsuccessful!" and the location fallback starts.
                response.body().close();
                this.future();
                this.cancel(true);
                result = "unsuccessful!";
                autoZipGateLS();

            }
        } catch (Exception e) {
            // Any exception from the request, timeouts included, or from parsing also falls back
            // to the location lookup; result keeps whatever status it had reached.
            e.printStackTrace();
            autoZipGateLS();
        } return result;
    }

    /**
     * Reads the last known network-provider location and starts a LocationManagerLatLngAsyncTask
     * with it as strings. With no known location, both coordinates stay 0.0 and the task gets
     * "0.0" and "0.0". A missing location permission surfaces as a SecurityException, which is
     * only logged.
     */
    private void autoZipGateLS(){
//                LocationServices when the WiFi Connection Fails to resolve IP Address to Zip Code
        try {
            LocationManager locationManager;
            // This local string shadows the context field and holds the service name passed to
            // getSystemService.
            String context = Context.LOCATION_SERVICE;
            locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(context);
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            double latitude = 0.0d;
            double longitude = 0.0d;
            if (lastKnownLocation != null) {
                latitude = lastKnownLocation.getLatitude();
                longitude = lastKnownLocation.getLongitude();
            }
            android.util.Log.d(TAG, "AutoZipGate: Permissions Latitude: " + latitude);
            android.util.Log.d(TAG, "AutoZipGate: Permissions Longitude: " + longitude);


            LocationManagerLatLngAsyncTask locationManagerLatLngAsyncTask = new LocationManagerLatLngAsyncTask(String.valueOf(latitude), String.valueOf(longitude));
            // The location task runs on its own; this method returns without waiting, so call's
            // result does not reflect it.
            locationManagerLatLngAsyncTask.execute();
        } catch (SecurityException se) { android.util.Log.e(TAG, "Runtime Permissions Security Exception: " + se); }
    }

    @Override
    protected void onSuccess(Object response) throws Exception {
        // call only returns a non-null status literal, so that value is what gets posted; result
        // is then overwritten with "success!" whatever call reported.
        if (response != null)
            mBus.post(response);
        result = "success!";
        com.jalrazo.android.discounts.util.Log.d(TAG, TAG + " was SUCCESSFUL!");
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d(TAG + " has been executed!");
        // mBus is first set here by injection; onSuccess and onThrowable depend on it.
        running = true;
        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d(TAG + " has finished!");
        running = false;
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        // call catches Exception around its request and parsing, so a throwable reaching here
        // comes from outside that try block. Examples are the preference setup before it, or a
        // non-security failure in autoZipGateLS run from the catch block.
        mBus.post(new ConfigurationNetworkErrorEvent());
    }
}
