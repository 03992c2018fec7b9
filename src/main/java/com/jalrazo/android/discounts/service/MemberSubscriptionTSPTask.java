package com.jalrazo.android.discounts.service;

import android.content.SharedPreferences;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.util.DateUtils;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Date;

import javax.inject.Inject;

/**
 * Subscribes the member's device to the club's telematics service provider (TSP) through the
 * automotive proxy; an accepted subscription is remembered in the preference REGISTERED_TO_TSP.
 */
public class MemberSubscriptionTSPTask extends SafeAsyncTask<Boolean> {

    private static final String TAG = "MemberSubscriptionTSP";

    private final String memberNumber;
    private final String clubCode;
    private final String deviceId;

    @Inject
    protected SharedPreferences sharedPreferences;

    public MemberSubscriptionTSPTask(String memberNumber, String clubCode, String deviceId) {
        this.memberNumber = memberNumber;
        this.clubCode = clubCode;
        this.deviceId = deviceId;
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Injector.inject(this);
    }

    @Override
    public Boolean call() throws Exception {
        JSONObject subscription = new JSONObject()
                .put("memberNumber", memberNumber)
                .put("clubCode", clubCode)
                .put("deviceId", deviceId)
                .put("subscriptionDate", DateUtils.getTSPFormattedDate(new Date()));
        HttpRequest request = HttpRequest.post(BaseApplication.getInstance().getBaseUrl(Protocol.HTTPS)
                        + Constants.Intents.URLS.AUTOMOTIVE_PROXY)
                .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                .contentType("application/json");
        try {
            int code = request.send(subscription.toString()).code();
            return code == HttpURLConnection.HTTP_OK;
        } finally {
            request.disconnect();
        }
    }

    @Override
    protected void onSuccess(Boolean registered) throws Exception {
        sharedPreferences.edit().putBoolean(Constants.Preferences.REGISTERED_TO_TSP, registered).apply();
        Log.d(TAG, "TSP subscription of " + clubCode + ": " + registered);
    }
}
