/*
 * Fetches the details of a member's saved route with an asynchronous OkHttp GET and hands the
 * Gson-parsed result, or a failure, to a listener. All calls share one static client. Each call
 * sets the timeouts again and cancels any pending request with the same tag before enqueuing its
 * own, so an earlier request still in flight is dropped. Listener methods run on OkHttp's worker
 * thread rather than on the caller's thread.
 */
package com.jalrazo.android.aaamaps.service.drivetrips;

import android.net.Uri;

import com.jalrazo.android.aaamaps.model.drivetrips.DriveTripsDetailsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DriveTripsAPI {

    /**
     * The base comes from the stub.server.url system property when it is set; the request type and
     * command stay fixed in the query.
     */
    private static final String DRIVE_TRIPS_DETAILS_ENDPOINT = System.getProperty("stub.server.url", "https://routes.example") + "/servlet/tptserver.Engine?reqType=TPT&command=GETMYROUTEDETAILS";

    private static final String DRIVE_TRIPS_DETAILS_REQUEST_TAG = "DRIVE_TRIPS_DETAILS_REQUEST_TAG";

    private static OkHttpClient client = new OkHttpClient();
    /**
     * 25000 ms, that is 25 seconds, used for both the connect and the read timeout.
     */
    private static int timeout = 25000;
    private static TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private static Gson gson = new Gson();

    /**
     * success gets the parsed body; failure(Request, IOException) gets network errors passed on by
     * OkHttp; failure(String) gets HTTP errors, an empty body, and parse or read errors.
     */
    public interface DriveTripsDetailsResultListener {
        void success(DriveTripsDetailsResponse driveTripsDetailsResponse);
        void failure(Request request, IOException e);
        void failure(String message);
    }

    public static void getMyRouteDetails(final DriveTripsDetailsResultListener driveTripsDetailsResultListener, String memberId, String MyRouteName) throws Exception {
        Uri.Builder builder = Uri.parse(DRIVE_TRIPS_DETAILS_ENDPOINT).buildUpon();
        // Uri.Builder encodes each value, so a route name with spaces or ampersands stays a single
        // parameter.
        builder.appendQueryParameter("userKey", memberId);
        builder.appendQueryParameter("myRouteName", MyRouteName);

        Request request = new Request.Builder()
                .url(builder.build().toString())
                .tag(DRIVE_TRIPS_DETAILS_REQUEST_TAG)
                .build();

        // Set on the shared client, so these timeouts apply to every call it makes.
        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        // Drop any pending details request before starting a new one
        client.cancel(DRIVE_TRIPS_DETAILS_REQUEST_TAG);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (driveTripsDetailsResultListener != null) {
                    driveTripsDetailsResultListener.failure(request, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Any non-2xx status reports failure with the response's toString, and the body is
                // closed unread.
                if (!response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            response.body().close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (driveTripsDetailsResultListener != null) {
                        driveTripsDetailsResultListener.failure("Unexpected code " + response);
                    }
                    return;
                }
                if (driveTripsDetailsResultListener != null) {
                    try {
                        if (response != null && response.body() != null) {
                            // string() reads the whole body; an empty string makes Gson return
                            // null, which reaches success as null.
                            DriveTripsDetailsResponse driveTripsDetailsResponse = gson.fromJson(response.body().string(), DriveTripsDetailsResponse.class);
                            driveTripsDetailsResultListener.success(driveTripsDetailsResponse);
                        } else {
                            driveTripsDetailsResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        driveTripsDetailsResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        driveTripsDetailsResultListener.failure(e.getMessage());
                    }
                }
            }
        });

    }


}
