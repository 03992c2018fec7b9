package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.model.clubcodes.ClubCodes;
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
 * This <code>SafeAsyncTask</code> obtains the EXACTTARGET_APP_ID & EXACTTARGET_TOKEN via CSI.
 */
public class ETCredentialsRequestTask extends SafeAsyncTask<Object> {

    /**
     * Tag for the Log.d, Log.i and Log.e calls that use LOG_TAG; other log lines use a fixed "AAA
     * Mobile App" tag.
     */
    private static final String LOG_TAG = ETCredentialsRequestTask.class.getSimpleName();
    private final String VERSION_NAME = "4.1.10hf";

    @Inject
    protected Bus mBus;

    /**
     * Keys under which call() stores the credentials and the sender id in the default shared
     * preferences; code that reads the values must use the same names.
     */
    public static final String ET_APP_ID = "ET_APP_ID";
    public static final String ET_TOKEN = "ET_TOKEN";
    public static final String GCM_SENDER_ID = "GCM_SENDER_ID";

    /**
     * Only read in this class, with true as the default when the key was never written.
     */
    private static final String ET_ENABLE_PUSH = "ET_ENABLE_PUSH";

    /**
     * True from onPreExecute until onFinally.
     */
    private boolean running = false;
    String clubCode;

    /**
     * Static, so every instance shares it. It is filled by static injection, but call() replaces
     * it with the default preferences of the application context.
     */
    @Inject
    public static
    SharedPreferences sharedPreferences;

    public boolean isRunning() {
        return running;
    }

    /**
     * @param clubCode the member's clubcode.
     */
    public ETCredentialsRequestTask(String clubCode) {
        this.clubCode = clubCode;
    }

    /**
     * Network and JSON errors are printed and rethrown from this method, so they reach onThrowable.
     * Whenever it returns, it returns the same string, so success shows only in the stored
     * preferences.
     */
    @Override
    public Object call() throws Exception {
        // get SharedPrefs context
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());

        Log.i("AAA Mobile App", "MarketingCloud etPush ETCredentialsRequestTask WAS TRIGGERED!!");

        // try to get credentials from CSI via OkHttp
        String results = "MarketingCloud ET Credentials Request: Failed";

        try {
            Log.i("AAA Mobile App", "PushCredentialsClubCode is " + clubCode);

            String appVersionName = "prod";

            Log.i("AAA Mobile App", "MarketingCloud appVersionName is " + appVersionName);
            Log.i("AAA Mobile App", "MarketingCloud ETRegistrationPushTask VERSION_NAME 3 is " + VERSION_NAME);

            // The club code is appended unencoded to the configured base URL. A null club code
            // becomes the text "null".
            String CSICredentialsURL = BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.csi_credentials_url) + clubCode;
            Log.i("AAA Mobile App", "MarketingCloud etPush CSI Credentials URL is " + CSICredentialsURL);

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(CSICredentialsURL)
                    .build();

            // Blocks this thread until the response arrives. An IOException goes to the catch
            // below.
            Response response = client.newCall(request).execute();

