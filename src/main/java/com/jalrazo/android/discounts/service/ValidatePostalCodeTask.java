/*
 * Validates a postal code against a REST geo endpoint in the background and posts the outcome on
 * the Otto bus. onPreExecute injects the bus and marks the task running. call fetches and parses
 * the response into a ValidPostalCodeEvent or an InvalidPostalCodeEvent, and onSuccess records a
 * preference flag and posts that event. onThrowable posts a PostalNetworkError instead. The
 * preferences editor is a static field that call sets and onSuccess uses, so every instance shares
 * it.
 */
package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.event.api.postal.InvalidPostalCodeEvent;
import com.jalrazo.android.discounts.event.api.postal.PostalNetworkError;
import com.jalrazo.android.discounts.event.api.postal.ValidPostalCodeEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.geo.GeoPostalResponse;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

public class ValidatePostalCodeTask extends SafeAsyncTask<Object> {
    private static final String LOG_TAG = ValidatePostalCodeTask.class.getName();
    @Inject protected Bus mBus;
    private static final String AUTOZIPGATE_VALIDATEZIP = "AUTOZIPGATE_VALIDATEZIP";
    private String postalCode;
    private boolean running = false;
    @Inject public static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor sharedPreferencesEditor;

    public ValidatePostalCodeTask(String aPostalCode) { postalCode = aPostalCode; }
    public String getPostalCode() { return postalCode; }

    public boolean isRunning() {
        return running;
    }

    @Override
    public Object call() throws Exception {
        // The default preferences replace any statically injected value on every call, and the
        // editor taken from them is the one onSuccess commits.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication
                .getInstance().getApplicationContext());
        sharedPreferencesEditor = sharedPreferences.edit();

        String encoded = postalCode;

        try {
            // URLEncoder produces form encoding, so spaces become '+'; replacing them with %20
            // fits a path segment, e.g. "K1A 0B1" becomes "K1A+0B1" and then "K1A%200B1". If
            // encoding fails, the raw postal code is used.
            encoded = URLEncoder.encode(postalCode, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            Ln.e(e, "Failed to Encode Postal Code");
        }

        HttpRequest request = SimpleHttpRequest.getJson(BaseApplication.getInstance().getBaseRestwsUrl(Protocol.HTTPS)+"/RESTWS/aaa/services/geo/postal/" + encoded+".json");

        int code = request.code();

        String body;

        // Only one redirect hop is followed: if the second request also redirects, its status is
        // not 200 and the result is an InvalidPostalCodeEvent.
        if(code == 301 || code == 302 || code == 303 || code == 307){
            // follow the redirect with a new request to the updated url
            HttpRequest redirected = request;
            request = SimpleHttpRequest.getJson(redirected.location());
            redirected.disconnect();
            code = request.code();
            body = request.body();
        }
        else {
            body = request.body();
        }

        request.disconnect();

        Object result;

        // Any status other than 200 yields an InvalidPostalCodeEvent that carries the response
        // body, returned as a normal result rather than thrown.
        if (code != 200) {
            Log.e(LOG_TAG, body);
            result = new InvalidPostalCodeEvent(postalCode, body);
        } else {

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            GeoPostalResponse service = gson.fromJson(body, GeoPostalResponse.class);

            // A missing level anywhere from the root down to the postal object is treated as an
            // invalid postal code, not as a failure.
            if (service == null || service.getServices() == null ||
                service.getServices().getGeo() == null || service.getServices().getGeo().getPostal() == null) {
                Log.e(LOG_TAG, body);
                result = new InvalidPostalCodeEvent(postalCode, body);
            } else {
                GeoPostalResponse.Postal validatedPostal = service.getServices().getGeo().getPostal();

                String validatedPostalCode = validatedPostal.getPostalCode();
                List<GeoPostalResponse.Club> validatedClubs= validatedPostal.getClubList().getClubList();
                String validatedDesc = validatedPostal.getClubList().getAssociation();
                result = new ValidPostalCodeEvent(validatedPostalCode, validatedDesc, validatedClubs);
            }
        }

        return result;
    }

    @Override
    protected void onSuccess(Object response) throws Exception {

        // The flag is set for valid and invalid results alike, since both arrive here as returned
        // events; commit writes it synchronously.
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_VALIDATEZIP, true);
        sharedPreferencesEditor.commit();
        if (response != null)
            mBus.post(response);
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("Validating %s", postalCode);
        // Injection happens here rather than in the constructor, so mBus is set only once
        // onPreExecute has run; onSuccess and onThrowable both post to it.
        Injector.inject(this);
        running = true;
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d("Finished Validating %s", postalCode);
        running = false;
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        mBus.post(new PostalNetworkError("Error validating postal code", t));
    }
}
