/*
 * Serves canned responses from bundled raw resources in place of real network calls, acting as an
 * OkHttp interceptor that never passes the request on down the chain. It reads the request body as
 * UTF-8 text and the request URL, then chooses a resource by testing them for substrings together
 * with the stored "region" preference. The chosen resource's bytes become the body of a synthetic
 * 200 response typed as XML. Any request that matches no case fails with an IOException instead.
 */
package com.zendania.android.iawebservices.mock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendania.android.iawebservices.R;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

public class FakeInterceptor implements Interceptor {

    private static String REGION_AU = "AU";
    private Context context;

    public FakeInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        InputStream is = null;
        Request request = chain.request();

        Buffer buffer = new Buffer();
        // The body is copied into an in-memory buffer so its SOAP text can be searched for
        // operation names and sort options below.
        request.body().writeTo(buffer);
        String soapRequest = buffer.readUtf8();
        String rawUrl = request.urlString();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The region falls back to "US" when unset, and any value other than "AU" (in any letter
        // case) selects the US files.
        String region = settings.getString("region", "US");

        // Body tests run before URL tests, so a parking body that also contains "login" still gets
        // parking data, while any other body containing "login" anywhere gets the login resource.
        if (soapRequest.contains("getParkingPriceList")) { // parking request
            if (region.equalsIgnoreCase(REGION_AU)) {
                // If sortBy is neither closest nor cheapest, no stream is opened and the request
                // ends in the IOException below.
                if (soapRequest.contains("<sortBy>closest</sortBy>")) {
                    is = context.getResources().openRawResource(R.raw.live_parking_data_closest_au);
                } else if (soapRequest.contains("<sortBy>cheapest</sortBy>")) {
                    is = context.getResources().openRawResource(R.raw.live_parking_data_cheapest_au);
                }
            } else {
                if (soapRequest.contains("<sortBy>closest</sortBy>")) {
                    is = context.getResources().openRawResource(R.raw.live_parking_data_closest_us);
                } else if (soapRequest.contains("<sortBy>cheapest</sortBy>")) {
                    is = context.getResources().openRawResource(R.raw.live_parking_data_cheapest_us);
                }
            }
        } else if (soapRequest.contains("login")) { // login request
            is = context.getResources().openRawResource(R.raw.login);
        } else if (rawUrl.contains("/favorites")) { // Get Favorite Destinations
            if (region.equalsIgnoreCase(REGION_AU)) {
                is = context.getResources().openRawResource(R.raw.favorite_destination_au);
            } else {
                is = context.getResources().openRawResource(R.raw.favorite_destination_us);
            }
        } else if (rawUrl.contains("/getTrafficRoute/v2")) { // Get Traffic Route v2
            is = context.getResources().openRawResource(R.raw.traffic_route);
        }

        // Throwing here makes OkHttp report the call as failed rather than return an empty
        // response.
        if (is == null) {
            throw new IOException("No mock response for request: " + rawUrl);
        }
        // The buffer is sized by available() and filled with a single read, and the bytes are
        // decoded with the platform default charset.
        byte[] buffer2 = new byte[is.available()];
        is.read(buffer2);
        is.close();

        String json = new String(buffer2);

        // The full resource text is also used as the status message, and the body is re-encoded as
        // application/xml whatever the resource holds.
        return new Response.Builder()
                .code(200)
                .message(json)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(MediaType.parse("application/xml"), json.getBytes()))
                .addHeader("content-type", "application/xml")
                .build();
    }
}
