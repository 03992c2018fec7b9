/*
 * Fetches road-service call statuses from v2/roadservice/calls/status, with a token required, and
 * parses the JSON into a CallStatusesResponse. The caller's callback receives the parsed object
 * with the raw body on success, null with the raw body when the response is unsuccessful or
 * carries an error message, and null with null on a transport failure. The call from each response
 * is kept in a static field so that the next request cancels it first.
 */
package rso2.aaa.com.rso2app.api.callstatuses;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.api.models.response.Response;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;

public class CallStatusesApis2 extends BaseApiCall2 {

    public interface CallStatusesCallback2 {
        void onCallStatusesCalls(CallStatusesResponse callStatusesResponse, String errorMessage);
    }

    /**
     * Shared by all callers of this class, so a new request cancels whichever call last reported
     * back, whoever started it.
     */
    private static com.squareup.okhttp.Call currentCall;

    public static void getCallStatuses(final CallStatusesCallback2 callStatusesCallback2, boolean returnOnMainLooper) throws Exception {

        if (callStatusesCallback2 == null)
            throw new NullPointerException("CallStatusesCallback cannot be null");

        Request.Builder requestBuilder = new Request.Builder()
                .url(BaseApiCall2.getURL("v2/roadservice/calls/status"))
                .addHeader(BaseApiCall2.Accept, BaseApiCall2.ApplicationJson)
                .addHeader(BaseApiCall2.ContentType, BaseApiCall2.ApplicationJson);

        BaseApiCall2.makeApiCall(true, currentCall, requestBuilder, new BaseApiCall2.BaseApiCallback2() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                e.printStackTrace();
                // A null error message here marks a transport failure, as opposed to a null result
                // with body text.
                callStatusesCallback2.onCallStatusesCalls(null, null);
            }
            @Override
            public void onResponse(final boolean successful, final Call call, final String responseStr, final int statusCode, final String statusMsg) {
                // Stored before any parsing so the next getCallStatuses cancels this call.
                currentCall = call;
                if (!successful) {
                    callStatusesCallback2.onCallStatusesCalls(null, responseStr);
                } else {
                    // A 2xx body that parses to a Response with a non-null msg is treated as an
                    // error, and the raw text is handed back as the message.
                    Response errorResponse = new Gson().fromJson(responseStr, Response.class);
                    if (errorResponse != null && errorResponse.getMsg() != null) {
                        callStatusesCallback2.onCallStatusesCalls(null, responseStr);
                    } else {
                        CallStatusesResponse callStatusesResponse = new Gson().fromJson(responseStr, CallStatusesResponse.class);
                        if (callStatusesResponse != null) {
                            callStatusesCallback2.onCallStatusesCalls(callStatusesResponse, responseStr);
                        } else {
                            callStatusesCallback2.onCallStatusesCalls(null, responseStr);
                        }
                    }
                }
            }
        }, returnOnMainLooper);
    }
}
