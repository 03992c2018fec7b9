/*
 * Adds, updates, deletes and lists a member's profile vehicles asynchronously against the v2
 * vehicles endpoint. Each public method checks its inputs, serialises any vehicle with Gson,
 * builds the request and passes it to makeApiCall with a BaseApiCallback2. That callback then maps
 * the outcome to one call on the matching listener interface. Success is judged from the body
 * parsed as the generic Response type, not from the HTTP outcome alone. Each operation keeps the
 * Call from its latest response in its own static field, shared by all callers.
 */
package rso2.aaa.com.rso2app.api.vehicle;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.api.models.response.Response;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicles;

public class MemberVehiclesApis2 extends BaseApiCall2 {

    /**
     * Per-operation Call from the latest response, handed to the next makeApiCall of the same
     * operation; it is null before any response.
     */
    private static Call addCall;
    private static Call updateCall;
    private static Call deleteCall;
    private static Call listCall;

    public static void addMemberVehicle(final MemberVehicle vehicle,
                                        final MemberVehicleAddedCallback2 memberVehicleAddedCallback2,
                                        boolean returnOnMainLooper) throws Exception {

        // Year, make, model and colour must all be set, and any null among them throws before a
        // request is built. The id is not required because it is taken from the response.
        if (vehicle == null) {
            throw new NullPointerException("Vehicle cannot be null");
        } else if (vehicle.getYear() == null || vehicle.getMake() == null
                || vehicle.getModel() == null || vehicle.getColor() == null) {
            throw new NullPointerException("Vehicle data incomplete");
        }

        if (memberVehicleAddedCallback2 == null) {
            throw new NullPointerException("MemberVehicleAddedCallback cannot be null");
        }

        String vehicleJson = new Gson().toJson(vehicle);

        RequestBody vehicleRequestBody = RequestBody.create(JSON, vehicleJson);

        // POST targets the collection path; update and delete append the vehicle id instead.
        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/member/profile/vehicles"))
                .post(vehicleRequestBody)
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                addCall = cCall;
                if (!isResponseOk) {
                    memberVehicleAddedCallback2.onMemberVehicleAdded2(null);
                } else {

                    System.out.println(response);

                    Response addResponse = new Gson().fromJson(response, Response.class);

                    // Success needs body code 200 and a non-null id. For example,
                    // {"code":200,"id":"7"} writes "7" into the caller's vehicle object and
                    // returns that same object, while a 200 without an id yields null.
                    if (addResponse != null && addResponse.getCode() == 200 && addResponse.getId() != null) {
                        vehicle.setId(addResponse.getId());
                        memberVehicleAddedCallback2.onMemberVehicleAdded2(vehicle);
                    } else {
                        memberVehicleAddedCallback2.onMemberVehicleAdded2(null);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures are printed and reported as null, the same value used for
                // server errors, so listeners cannot tell them apart.
                e.printStackTrace();
                memberVehicleAddedCallback2.onMemberVehicleAdded2(null);
            }
        };

        makeApiCall(true, addCall, requestBuilder, callback, returnOnMainLooper);
    }

    public static void updateMemberVehicle(final MemberVehicle vehicle,
                                           final MemberVehicleUpdatedCallback2 memberVehicleUpdatedCallback2,
                                           boolean returnOnMainLooper) throws Exception {

        // Update also requires the id, because it forms the last path segment of the PUT URL.
        if (vehicle == null) {
            throw new NullPointerException("Vehicle cannot be null");
        } else if (vehicle.getId() == null || vehicle.getYear() == null || vehicle.getMake() == null
                || vehicle.getModel() == null || vehicle.getColor() == null) {
            throw new NullPointerException("Vehicle data incomplete");
        }

        if (memberVehicleUpdatedCallback2 == null) {
            throw new NullPointerException("MemberVehicleUpdatedCallback cannot be null");
        }

        String vehicleId = vehicle.getId();

        String vehicleJson = new Gson().toJson(vehicle);

        RequestBody vehicleRequestBody = RequestBody.create(JSON, vehicleJson);

        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/member/profile/vehicles/" + vehicleId))
                .put(vehicleRequestBody)
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                updateCall = cCall;
                if (!isResponseOk) {
                    memberVehicleUpdatedCallback2.onMemberVehicleUpdated2(null);
                } else {

                    System.out.println(response);

                    Response addResponse = new Gson().fromJson(response, Response.class);

                    // Same success test as add; the id from the response overwrites the vehicle's
                    // id before the mutated vehicle is returned.
                    if (addResponse != null && addResponse.getCode() == 200 && addResponse.getId() != null) {
                        vehicle.setId(addResponse.getId());
                        memberVehicleUpdatedCallback2.onMemberVehicleUpdated2(vehicle);
                    } else {
                        memberVehicleUpdatedCallback2.onMemberVehicleUpdated2(null);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                memberVehicleUpdatedCallback2.onMemberVehicleUpdated2(null);
            }

        };
        makeApiCall(true, updateCall, requestBuilder, callback, returnOnMainLooper);
    }

