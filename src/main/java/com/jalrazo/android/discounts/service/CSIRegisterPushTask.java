/*
 * Registers the device for push messages with a remote CSI service and keys it by a Marketing
 * Cloud contact key. The constructor validates its inputs and derives a subscriber key from the
 * membership number. It stores that key in the SDK and in default shared preferences, then parses
 * the app version. onPreExecute sets running and injects the bus and preferences. call sends the
 * JSON payload by HTTP PUT, and onSuccess posts the returned status string on the bus; onThrowable
 * posts a ConfigurationNetworkErrorEvent and logs analytics events, and onFinally clears running.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.model.security.MD5Hash;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONObject;

public class CSIRegisterPushTask extends SafeAsyncTask<Object> {

    private static final String LOG_TAG = CSIRegisterPushTask.class.getSimpleName();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private MD5Hash md5Hash = new MD5Hash();

    private String hashValue;
    private final String applicationName = "AAA Mobile";
    /**
     * Only the part up to one digit after the first dot is used, as parsed in the constructor;
     * everything after it is ignored.
     */
    private String versionNameString = "4.1.10hf";
    private double versionNameNumber;
    private final String mobilePlatform = "Android";

    private Boolean pushEnabled = null;

    private String membershipNumber;
    private String subscriberKey;
    private String etDeviceToken;

    private String EXACTTARGET_SUBSCRIBER_KEY = "EXACTTARGET_SUBSCRIBER_KEY";

    private boolean running = false;
    public boolean isRunning() { return running; }

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    protected Bus mBus;

    /**
     * Instantiates a new task to register the device for push notifications with CSI.
     */

    public CSIRegisterPushTask(String etMembershipNumber, String deviceToken, String isPushEnabled) {

        // Assigned here because the @Inject fields are filled only in onPreExecute, and the
        // constructor writes the subscriber key to preferences before that.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());

        com.jalrazo.android.discounts.util.Log.i("AAA Mobile App","MarketingCloud REGISTER CSI WAS TRIGGERED!!");

        // Both checks run before any SDK or preference write, so a rejected input leaves no
        // contact key behind.
        if (Strings.isEmpty(etMembershipNumber)) {
            throw new IllegalArgumentException("MarketingCloud Membership number cannot be null");
        }
        if (Strings.isEmpty(deviceToken)) {
            throw new IllegalArgumentException("MarketingCloud ET deviceID token cannot be null");
        }

        membershipNumber = etMembershipNumber;
        com.jalrazo.android.discounts.util.Log.i(LOG_TAG,"MarketingCloud etPush MembershipNumber is "+membershipNumber);

        md5Hash.setMd5Hash(membershipNumber);
        // The subscriber key is the value md5Hash derives from the membership number. It becomes
        // the SDK contact key, the stored preference and the payload's contactKey.
        subscriberKey = md5Hash.getMd5Hash();

        final MarketingCloudSdk marketingCloudSdk = MarketingCloudSdk.getInstance();
        final RegistrationManager registrationManager = marketingCloudSdk.getRegistrationManager();
        // The contact key is committed to the SDK registration before it is read back, so the
        // logged value shows what the SDK holds afterwards.
        registrationManager.edit()
                .setContactKey(subscriberKey)
                .commit();


        String mcContactKey = registrationManager.getContactKey();
        sharedPreferences.edit().putString(EXACTTARGET_SUBSCRIBER_KEY, subscriberKey).apply();

        com.jalrazo.android.discounts.util.Log.i(LOG_TAG,"MarketingCloud etPush subscriberKey / contactKey has been set to: " + subscriberKey);
        com.jalrazo.android.discounts.util.Log.i(LOG_TAG, "MarketingCloud etPush registrationManager.getContactKey(): "+mcContactKey);

        etDeviceToken = deviceToken;
        com.jalrazo.android.discounts.util.Log.i(LOG_TAG,"MarketingCloud etPush etDeviceToken is "+etDeviceToken);


        // Only the exact, case-sensitive string "true" enables push; null, "TRUE" or any other
        // value gives false.
        if ("true".equals(isPushEnabled)) {
            pushEnabled = true;
        } else {
            pushEnabled = false;
        }

        com.jalrazo.android.discounts.util.Log.i(LOG_TAG,"MarketingCloud etPush pushEnabled is "+pushEnabled);

        // Keep only the major version and the first digit after the dot, e.g. "4.1"
        int versionNumberLastIndex = versionNameString.indexOf(".")+2;
        // For "4.1.10hf" the first dot is at index 1, so the end index is 3, the substring is
        // "4.1" and the parsed value is 4.1. A version with no dot would give end index 1 and keep
        // only the first character.
        String versionNumberFormatted = versionNameString.substring(0, versionNumberLastIndex);
        versionNameNumber = Double.valueOf(versionNumberFormatted);

        com.jalrazo.android.discounts.util.Log.i("AAA Mobile App","MarketingCloud etPush CSIRegistrationPushTask versionNameNumber is "+versionNameNumber);
    }




    @Override
    public Object call() throws Exception {
        // Starts as the failure text and changes only on a 2xx response, so every path, including
        // a caught exception, returns a non-null string.
        String csiRegistrationStatus = "MarketingCloud CSI Registration: Failed";

        try
        {

            String csiURL = BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.csi_url);
            com.jalrazo.android.discounts.util.Log.i("AAA Mobile App",
                    "MarketingCloud CSI Flavors URL is " + csiURL);

            String requesterID = "AAAMobile";
            String appID = "AAA-RSO-Mobile";
            // deviceID stays empty and is only logged; the payload's deviceID field carries
            // etDeviceToken instead.
            String deviceID = "";

            // pushEnabled and appVersion are left unquoted, so they appear as a JSON boolean and
            // number, e.g. "pushEnabled":true, "appVersion":4.1. The other values are inserted as
            // quoted strings.
            String jsonRequestString = "{\"requesterID\":\""+requesterID+"\", \"applicationName\":\""+applicationName+"\", \"membershipNumber\":\""+membershipNumber+"\", \"contactKey\":\"" + subscriberKey + "\", \"appID\":\""+appID+"\", \"deviceID\":\""+etDeviceToken+"\", \"platform\":\""+mobilePlatform+"\", \"pushEnabled\":"+pushEnabled+", \"appVersion\":"+versionNameNumber+"}";

            com.jalrazo.android.discounts.util.Log.i("AAA Mobile App", "MarketingCloud CSI deviceID is " + deviceID);
            com.jalrazo.android.discounts.util.Log.i("AAA Mobile App", "MarketingCloud CSI deviceToken is " + etDeviceToken);
            com.jalrazo.android.discounts.util.Log.i("AAA Mobile App","MarketingCloud csiRegisterPushTask JSON String is "+ jsonRequestString);

            // Parsing the hand-built string and serializing it again means text that breaks the
            // JSON syntax throws here, and the catch below turns that into the failure status.
            JSONObject json = new JSONObject(jsonRequestString);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, json.toString());

            Request okHttpRequest = new Request.Builder()
                    .url(csiURL)
                    .put(body)
                    .addHeader("Content-Type", "application/json")
                    .build();

            final Response response = client.newCall(okHttpRequest).execute();
            com.jalrazo.android.discounts.util.Log.i("AAA Mobile App", "MarketingCloud csiRegisterPushTask httpPut RESPONSE is "+ response);

            if( response.isSuccessful() )
            {
                Log.d(LOG_TAG,"MarketingCloud CSI Push Registration Succeeded");
                csiRegistrationStatus = "CSI Registration: Success";
            }
            else
            {
                Log.e(LOG_TAG,"MarketingCloud CSI Push Registration failed");
            }
            // Closing the body releases the connection; this line is reached only when execute
            // returned a response.
            response.body().close();

        }
        catch( Exception e )
        {
            // Every Exception is swallowed here, so a network or JSON failure is reported through
            // the returned status rather than thrown out of call.
            e.printStackTrace();
        }

        return csiRegistrationStatus;
    }

    @Override
    protected void onSuccess(final Object result) throws Exception {
        if (result != null) {

            // mBus is set here only because onPreExecute injected it. The posted object is one of
            // the two status strings.
            mBus.post(result);
        }
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("MarketingCloud Checking for CSI Push Register");
        running = true;

        // Injection runs before call and the callbacks, giving them mBus. It also replaces the
        // sharedPreferences set in the constructor with the injected instance.
        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d("MarketingCloud Finished checking for CSI Push Register");
        running = false;
    }


    @Override
    protected void onThrowable(final Throwable t) throws RuntimeException {
        super.onThrowable(t);

        // A Throwable that reaches this method is reported to bus subscribers as a configuration
        // network error. The same WebTrends and Google Analytics events as the club configuration
        // task are then logged.
        mBus.post(new ConfigurationNetworkErrorEvent());

        // Log a WebTrends event for the failed SSO check
        String wtNotes = "";
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedSSOCheck, wtNotes);

        // Log a Google Analytics event for the failed SSO check
        BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_FAILED_SSO_CHECK);
    }



}
