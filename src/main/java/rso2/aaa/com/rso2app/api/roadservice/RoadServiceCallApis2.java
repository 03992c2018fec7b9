/*
 * Creates and cancels road-service calls asynchronously. roadServiceCreate POSTs a Gson-serialised
 * RoadServiceCreate, and roadServiceCancel PUTs a Gson-serialised RoadServiceCancel to the same v2
 * calls endpoint. Each builds a request, wraps the outcome handling in a BaseApiCallback2 and
 * hands both to makeApiCall, which later drives onResponse or onFailure. A body is first read as
 * the generic Response type to spot an error before it is read as the specific result. A static
 * flag tracks a pending cancel, and each operation keeps the Call from its latest response in a
 * static field shared by all callers.
 */
package rso2.aaa.com.rso2app.api.roadservice;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.api.models.response.Response;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCreatedResponse;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCancel;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCreate;

public class RoadServiceCallApis2 extends BaseApiCall2 {

    /**
     * Each field holds the Call captured from that operation's latest response and is passed to
     * its next makeApiCall; it is null until a first response arrives.
     */
    private static Call createCall;
    private static Call cancelCall;

    /**
     * True from the start of roadServiceCancel until its callback finishes on either the response
     * or the failure path; read through getIsCancelingCall.
     */
    private static boolean isCancelingCall;

    public static void roadServiceCreate(RoadServiceCreate roadServiceCreate,
                                         final RoadServiceCreatedCallback2 roadServiceCreatedCallback,
                                         boolean returnOnMainLooper) throws Exception {
        if (roadServiceCreate == null) {
            throw new NullPointerException("RoadServiceCall cannot be null");
        }

        if (roadServiceCreatedCallback == null) {
            throw new NullPointerException("RoadServiceCreatedCallback cannot be null");
        }

        String roadServiceCreateJson = new Gson().toJson(roadServiceCreate);

        RequestBody roadServiceCallBody = RequestBody.create(JSON, roadServiceCreateJson);

        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/roadservice/calls/"))
                .post(roadServiceCallBody)
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                createCall = cCall;

                if (!isResponseOk) {
                    roadServiceCreatedCallback.onRoadServiceCreatedFailed();
                } else {

                    System.out.println(response);

                    // A body counts as an error only when code is positive and msg is non-null.
                    // For example, {"code":400,"msg":"x"} goes to onRoadServiceCreatedFailed,
                    // while {"code":0,"msg":"x"} is parsed as a created response.
                    Response cErrorResponse = new Gson().fromJson(response, Response.class);

                    if (cErrorResponse != null && cErrorResponse.getCode() > 0 && cErrorResponse.getMsg() != null) {
                        roadServiceCreatedCallback.onRoadServiceCreatedFailed();
                    } else {
                        RoadServiceCreatedResponse roadServiceCreatedResponse =
                                new Gson().fromJson(response, RoadServiceCreatedResponse.class);
                        // The raw body is passed as errorStr even on success, so a non-null
                        // errorStr alone does not signal failure.
                        roadServiceCreatedCallback.onRoadServiceCreated(roadServiceCreatedResponse, response);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is reported through onRoadServiceCreated with a null
                // response and the Gson-serialised request, not through
                // onRoadServiceCreatedFailed. That callback must therefore handle a null first
                // argument.
                String errorStr = new Gson().toJson(request);
                roadServiceCreatedCallback.onRoadServiceCreated(null, errorStr);
            }

        };
        makeApiCall(true, createCall, requestBuilder, callback, returnOnMainLooper);
    }

    public static boolean getIsCancelingCall() {
        return isCancelingCall;
    }

    public static void roadServiceCancel(RoadServiceCancel roadServiceCancel,
                                         final RoadServiceCancelCallback2 roadServiceCancelCallback,
                                         boolean returnOnMainLooper) throws Exception {
        if (roadServiceCancel == null) {
            throw new NullPointerException("RoadServiceCancel cannot be null");
        }

        if (roadServiceCancelCallback == null) {
            throw new NullPointerException("RoadServiceCancelCallback cannot be null");
        }

        // Set before the request is built, so getIsCancelingCall already reads true while the
        // request is pending.
        isCancelingCall = true;

        String roadServiceCancelJson = new Gson().toJson(roadServiceCancel);

        RequestBody roadServiceCancelBody = RequestBody.create(JSON, roadServiceCancelJson);

        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/roadservice/calls/"))
                .put(roadServiceCancelBody)
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                cancelCall = cCall;

                if (!isResponseOk) {
                    roadServiceCancelCallback.onRoadServiceCancel(null, response);
                } else {
                    // Same error test as in create. On error the raw body comes back as errorStr,
                    // and on success errorStr is null.
                    Response cErrorResponse = new Gson().fromJson(response, Response.class);

                    if (cErrorResponse != null && cErrorResponse.getCode() > 0 && cErrorResponse.getMsg() != null) {
                        roadServiceCancelCallback.onRoadServiceCancel(null, response);
                    } else {
                        RoadServiceCancelResponse roadServiceCancelResponse =
                                new Gson().fromJson(response, RoadServiceCancelResponse.class);

                        roadServiceCancelCallback.onRoadServiceCancel(roadServiceCancelResponse, null);
                    }
                }

                // Cleared only after the caller's callback returns, so getIsCancelingCall still
                // reads true inside onRoadServiceCancel.
                isCancelingCall = false;
            }

            @Override
            public void onFailure(Request request, IOException e) {
                String errorStr = new Gson().toJson(request);
                roadServiceCancelCallback.onRoadServiceCancel(null, errorStr);
                isCancelingCall = false;
            }

        };

        makeApiCall(true, cancelCall, requestBuilder, callback, returnOnMainLooper);
    }

    public interface RoadServiceCreatedCallback2 {
        void onRoadServiceCreated(RoadServiceCreatedResponse roadServiceCreatedResponse, String errorStr);

        void onRoadServiceCreatedFailed();
    }

    public interface RoadServiceCancelCallback2 {
        void onRoadServiceCancel(RoadServiceCancelResponse roadServiceCancelResponse, String errorStr);
    }

}
