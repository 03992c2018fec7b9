/*
 * Fetches the road service call status for one club and turns the first open call into a
 * PredictiveRSOCard inside an ActiveRSOCAllsEvent that is posted on the bus. The constructor
 * checks and stores the credentials and club, then injects the bus, context and preferences.
 * call() runs the GET, parses the JSON and saves the call's id in the default shared preferences,
 * and onSuccess posts the event. A 401 ends call() with UnAuthorizeException instead of an event.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.event.ActiveRSOCAllsEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.card.PredictiveRSOCard;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Bus;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class PredictiveRSOCardTask extends SafeAsyncTask<ActiveRSOCAllsEvent> {

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected Bus mBus;
    @SuppressWarnings("WeakerAccess")
    @Inject
    protected Context context;
    @SuppressWarnings("WeakerAccess")
    @Inject
    protected SharedPreferences sharedPreferences;

    private static final String RSO_ENDPOINT = "/v2/roadservice/calls/status";
    private static final String LOG_TAG = PredictiveRSOCardTask.class.getSimpleName();

    private String club;
    private String oauthToken;
    private String tokenType;


    public PredictiveRSOCardTask(String oauthToken, String tokenType, String club) {

        // All three values must be non-empty, per Strings.isEmpty, because each goes into a
        // request header; otherwise construction fails before injection.
        if (Strings.isEmpty(oauthToken) || Strings.isEmpty(tokenType) || Strings.isEmpty(club)) {
            throw new IllegalArgumentException("Invalid arguments passed");
        }

        this.club = club;
        this.oauthToken = oauthToken;
        this.tokenType = tokenType;

        // Injecting here makes the fields usable right after construction; onPreExecute injects
        // again before the task runs.
        Injector.inject(this);
    }


    @Override
    public ActiveRSOCAllsEvent call() throws Exception {
        ActiveRSOCAllsEvent event = new ActiveRSOCAllsEvent();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("x-aaa-restws-club", club);
        // The Authorization value is the token type, a space, then the token, so Bearer and abc
        // give "Bearer abc".
        headers.put("Authorization", tokenType + " " + oauthToken);

        // The host comes from the rso_url string resource, and the fixed path is appended to it.
        String url = context.getString(R.string.rso_url) + RSO_ENDPOINT;

        HttpRequest request = SimpleHttpRequest.get(url)
                .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                .followRedirects(true)
                .acceptGzipEncoding()
                .uncompress(true)
                .headers(headers);

        int code = request.code();
        // follow a single redirect by hand
        if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
            // Only one hop is taken, with the same headers, and whatever code the second request
            // returns other than 401 goes straight on to body parsing.
            request = SimpleHttpRequest.get(request.location())
                    .headers(headers);
            code = request.code();
        }
        String response = null;

        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log.d("PredictiveRSOCardTask", "Invalid token");
            throw new UnAuthorizeException("Invalid token");
        }

        else {
            response = request.body().toString();

            JSONObject jsonObject = new JSONObject(response);
            // A response without a callStatuses array throws JSONException out of call().
            JSONArray callStatuses = jsonObject.getJSONArray("callStatuses");

            if(callStatuses.length() >= 1) {
                // Only the first entry is examined; any later entries are ignored.
                JSONObject currentCallStatus = callStatuses.getJSONObject(0);

                String assistedRequestId = null;
                String callStatus = currentCallStatus.getString("callStatus");
                // calls in status CL, CA or HC are not shown
                if(!callStatus.equalsIgnoreCase("CL") && !callStatus.equalsIgnoreCase("CA") &&
                        !callStatus.equalsIgnoreCase("HC")) {
                    assistedRequestId = currentCallStatus.getString("callId");
                }

                if(assistedRequestId != null && !assistedRequestId.isEmpty()) {
                    PredictiveRSOCard call = new PredictiveRSOCard();
                    // The card is added to the list before its fields are set, and because the
                    // list holds the same object, the later setters still show up in the event.
                    event.getActiveRSOCards().add(call);
                    call.setAssistedRequestId(assistedRequestId);
                    // Save the assisted request ID.
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("RSO_ASSISTED_REQUEST_ID", assistedRequestId);
                    editor.apply();
                    Log.d(LOG_TAG, "AssistedRequestId is : " + assistedRequestId);

                    JSONObject driverData = currentCallStatus.getJSONObject("driverData");
                    // A missing driverData object or eta field throws JSONException, which the
                    // catch below does not handle, so the whole call fails even though the card
                    // was built.
                    String etaDateTime = driverData.getString("eta");

                    try{
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                        // Only the parsed hour and minute are copied onto today's date, and
                        // seconds and milliseconds keep the current time. For example, 02:30 PM
                        // parsed at 09:12:07 gives today at 14:30:07, even if that time has
                        // already passed.
                        Date eta = timeFormat.parse(etaDateTime);
                        Calendar arrivalCal = Calendar.getInstance();
                        arrivalCal.set(Calendar.HOUR_OF_DAY, eta.getHours());
                        arrivalCal.set(Calendar.MINUTE, eta.getMinutes());
                        call.setEta(arrivalCal.getTime());
                    } catch(ParseException e) {
                        // On a parse failure setEta is skipped, but the card stays in the event.
                        Log.d(LOG_TAG, "ETA was not formatted using hh:mm a");
                    }
                }
            }
        }
        return event;
    }

    @Override
    protected void onSuccess(ActiveRSOCAllsEvent event) throws Exception {
        // Any non-null event is posted, even one whose card list is empty.
        if(event != null) {
            mBus.post(event);
        }
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        // Re-injection here refreshes the bus, the context and the preferences field that call()
        // may have replaced.
        Injector.inject(this);
    }
}
