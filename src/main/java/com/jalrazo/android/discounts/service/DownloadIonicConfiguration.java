/*
 * Downloads a club's Ionic configuration and returns it as an IonicConfiguration. It also records
 * in default shared preferences whether the club has a non-empty Ionic app id. call builds the
 * service URL, follows one redirect, parses the JSON with Gson and maps the first configuration
 * entry's settings onto the result. onPreExecute and onFinally set and clear the flag read by
 * isRunning. No injection is used: the application instance and the preferences are taken
 * directly.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.configuration.Services;
import com.jalrazo.android.discounts.model.configuration.Services_;
import com.jalrazo.android.discounts.model.configuration.Setting;
import com.jalrazo.android.discounts.model.configuration.Settings;
import com.jalrazo.android.discounts.model.hybrid.IonicConfiguration;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.text.MessageFormat;

public class DownloadIonicConfiguration extends SafeAsyncTask<IonicConfiguration> {

    private String clubCode;

    private String TAG = DownloadIonicConfiguration.class.getSimpleName();

    private boolean isRunning = false;

    /**
     * Instantiates a new task to download json configuration from web service.
     */
    public DownloadIonicConfiguration( String clubCode) {
        // The club code is stored without checks and inserted as it is into the URL.
        this.clubCode = clubCode;
    }

    @Override
    public IonicConfiguration call() throws Exception {
        IonicConfiguration ionicConfiguration = null;

        // Built from the server_ionic_https string resource, so the URL ends in
        // /RESTWS/aaa/services/configuration/ionic.json?association=aaa&club= followed by the club
        // code.
        String ionicConfigurationServiceUrl = MessageFormat.format("{0}{1}{2}{3}?association=aaa&club={4}",
                BaseApplication.getInstance().getString(R.string.server_ionic_https),
                "/RESTWS/aaa/services/configuration/", "ionic", ".json", clubCode);

        HttpRequest httpRequest = SimpleHttpRequest.getJson(ionicConfigurationServiceUrl);

        Log.d(TAG,"Ionic HttpRequest URL: " + ionicConfigurationServiceUrl);
        Log.d(TAG,"Ionic request: " + httpRequest);


        int code = httpRequest.code();

        String body;
        // Only one redirect hop is followed; a redirect from the new location leaves a code other
        // than 200, and null is returned.
        if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
            // If the call is moved, use the new location.
            String location = httpRequest.location();
            httpRequest.disconnect();
            httpRequest = SimpleHttpRequest.getJson(location);
            body = httpRequest.body();
            code = httpRequest.code();
        } else {
            body = httpRequest.body();
        }
        httpRequest.disconnect();

        // Any non-200 code returns null, and so does an empty configuration list.
        if (code == HttpURLConnection.HTTP_OK) {
            Gson gson = new Gson();
            Services services = gson.fromJson(body, Services.class);

            Log.d(TAG,"Ionic HttpRequest settings: " + services);

            if (services != null) {
                Services_ service = services.getServices();
                if (service.getConfiguration().size() > 0) {
                    Settings settings = service.getConfiguration().get(0).getSettings();
                    // A first entry without settings returns null at once, unlike the no-match
                    // case in the loop below.
                    if (settings == null) {
                        return null;
                    }

                    // An object is returned whenever a first configuration entry with settings
                    // exists, even if no setting matches. In that case appId stays unset.
                    ionicConfiguration = new IonicConfiguration();

                    for (Setting setting : settings.getSetting()) {

                        String name = setting.getName();
                        String value = setting.getValue();

                        Log.d(TAG,"Ionic HttpRequest name: " + name);
                        Log.d(TAG,"Ionic HttpRequest value: " + value);

                        String IS_CLUB_IONIC = "IS_CLUB_IONIC";

                        Boolean isClubIonic;

                        // A fresh editor is obtained for every setting, even when nothing is
                        // written to it.
                        SharedPreferences.Editor sharedPreferencesEditor =
                                PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

                        // A non-empty Ionic app id marks the club as an Ionic club
                        if (( "ionicV2AppId".equalsIgnoreCase(name) && !value.isEmpty()
                                || ("ionicAppId".equalsIgnoreCase(name) && !value.isEmpty()  )) ) {

                            // Set the shared preference for IS_CLUB_IONIC to true
                            sharedPreferencesEditor.putBoolean(IS_CLUB_IONIC, true);
                            // The flag is written by both apply and commit. This task only ever
                            // stores true and never writes false.
                            sharedPreferencesEditor.apply();
                            sharedPreferencesEditor.commit();

                            // Reading the flag back serves only the log line below.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
                            isClubIonic = prefs.getBoolean(IS_CLUB_IONIC, false);

                            Log.d(TAG,"Ionic DownloadIonicConfig IS_CLUB_IONIC: " + name + " | " + isClubIonic);

                        }

                        // Either name sets the app id, even when the value is empty; when both
                        // names appear, the later one in the list wins.
                        if ("ionicV2AppId".equalsIgnoreCase(name) || "ionicAppId".equalsIgnoreCase(name)) {

                            ionicConfiguration.setAppId(value);
                            Log.d(TAG,"Ionic Config AppID: " + name + " | " + value);

                        } else if ("ionicBeforeLogin".equalsIgnoreCase(name)) {

                            // Check if it's "Y"
                            ionicConfiguration.setBeforeLogin("Y".equalsIgnoreCase(value));
                            Log.d(TAG,"Ionic Config BeforeLogin: " + ("Y".equalsIgnoreCase(value)));

                        }
                    }

                }
            }
        }

        // Null when the status or body fails the checks above; otherwise the object filled from
        // the settings.
        return ionicConfiguration;
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        // Set here and cleared in onFinally, so isRunning is true only between those two
        // callbacks.
        isRunning = true;
        Log.d(TAG,"Ionic IS_CLUB_IONIC AsyncTask onPreExecute() isRunning: "  + isRunning);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        isRunning = false;
        Log.d(TAG,"Ionic IS_CLUB_IONIC AsyncTask onFinally() isRunning:  " + isRunning);

    }

    public boolean isRunning() {
        return isRunning;
    }


}
