package rso2.aaa.com.rso2app.api.vehicle;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import java.io.IOException;

import rso2.aaa.com.rso2app.api.BaseApiCall2;
import rso2.aaa.com.rso2app.models.vehicles.Makes;
import rso2.aaa.com.rso2app.models.vehicles.Models;
import rso2.aaa.com.rso2app.models.vehicles.Years;

/**
 * The vehicle catalogue (years, then the makes of a year, then the models of a year and make) that
 * the add-vehicle steps list. Each callback receives null on any failure.
 */
public class VehicleListingsApi2 extends BaseApiCall2 {

    private static Call yearsCall;
    private static Call makesCall;
    private static Call modelsCall;

    public static void getVehicleYearsList(final VehicleYearsListCallback2 callback, boolean returnOnMainLooper) throws Exception {
        Request.Builder requestBuilder = catalogueRequest(HttpUrl.get(getURL("v2/vehicles/years")).newBuilder());
        makeApiCall(false, yearsCall, requestBuilder, new BaseApiCallback2() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onVehicleYearsList2(null);
            }

            @Override
            public void onResponse(boolean successful, Call call, String responseStr, int statusCode, String statusMsg) {
                yearsCall = call;
                callback.onVehicleYearsList2(successful ? new Gson().fromJson(responseStr, Years.class) : null);
            }
        }, returnOnMainLooper);
    }

    public static void getVehicleMakesList(String year, final VehicleMakesListCallback2 callback, boolean returnOnMainLooper) throws Exception {
        Request.Builder requestBuilder = catalogueRequest(HttpUrl.get(getURL("v2/vehicles/makes")).newBuilder()
                .addQueryParameter("year", year));
        makeApiCall(false, makesCall, requestBuilder, new BaseApiCallback2() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onVehicleMakesList2(null);
            }

            @Override
            public void onResponse(boolean successful, Call call, String responseStr, int statusCode, String statusMsg) {
                makesCall = call;
                callback.onVehicleMakesList2(successful ? new Gson().fromJson(responseStr, Makes.class) : null);
            }
        }, returnOnMainLooper);
    }

    public static void getVehicleModelsList(String year, String make, final VehicleModelsListCallback2 callback, boolean returnOnMainLooper) throws Exception {
        Request.Builder requestBuilder = catalogueRequest(HttpUrl.get(getURL("v2/vehicles/models")).newBuilder()
                .addQueryParameter("year", year)
                .addQueryParameter("make", make));
        makeApiCall(false, modelsCall, requestBuilder, new BaseApiCallback2() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onVehicleModelsList2(null);
            }

            @Override
            public void onResponse(boolean successful, Call call, String responseStr, int statusCode, String statusMsg) {
                modelsCall = call;
                callback.onVehicleModelsList2(successful ? new Gson().fromJson(responseStr, Models.class) : null);
            }
        }, returnOnMainLooper);
    }

    private static Request.Builder catalogueRequest(HttpUrl.Builder url) {
        return new Request.Builder()
                .url(url.build())
                .addHeader(Accept, ApplicationJson)
                .addHeader(ContentType, ApplicationJson);
    }

    public interface VehicleYearsListCallback2 {
        void onVehicleYearsList2(Years years);
    }

    public interface VehicleMakesListCallback2 {
        void onVehicleMakesList2(Makes makes);
    }

    public interface VehicleModelsListCallback2 {
        void onVehicleModelsList2(Models models);
    }
}
