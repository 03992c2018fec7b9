/*
 * Loads the signed-in member's details asynchronously from the v2 member endpoint and reports them
 * through MemberDetailsCallback. getMemberDetails builds a GET request, and a BaseApiCallback2
 * turns the outcome into one onMemberDetails call. That call carries parsed details on success, or
 * null for a non-OK response, an error body or a transport failure.
 */
package rso2.aaa.com.rso2app.api.member;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.api.models.response.Response;
import rso2.aaa.com.rso2app.models.member.MemberDetails;

public class MemberApis2 extends BaseApiCall2 {

    /**
     * Holds the Call captured by the latest response and is passed into the next makeApiCall, so
     * the first request passes null.
     */
    private static Call memberCall;

    public static void getMemberDetails(final MemberDetailsCallback memberDetailsCallback, boolean returnOnMainLooper)
            throws Exception {

        if (memberDetailsCallback == null) {
            throw new NullPointerException("MemberDetailsCallback cannot be null");
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/member"))
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                memberCall = cCall;

                if (!isResponseOk) {
                    memberDetailsCallback.onMemberDetails(null);
                } else {
                    // An error body is recognised by a non-null msg field. For example,
                    // {"msg":"x"} yields null, while a body with no msg key is parsed as
                    // MemberDetails.
                    Response errorResponse = new Gson().fromJson(response, Response.class);

                    if (errorResponse == null || errorResponse.getMsg() == null) {
                        MemberDetails memberDetails = new Gson().fromJson(response, MemberDetails.class);

                        memberDetailsCallback.onMemberDetails(memberDetails);
                    } else {
                        memberDetailsCallback.onMemberDetails(null);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures are printed and reported as null, the same value used for
                // server errors.
                e.printStackTrace();
                memberDetailsCallback.onMemberDetails(null);
            }
        };
        makeApiCall(true, memberCall, requestBuilder, callback, returnOnMainLooper);
    }

    public interface MemberDetailsCallback {
        void onMemberDetails(MemberDetails memberDetails);
    }

}
