/*
 * Downloads the configuration for one club code and stores five of its settings in the default
 * shared preferences. call() builds the URL from the satellite_app_url resource plus the club
 * code, fetches it with OkHttp, reads the settings array with org.json, and returns the result
 * string, which stays "Failed!" unless storing finished. The lifecycle hooks keep the running flag
 * up to date and inject the bus.
 */
package com.jalrazo.android.discounts.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The task extends the raw SafeAsyncTask, so call() returns a plain Object and onSuccess receives
 * it untyped.
 */
public class SatelliteAppTask extends SafeAsyncTask {

    private String TAG = SatelliteAppTask.class.getSimpleName();
    private Context context;
    /**
     * It is empty by default, and then nothing is appended after the resource value in the URL.
     */
    public String clubCode = "";
    private ProgressDialog progressDialog;
    /**
     * It is set in onPreExecute and again in call(), cleared in onFinally, and reported by
     * isRunning.
     */
    private boolean running = false;
    String result = "Failed!";

    @Inject
    protected Bus mBus;
    @Inject
    public static SharedPreferences sharedPreferences;


    public SatelliteAppTask(String clubCode) {
        // Both constructors take the context from BaseApplication's application context rather
        // than from a caller.
        context = BaseApplication.getInstance().getApplicationContext();
        this.clubCode = clubCode;
    }

    public SatelliteAppTask() {
        context = BaseApplication.getInstance().getApplicationContext();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public Object call() throws Exception {
        running = true;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        String satelliteAppJSON_description;
        String satelliteAppJSON_title;
        String satelliteAppJSON_clubName;
        String satelliteAppJSON_icon;
        String satelliteAppJSON_download_url;
        OkHttpClient client;
        Request request;
        String satelliteAppURL;
        Response response = null;

        Log.d(TAG, TAG + " has been Executed!");

        try {

                // The club code is appended directly with no separator, so a resource value X and
                // club 004 give X004.
                satelliteAppURL = BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.satellite_app_url) + clubCode;
                Log.d(TAG, "SatelliteApp: ZipGateIPConfigUrl: " + satelliteAppURL);
                client = new OkHttpClient();
                request = new Request.Builder()
                        .url(satelliteAppURL)
                        .addHeader("Content-Type", "application/json")
                        .build();

            response = client.newCall(request).execute();
            Log.d(TAG, "SatelliteApp: autoZipGateIPConfig response: " + response);

            // A response outside the successful range skips parsing and storage and leaves result
            // unchanged.
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                Log.d(TAG, "jsonData is :  " + jsonData);
                JSONObject jsonObject = new JSONObject(jsonData);
                Log.d(TAG, "ZipGate SatelliteApp JSON Object: " + jsonObject.toString());

                // Each value is read by fixed position in
                // services.configuration[0].settings.setting: index 1 is stored as the
                // description, 0 as the title, 6 as the club name, 7 as the icon and 4 as the
                // download URL. An array too short for these positions throws JSONException, and
                // nothing is stored.
                satelliteAppJSON_description = jsonObject.getJSONObject("services").getJSONArray("configuration").getJSONObject(0).getJSONObject("settings").getJSONArray("setting").getJSONObject(1).get("value").toString();
                Log.d(TAG, "ZipGate Satellite JSON Description: " + satelliteAppJSON_description);
                satelliteAppJSON_title = jsonObject.getJSONObject("services").getJSONArray("configuration").getJSONObject(0).getJSONObject("settings").getJSONArray("setting").getJSONObject(0).get("value").toString();
                Log.d(TAG, "ZipGate Satellite JSON Title: " + satelliteAppJSON_title);
                satelliteAppJSON_clubName = jsonObject.getJSONObject("services").getJSONArray("configuration").getJSONObject(0).getJSONObject("settings").getJSONArray("setting").getJSONObject(6).get("value").toString();
                Log.d(TAG, "ZipGate Satellite JSON ClubName: " + satelliteAppJSON_clubName);
                satelliteAppJSON_icon = jsonObject.getJSONObject("services").getJSONArray("configuration").getJSONObject(0).getJSONObject("settings").getJSONArray("setting").getJSONObject(7).get("value").toString();
                Log.d(TAG, "ZipGate Satellite JSON Value: " + satelliteAppJSON_icon);
                satelliteAppJSON_download_url = jsonObject.getJSONObject("services").getJSONArray("configuration").getJSONObject(0).getJSONObject("settings").getJSONArray("setting").getJSONObject(4).get("value").toString();
                Log.d(TAG, "ZipGate Satellite JSON Value: " + satelliteAppJSON_download_url);

                sharedPreferencesEditor.putString("SATELLITE_DESCRIPTION", satelliteAppJSON_description);
                sharedPreferencesEditor.putString("SATELLITE_TITLE", satelliteAppJSON_title);
                sharedPreferencesEditor.putString("SATELLITE_CLUBNAME", satelliteAppJSON_clubName);
                sharedPreferencesEditor.putString("SATELLITE_ICON_URI", satelliteAppJSON_icon);
                sharedPreferencesEditor.putString("SATELLITE_DOWNLOAD_URL", satelliteAppJSON_download_url);
                // commit writes synchronously on this background thread, so the values are saved
                // before result changes.
                sharedPreferencesEditor.commit();
                // This is set only after the settings are stored, so a JSON error keeps "Failed!".
                result = "success!";

                Log.d(TAG, "ZipGate Satellite JSON SP SATELLITE_DOWNLOAD_URL, satelliteAppJSON_download_url): " + sharedPreferencesEditor.putString("SATELLITE_DOWNLOAD_URL", satelliteAppJSON_download_url));

            }

        } catch (Exception e){
            // Exceptions from the request or the parsing are handled here and do not reach
            // onThrowable; they only print a stack trace.
            e.printStackTrace();
        } finally {
            if (response != null) {
                // The body is closed whenever a response was received, including when parsing
                // failed.
                response.body().close();
            }
        }

        return result;
    }

    @Override
    protected void onSuccess(Object response) throws Exception {
        // This runs whatever string call() returned; result already holds that string.
        Log.d(TAG, TAG + " was SUCCESSFUL!");
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d(TAG + " has been executed!");
        running = true;
        // Instances made with new get their bus here, just before the task runs.
        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d(TAG + " has finished!");
        // Clearing the flag here makes isRunning report false once the task has ended.
        running = false;
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);

    }
}
