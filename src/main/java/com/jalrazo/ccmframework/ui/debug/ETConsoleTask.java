package com.jalrazo.ccmframework.ui.debug;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.jalrazo.ccmframework.configuration.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The debug tool's test-push sender: asks the marketing cloud's push console (its send API,
 * POST push/v1/messages; on this machine the server of stub.server.url) to push the deal text
 * (first parameter) to this device's push token and, with external device tokens, to the tokens
 * listed in sdcard/CCMLog/00DeviceTokens/tokens.txt. Type 1 is a roadside push (pushIdentifier
 * RSO), any other a savings push (pushIdentifier ASF with the deal id, the second parameter).
 */
public class ETConsoleTask extends AsyncTask<String, Void, String> {

    public interface ETConsoleTaskListener {
        void onComplete();

        void onFailed(String message);
    }

    private static final String CONSOLE = "https://push-console.roadhelp.example";

    private final ETConsoleTaskListener mListener;
    private final boolean mExternalDeviceTokens;
    private int mType;

    public ETConsoleTask(Context context, boolean externalDeviceTokens, ETConsoleTaskListener listener) {
        mListener = listener;
        mExternalDeviceTokens = externalDeviceTokens;
    }

    public void setType(int type) {
        mType = type;
    }

    /** Returns null when the console took the push, else what went wrong. */
    @Override
    protected String doInBackground(String... params) {
        try {
            JSONArray tokens = new JSONArray();
            if (!TextUtils.isEmpty(AppConfig.getInstance().getGcmToken())) {
                tokens.put(AppConfig.getInstance().getGcmToken());
            }
            if (mExternalDeviceTokens) {
                File list = new File(Environment.getExternalStorageDirectory(), "CCMLog/00DeviceTokens/tokens.txt");
                try (BufferedReader reader = new BufferedReader(new FileReader(list))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.trim().isEmpty()) {
                            tokens.put(line.trim());
                        }
                    }
                }
            }
            if (tokens.length() == 0) {
                return "This device has no push token";
            }
            JSONObject keys = new JSONObject().put("pushIdentifier", mType == 1 ? "RSO" : "ASF");
            if (mType != 1) {
                keys.put("DealID", params[1]);
            }
            JSONObject push = new JSONObject().put("DeviceTokens", tokens).put("MessageText", params[0]).put("CustomKeys", keys);
            Request request = new Request.Builder().url(System.getProperty("stub.server.url", CONSOLE) + "/push/v1/messages")
                    .post(RequestBody.create(MediaType.parse("application/json"), push.toString())).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                return response.isSuccessful() ? null : body.startsWith("{") ? new JSONObject(body).optString("message", body) : "Push console: " + response.code();
            }
        } catch (IOException | JSONException e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (mListener == null) {
            return;
        }
        if (error == null) {
            mListener.onComplete();
        } else {
            mListener.onFailed(error);
        }
    }
}
