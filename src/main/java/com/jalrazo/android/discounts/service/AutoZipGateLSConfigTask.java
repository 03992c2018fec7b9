/*
 * Fetches a configuration document over HTTP and stores one value from it in the default shared
 * preferences under AUTOZIPGATE_LS_CONFIG. onPreExecute marks the task running and asks Injector
 * for the Bus. call makes the blocking OkHttp request, walks the JSON, writes the value and closes
 * the response body in a finally block. onSuccess posts whatever call returned on the Bus,
 * onThrowable posts a ConfigurationNetworkErrorEvent, and onFinally clears the running flag. The
 * static sharedPreferences field is shared by every instance and is replaced with the default
 * preferences at the start of each call.
 */
package com.jalrazo.android.discounts.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

public class AutoZipGateLSConfigTask extends SafeAsyncTask {
    @Inject
    protected Bus mBus;
    /**
     * Preference key used both to write the parsed value and to read it back for the log line.
     */
    public static final String AUTOZIPGATE_LS_CONFIG = "AUTOZIPGATE_LS_CONFIG";
    @Inject
    public static SharedPreferences sharedPreferences;
    private String TAG = AutoZipGateLSConfigTask.class.getSimpleName();
    private Context context = BaseApplication.getInstance().getApplicationContext();
    private boolean running = false;
    private ProgressDialog progressDialog;
    /**
     * Value call returns: it stays "Failed!" when the server answers with a non-2xx code and
     * becomes "success!" once a 2xx reply arrives.
     */
    String result = "Failed!";

    /**
     * True from onPreExecute until onFinally; only those two methods in this class change it.
     */
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public Object call() throws Exception {
        // Reassigns the shared static field, so any injected preferences are replaced by the
        // application's default preferences before the editor is taken from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Log.d(TAG, TAG + " has been Executed!");
        // Exceptions from the request or parsing are logged below and rethrown, so they reach
        // onThrowable.
        Response response = null;
        try {
            //Obtain the URL for AutoZipGate LS Config
            String autoZipGateLSConfigUrl = BaseApplication.getInstance()
                    .getApplicationContext()
                    .getResources()
                    .getString(R.string.automatedzipgate_ls_config);
            Log.d(TAG, "AutoZipGate: autoZipGateLSConfigUrl: " + autoZipGateLSConfigUrl);
            //Start the Okhttp stuff.
            OkHttpClient client = new OkHttpClient();
            // Together with the next three lines, each phase gives up after 10 seconds and a
            // failed connection is not retried, so an unreachable host makes execute throw instead
            // of blocking indefinitely.
            client.setConnectTimeout(10, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(10, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(10, TimeUnit.SECONDS);
            client.setRetryOnConnectionFailure(false);
            Request request = new Request.Builder()
                    .url(autoZipGateLSConfigUrl)
                    .build();
            // Assigned to the variable declared outside the try so the finally block can close its
            // body.
            response = client.newCall(request).execute();
            Log.d(TAG, "AutoZipGate: autoZipGateLSConfig response: " + response);
            if (response.isSuccessful()) {
                // Set before parsing; a 2xx reply with unexpected JSON still throws and
                // reaches onThrowable.
                result = "success!";
                String jsonData = response.body().string();
                Log.d(TAG, "jsonData is :  " + jsonData);
                //Throw it in a JSONObject
                JSONObject jsonObject = new JSONObject(jsonData);
                // The walk below expects services.configuration[0].settings.setting[0].value; a
                // missing key or an empty array throws JSONException, and any value is turned into
                // its string form, e.g. 42 becomes "42".
                Log.d(TAG, "AutomatedZipGate LS Config JSON Object: " + jsonObject.toString());
                //Run through it and find the LS config value
                String autoZipGateLSConfig = jsonObject
                        .getJSONObject("services")
                        .getJSONArray("configuration")
                        .getJSONObject(0)
                        .getJSONObject("settings")
                        .getJSONArray("setting")
                        .getJSONObject(0)
                        .get("value")
                        .toString();
                // A JSON null comes back as JSONObject.NULL, whose string is "null", so {"value":
                // null} leaves the stored preference unchanged; the text "null" in any letter case
                // is skipped too.
                if (!autoZipGateLSConfig.equalsIgnoreCase("null")) {
                    //Place the value in application preferences
                    sharedPreferencesEditor.putString(AUTOZIPGATE_LS_CONFIG, autoZipGateLSConfig);
                    // commit writes synchronously and returns whether it succeeded.
                    sharedPreferencesEditor.commit();
                }
                // Reads the key back with "" as the default, so the log shows the previous value
                // when nothing was written.
                Log.d(TAG, "jsonParser: SP AUTOZIPGATE_LS_CONFIG: " + sharedPreferences.getString(AUTOZIPGATE_LS_CONFIG, ""));
            } else {
                Log.d(TAG, "AutoZipGate " + TAG + " was NOT successful: " + response.isSuccessful());
                Log.d(TAG, "AutoZipGate " + TAG + " connection response.code(): " + response.code());
                // On this path call returns "Failed!" without throwing, so onSuccess still runs
                // and posts that string.
                Log.d(TAG, "AutoZipGate " + TAG + " connection response.networkResponse(): " + response.networkResponse());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (response != null) {
                // Runs on every path after execute returned, including when parsing throws; when
                // execute itself throws, response stays null and nothing is closed.
                response.body().close();
            }
        }
        return result;
    }

    @Override
    protected void onSuccess(final Object response) throws Exception {
        if (response != null) {
            // Posts the value returned by call, so subscribers receive the String "success!" or
            // "Failed!".
            mBus.post(response);
        }
        // Assigned after the post, so it does not change what subscribers received.
        result = "success!";
        Log.d(TAG, TAG + " was SUCCESSFUL!");
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d(TAG + " has been executed!");
        running = true;
        // mBus is read by onSuccess and onThrowable; this is where the task asks Injector to
        // supply it.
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
        // Any failure from call, including a 2xx reply whose JSON lacks the expected path, ends in
        // this event rather than a result post.
        mBus.post(new ConfigurationNetworkErrorEvent());
    }
}
