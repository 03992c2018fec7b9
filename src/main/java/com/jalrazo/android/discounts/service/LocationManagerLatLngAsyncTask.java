package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.model.xmlparser.XmlParserAAA;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This <code>SafeAsyncTask</code> retrieves LocationManager Lat & Lng values.
 */
public class LocationManagerLatLngAsyncTask extends SafeAsyncTask<Object> {

    private final static String TAG = LocationManagerLatLngAsyncTask.class.getSimpleName();
    private final String VERSION_NAME = "4.1.10hf";
    @Inject
    protected Bus mBus;
    /**
     * Injected in onPreExecute, but call() replaces it with the default preferences of the
     * application context.
     */
    @Inject
    protected SharedPreferences sharedPreferences;
    /**
     * Assigned only in autoZipGateLegacy. call() uses a local editor with the same name.
     */
    protected SharedPreferences.Editor sharedPreferencesEditor;
    protected Boolean autoZipGateSwitch;
    /**
     * Stays "Failed!" unless the request returns a non-2xx status, which sets "unsuccessful!".
     */
    String result = "Failed!";
    LoginFragmentActivity loginFragmentActivity;
    String[][][] responseArray;
    private Context context = BaseApplication.getInstance().getApplicationContext();
    private boolean running = false;
    String lat, lng;

    public boolean isRunning() {
        return running;
    }

    /**
     * Both values go into the query string as given, without encoding.
     */
    public LocationManagerLatLngAsyncTask(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Null until a response has been parsed. It holds error responses too, because it is assigned
     * before the error check.
     */
    public String[][][] getResponse() {
        Log.d(TAG, "AutoZipGate: sendResponse(String[][][] responseArray)" + responseArray);
        return responseArray;
    }

    @Override
    public Object call() throws Exception {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        Log.i("AAA Mobile App", "AutoZipGate: LocationManagerLatLngTask WAS TRIGGERED!!");

        try {
            // The query is appended directly, so the base URL must end where a parameter can
            // start. For example, lat "40.1" and lng "-75.2" give base + "lat=40.1&long=-75.2".
            String locationManagerLatLngUrl = BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.locationmanager_latlng_url) + "lat=" + lat + "&long=" + lng;
            Log.d(TAG, "AutoZipGate: LocationManagerLatLngUrl: " + locationManagerLatLngUrl);

            OkHttpClient client = new OkHttpClient();

            // Each phase is limited to 10 seconds and nothing is retried, so an unreachable host
            // fails quickly into the catch below.
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
            client.setWriteTimeout(10, TimeUnit.SECONDS);
            client.setRetryOnConnectionFailure(false);

            Request request = new Request.Builder()
                    .url(locationManagerLatLngUrl)
                    .build();

            // Execute the request synchronously; throws an IOException if the request fails.
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {

                // API response
                Log.d(TAG, "AutoZipGate: LocationManager Lat/Lng Request was Successful!");

                // API xml data - request bodyBytes into xmlstring
                String xmlstring = response.body().string();

                // parse the server response data using XmlParserAAA
                XmlParserAAA xmlParserAAA = new XmlParserAAA();
                // The fixed indexes below need at least three outer entries. A shorter array
                // throws and is handled by the catch below.
                String[][][] latLongResponse = xmlParserAAA.XmlParser(xmlstring);

                responseArray = latLongResponse;
                android.util.Log.d(TAG, "AutoZipGate: XMLParser ARRAY latLongResponse[0][0][2]: " + latLongResponse[0][0][2]);
                android.util.Log.d(TAG, "AutoZipGate: XMLParser ARRAY latLongResponse[1][0][2]: " + latLongResponse[1][0][2]);
                android.util.Log.d(TAG, "AutoZipGate: XMLParser ARRAY latLongResponse[2][0][2]: " + latLongResponse[2][0][2]);

                // on an error response fall back to the legacy Join AAA launch
                if (latLongResponse[0][1][0].equalsIgnoreCase("error") || latLongResponse[0][0][2].equalsIgnoreCase("No data returned from google response.")) {
                    Log.e(TAG, "AutoZipGate: Response FAILED: " + latLongResponse[0][1][0]); // => error
                    Log.e(TAG, "AutoZipGate: Response FAILED: " + latLongResponse[0][0][2]); // => No data returned from google response.
                    // The switch is turned off before the fallback screen is launched.
                    sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
                    // commit() writes synchronously, so autoZipGateLegacy reads the committed
                    // false.
                    sharedPreferencesEditor.commit();
                    autoZipGateLegacy();
                } else {
                    // the point's postal code and club (entries 1 and 2), stored as the Wi-Fi lookup stores its own
                    sharedPreferencesEditor.putString(WiFiManagerIPAsyncTask.AUTOZIPGATE_ZIPCODE, latLongResponse[1][0][2]);
                    sharedPreferencesEditor.putString(WiFiManagerIPAsyncTask.AUTOZIPGATE_CLUBCODE, latLongResponse[2][0][2]);
                    sharedPreferencesEditor.commit();
                }

            } else {
                Log.e(TAG, "AutoZipGate: LocationManger Lat/Lng Request: Failed");
                response.body().close();
                future();
                cancel(true);
                result = "unsuccessful!";
                sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
                sharedPreferencesEditor.commit();
                autoZipGateLegacy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
            sharedPreferencesEditor.commit();
            autoZipGateLegacy();
            throw ex;
        }
        return result;
    }

    /**
     * Runs on the background thread from call(). It sets AUTOZIPGATE_JOIN_AAA both in preferences
     * and in the intent extras before starting the login screen.
     */
    private void autoZipGateLegacy() {

        Log.e(TAG, "AutoZipGate: autoZipGateLegacy() LocationManger Lat/Lng Request: Failed");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        sharedPreferencesEditor = sharedPreferences.edit();

        autoZipGateSwitch = sharedPreferences.getBoolean("AUTOZIPGATE_SWITCH", false);
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_JOIN_AAA", true);
        sharedPreferencesEditor.commit();

        // launch the legacy AutoZipGate Join AAA screen
        Intent intent = new Intent(context.getApplicationContext(), LoginFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AUTOZIPGATE_JOIN_AAA", true);
        intent.putExtras(bundle);
        context.getApplicationContext().startActivity(intent);
    }


    /**
     * Callback used to pass the task result to the UI thread.
     *
     * @param responseArray The task result.
     * @throws Exception if the operation fails.
     */
    @Override
    protected void onSuccess(final Object responseArray) throws Exception {
        if (responseArray != null) {
            mBus.post(responseArray);
        }
        Log.d(TAG, "AutoZipGate: LocationManagerLatLngAsyncTaskResult onSUCCESS! " + responseArray);
    }

    /**
     * Invoked on the UI thread before the task is executed.
     *
     * @throws Exception if the operation fails.
     */
    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("AutoZipGate: Retrieving LocationManager Lat/Lng");
        running = true;

        // Injection happens before call(), which then replaces the injected preferences.
        Injector.inject(this);
    }

    /**
     * Invoked on the UI thread after the task is executed.
     *
     * @throws RuntimeException if the operation fails.
     */
    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d("AutoZipGate: Finished LocationManager Lat/Lng attempt");
        running = false;
    }

    /**
     * Callback used to pass the thrown exception to the UI thread.
     *
     * @param t The Throwable object
     * @throws RuntimeException if the operation fails.
     */
    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        // Reached by exceptions thrown from call(), including those rethrown by its catch block.
        super.onThrowable(t);
        mBus.post(new ConfigurationNetworkErrorEvent());
    }
}