            // A non-2xx status leaves every stored preference unchanged.
            if (response.isSuccessful()) {

                // API response
                Log.d(LOG_TAG, "MarketingCloud Credential Request from CSI was Successful!");

                // API jsondata
                String jsonData = response.body().string();
                Log.d(LOG_TAG, "MarketingCloud etPush jsonData received, length: " + jsonData.length());

                JSONObject jObject = new JSONObject(jsonData);
                Log.d(LOG_TAG, "MarketingCloud timeStamp is " + jObject.get("timestamp"));

                // getString throws if a key is missing, so timestamp, id and credentials are all
                // required before anything is stored.
                String timestamp = jObject.getString("timestamp");
                String id = jObject.getString("id");
                String credentials = jObject.getString("credentials");

                Log.i(LOG_TAG, "MarketingCloud etCredentials Timestamp : " + timestamp);
                Log.i(LOG_TAG, "MarketingCloud etCredentials ID : " + id);
                Log.i(LOG_TAG, "MarketingCloud etCredCred received");

                String etClientAppId = jObject.getJSONObject("credentials").getString("etAppId");
                // Each value is applied as soon as it is read. If etAppId is present but
                // etAccessToken is missing, only ET_APP_ID is updated before the exception.
                sharedPreferences
                        .edit()
                        .putString(ET_APP_ID, etClientAppId)
                        .apply();

                // apply() updates the in-memory preferences at once, so this read already sees the
                // new value.
                Log.i(LOG_TAG, "MarketingCloud etClientAppId is SET : " + sharedPreferences.getString(ET_APP_ID, ""));
                Log.i(LOG_TAG, "MarketingCloud etPush etClientAppId : " + etClientAppId);

                String etClientToken = jObject.getJSONObject("credentials").getString("etAccessToken");
                sharedPreferences
                        .edit()
                        .putString(ET_TOKEN, etClientToken)
                        .apply();

                Log.i(LOG_TAG, "MarketingCloud etClientToken is SET : " + !sharedPreferences.getString(ET_TOKEN, "").isEmpty());
                Log.i(LOG_TAG, "MarketingCloud etPush etClientToken received");

                // Comes from resources, not from the response, but it is written only after a
                // successful response.
                String etGCMSenderId = BaseApplication.getInstance().getString(R.string.gcm_sender_id);
                sharedPreferences
                        .edit()
                        .putString(GCM_SENDER_ID, etGCMSenderId)
                        .apply();

                Log.i(LOG_TAG, "MarketingCloud etGCMSenderId is SET : " + sharedPreferences.getString(GCM_SENDER_ID, ""));
                Log.i(LOG_TAG, "MarketingCloud etPush etGCMSenderId : " + etGCMSenderId);

                ClubCodes cc = new ClubCodes();

                // The preferences above are stored whatever this check returns. Only the push
                // configuration depends on it.
                boolean isValidForPushRegistration = cc.clubACGCheck(clubCode);
                if (isValidForPushRegistration) {
                    // registration with mcsdk
                    BaseApplication.getInstance().configureMCPush();
                }

                // SharedPrefs flag to disable push notifications - defaults to enabled when not set.
                Boolean isPushEnabled = sharedPreferences.getBoolean(ET_ENABLE_PUSH, true);
                Log.i("AAA Mobile App", "MarketingCloud etPush is PUSH ENABLED NOW?: " + isPushEnabled);

            } else {
                Log.e(LOG_TAG, "MarketingCloud etPush CSI Credential Request: FAILED!");
                response.body().close();
            }
        } catch (Exception ex) {
            // Printed and rethrown, so the task completes through onThrowable.
            ex.printStackTrace();
            throw ex;
        }

        return results;
    }

    /**
     * Callback used to pass the task result to the UI thread.
     *
     * @param response The task result.
     *
     * @throws Exception if the operation fails.
     */
    @Override
    protected void onSuccess(final Object response) throws Exception {
        if (response != null) {
            mBus.post(response);
        }
        Log.d(LOG_TAG, "MarketingCloud etPush ETCredentialsRequestTask was SUCCESSFUL!");
    }

    /**
     * Invoked on the UI thread before the task is executed.
     *
     * @throws Exception if the operation fails.
     */
    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("MarketingCloud etPush Retrieving ET Credentials from CSI");
        running = true;

        // mBus is injected here rather than in the constructor, so it is null until the task is
        // executed.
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
        Ln.d("MarketingCloud etPush Finished ET Credentials attempt from CSI");
        running = false;
    }

    /**
     * Callback used to pass the thrown exception to the UI thread.
     *
     * @param t The Throwable object
     *
     * @throws RuntimeException if the operation fails.
     */
    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        mBus.post(new ConfigurationNetworkErrorEvent());
    }
}