    public static void deleteMemberVehicle(String vehicleId,
                                           final MemberVehicleDeleteCallback2 memberVehicleDeleteCallback2,
                                           boolean returnOnMainLooper) throws Exception {

        if (vehicleId == null) {
            throw new NullPointerException("Vehicle id cannot be null");
        }

        if (memberVehicleDeleteCallback2 == null) {
            throw new NullPointerException("MemberVehicleAddedCallback cannot be null");
        }

        // DELETE is sent with an empty JSON object as its body.
        RequestBody vehicleRequestBody = RequestBody.create(JSON, "{}");

        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/member/profile/vehicles/" + vehicleId))
                .delete(vehicleRequestBody)
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                deleteCall = cCall;
                if (!isResponseOk) {
                    memberVehicleDeleteCallback2.onMemberVehicleDelete2(false);
                } else {

                    System.out.println(response);

                    Response addResponse = new Gson().fromJson(response, Response.class);

                    // Deletion counts as done only when the body's code field is 200, and no id is
                    // needed. Any other code, or a null parse result, reports false.
                    if (addResponse != null && addResponse.getCode() == 200) {
                        memberVehicleDeleteCallback2.onMemberVehicleDelete2(true);
                    } else {
                        memberVehicleDeleteCallback2.onMemberVehicleDelete2(false);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                memberVehicleDeleteCallback2.onMemberVehicleDelete2(false);
            }
        };
        makeApiCall(true, deleteCall, requestBuilder, callback, returnOnMainLooper);
    }

    /**
     * The listener must be non-null, since every outcome calls it without a check; a null listener
     * would throw when the result arrives.
     */
    public static void getMemberVehicles(final MemberVehiclesListCallback2 memberVehiclesListCallback2,
                                         boolean returnOnMainLooper) throws Exception {
        Request.Builder requestBuilder = new Request.Builder()
                .url(getURL("v2/member/profile/vehicles"))
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);

        BaseApiCallback2 callback = new BaseApiCallback2() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                memberVehiclesListCallback2.onMemberVehicleList2(null);
            }

            @Override
            public void onResponse(boolean isResponseOk, Call cCall, String response, int code, String msg) {
                listCall = cCall;
                if (!isResponseOk) {
                    memberVehiclesListCallback2.onMemberVehicleList2(null);
                } else {
                    // Unlike add, update and delete, the list is judged by msg: a body without a
                    // msg field is parsed as MemberVehicles, and a body with msg yields null.
                    Response errorResponse = new Gson().fromJson(response, Response.class);

                    if (errorResponse == null || errorResponse.getMsg() == null) {
                        MemberVehicles memberVehicles = new Gson().fromJson(response, MemberVehicles.class);

                        memberVehiclesListCallback2.onMemberVehicleList2(memberVehicles);
                    } else {
                        memberVehiclesListCallback2.onMemberVehicleList2(null);
                    }
                }
            }
        };
        makeApiCall(true, listCall, requestBuilder, callback, returnOnMainLooper);
    }

    /**
     * Receives the added vehicle with its new id, or null for any failure.
     */
    public interface MemberVehicleAddedCallback2 {
        void onMemberVehicleAdded2(MemberVehicle vehicle);
    }

    /**
     * Receives the updated vehicle, or null for any failure.
     */
    public interface MemberVehicleUpdatedCallback2 {
        void onMemberVehicleUpdated2(MemberVehicle vehicle);
    }

    /**
     * Receives true only when the body code was 200.
     */
    public interface MemberVehicleDeleteCallback2 {
        void onMemberVehicleDelete2(boolean isVehicleDeleted);
    }

    /**
     * Receives the parsed list, or null for a non-OK response, an error body or a transport
     * failure.
     */
    public interface MemberVehiclesListCallback2 {
        void onMemberVehicleList2(MemberVehicles vehicles);
    }

}
