/*
 * Sends a route as JSON to the route-exceptions endpoint in an HTTP GET and reports the parsed
 * result to a listener. getRoutingExceptions builds the URL, sets timeouts on one shared static
 * OkHttpClient and enqueues the call, whose callback runs on an OkHttp worker thread rather than
 * the Android main thread. On success each member of the body's "exceptions" object becomes a
 * RouteExceptionItemV2 through the shared Gson, and the collected RouteExceptionsV2 goes to
 * success. Transport errors, non-2xx codes and parse errors go to one of the failure methods, and
 * the body is closed on each path through onResponse.
 */
package com.jalrazo.android.aaamapsv2.servicev2.routingexceptions;

import android.net.Uri;

import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionItemV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionsV2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RoutingExceptionsAPIV2 {
    /**
     * The base URL is read once, at class load, from the "stub.server.url" system property,
     * falling back to the default given here.
     */
    private static final String ROUTE_EXCEPTIONS_ENDPOINT = System.getProperty("stub.server.url", "http://maps-gis.example") + "/apis/route-exceptions/";

    /**
     * One client is shared by every call, and its timeouts are set again on each request rather
     * than once.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * Used for both the connect and the read timeout, in timeUnit units, so each is 5000 ms.
     */
    private static int timeout = 5000;
    private static TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    private static Gson gson = new Gson();

    /**
     * success gets null when the body has no "exceptions" object. failure(Request, IOException) is
     * for transport errors and failure(String) for HTTP status or parse errors.
     */
    public interface RoutingExceptionsResultListener {
        void success(RouteExceptionsV2 routeExceptions);
        void failure(Request request, IOException e);
        void failure(String error);
    }


    /**
     * jsonRequest is serialized with toString and sent whole as the "routeJSON" query parameter,
     * so a large route makes a long URL. The method returns at once and the result arrives later
     * through the listener; a null listener means results are dropped.
     */
    public static void getRoutingExceptions(final RoutingExceptionsResultListener routingExceptionsResultListener, JsonObject jsonRequest) throws Exception {
        String jsonStr = jsonRequest.toString();

        // Uri.Builder percent-encodes the JSON text, so braces and quotes survive in the query
        // string.
        Uri.Builder uriBuilder = Uri.parse(ROUTE_EXCEPTIONS_ENDPOINT).buildUpon().appendQueryParameter("routeJSON", jsonStr);

        final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(uriBuilder.build().toString())
                .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                .addHeader("Accept-Language", "en-US,en;q=0.5")
                .build();

        // Setting these on the shared client changes them for every later call as well.
        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        // enqueue returns immediately, and OkHttp later invokes either onFailure or onResponse for
        // this call.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routingExceptionsResultListener != null) {
                    routingExceptionsResultListener.failure(request, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Any status outside 200-299 ends here, and the body is closed without being read.
                if (!response.isSuccessful()) {
                    if (routingExceptionsResultListener != null) {
                        routingExceptionsResultListener.failure("Unexpected code " + response);
                    }
                    closeBody(response);
                    return;
                }
                RoutingExceptionsResultListener listener = routingExceptionsResultListener;
                try {
                    if (listener != null) {
                        if (response != null && response.body() != null) {
                            String jsonStr = response.body().string();

                            JsonParser jsonParser = new JsonParser();
                            // getAsJsonObject throws IllegalStateException when the body is not a
                            // JSON object, which is caught below. A missing "exceptions" member
                            // yields null, which leads to success(null).
                            JsonObject exceptionsJsonObject = jsonParser.parse(jsonStr).getAsJsonObject().getAsJsonObject("exceptions");
                            if (exceptionsJsonObject != null) {
                                RouteExceptionsV2 routeExceptions = new RouteExceptionsV2();

                                // Example: {"exceptions":{"a":{...},"b":{...}}} gives two items.
                                // The keys "a" and "b" are dropped, and only the values are
                                // deserialized.
                                Set<Map.Entry<String, JsonElement>> keys = exceptionsJsonObject.entrySet();
                                for( Object entry : keys.toArray())
                                if( entry instanceof Map.Entry)
                                {
                                    Map.Entry entry1 = (Map.Entry) entry;
                                    RouteExceptionItemV2 exceptionItem = gson.fromJson((JsonElement)entry1.getValue(), RouteExceptionItemV2.class);
                                    routeExceptions.add(exceptionItem);
                                }

                                routingExceptionsResultListener.success(routeExceptions);
                            }
                            else {
                                // A body with no "exceptions" member counts as success with no
                                // list, not as a failure, so listeners must handle null.
                                routingExceptionsResultListener.success(null);
                            }

                        }
                        else
                            routingExceptionsResultListener.failure("empty body");
                    }
                }
                catch (IOException e) {
                    // Only errors reading the body arrive here. Malformed JSON, or a body that is
                    // not an object, is handled by the next catch.
                    routingExceptionsResultListener.failure( e.getMessage());
                }
                catch (JsonParseException | IllegalStateException e) {
                    routingExceptionsResultListener.failure( e.getMessage());
                }
                finally {
                    // Runs after a success and after every caught error, releasing the connection.
                    closeBody(response);
                }
            }
        });
    }

    /**
     * Any error from close is swallowed, so cleanup never replaces the result already sent to the
     * listener.
     */
    private static void closeBody(Response response) {
        try {
            if (response.body() != null) {
                response.body().close();
            }
        } catch (Exception ignored) {
        }
    }
}
