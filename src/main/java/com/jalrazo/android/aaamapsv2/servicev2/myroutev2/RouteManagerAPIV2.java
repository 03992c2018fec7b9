/*
 * Client for a remote route store that saves, updates, deletes, lists and fetches details of a
 * user's routes. Each static method builds a GET URL on the configured server's
 * servlet/tptserver.Engine path with reqType=TPT, a command name and the user key, then queues it
 * on one shared OkHttp client and parses a successful JSON body with Gson into a response model.
 * Results reach one of three listener interfaces on OkHttp's background thread, not the main
 * thread, so listeners that update views have to hand off to the main thread. The list, details
 * and delete methods cancel an earlier request with the same tag before sending.
 */
package com.jalrazo.android.aaamapsv2.servicev2.myroutev2;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteListResponseV2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

public class RouteManagerAPIV2 {
    /**
     * Shared by every method; its timeouts are set to the same values before each request, so all
     * calls run with 10-second limits, and cancelling by tag reaches requests started by any
     * method.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * 10 * 1000 milliseconds, that is 10 seconds, used for both the connect and read timeouts.
     */
    private static final int timeout = 10 * 1000;
    private static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private static final Gson gson = new Gson();
    /**
     * Read once at class load from the stub.server.url system property, with a built-in fallback
     * host.
     */
    private static final Uri ROUTE_MASTER_SERVER = Uri.parse(System.getProperty("stub.server.url", "https://gis.example"));
    private static final String SCHEME = ROUTE_MASTER_SERVER.getScheme();
    /**
     * Only the scheme and the encoded authority (host and any port) are kept, so a path in the
     * configured base URL is dropped and every request path starts at servlet.
     */
    private static final String ROUTE_MASTER_SERVER_DOMAIN = ROUTE_MASTER_SERVER.getEncodedAuthority();

    /**
     * Listener for save, update and delete. failure(Request, IOException) reports a network-level
     * failure from OkHttp; failure(String) reports a non-2xx status, an empty or null parse
     * result, or a read or JSON error message.
     */
    public interface RouteSaveDeleteResultListenerV2 {
        void success(MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse);

        void failure(Request request, IOException e);

        void failure(String s);
    }

    /**
     * Same contract as the save and delete listener, delivering the parsed route list.
     */
    public interface RoutesListResultListenerV2 {
        void success(RouteListResponseV2 body);

        void failure(Request request, IOException e);

        void failure(String s);
    }

    /**
     * Same contract again, delivering one route's details.
     */
    public interface RouteDetailsResultListenerV2 {
        void success(RouteDetailsResponseV2 body);

        void failure(Request request, IOException e);

        void failure(String s);
    }

    /**
     * Adds a route under the given user. The route JSON travels as a query parameter, which
     * appendQueryParameter percent-encodes into the URL, so a large route gives a correspondingly
     * long URL. On success, the parsed response gets myRouteName set before the listener sees it,
     * so the listener reports the same name that was sent.
     */
    public static void saveRoute(@NonNull final RouteSaveDeleteResultListenerV2 routeSaveDeleteResultListener,
                                 @NonNull String userKey,
                                 String myRouteClientId,
                                 @NonNull final String myRouteName,
                                 @NonNull String myRouteJson) throws Exception {

        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme(SCHEME)
                .encodedAuthority(ROUTE_MASTER_SERVER_DOMAIN)
                .appendPath("servlet")
                .appendPath("tptserver.Engine")
                .appendQueryParameter("reqType", "TPT")
                .appendQueryParameter("command", "ADDMYROUTETOMYROUTES")
                .appendQueryParameter("userKey", userKey)
                .appendQueryParameter("myRouteClientId", myRouteClientId)
                .appendQueryParameter("myRouteName", myRouteName)
                .appendQueryParameter("myRouteJson", myRouteJson);

        // updateRoute uses the same tag, and neither method cancels by it, so repeated saves all
        // run.
        String myRouteSaveRequestTag = "MyRouteSaveRequestTag";
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(myRouteSaveRequestTag)
                .build();

        // These setters change the shared client, so they affect calls created afterwards by any
        // method.
        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        // enqueue returns at once; the callback runs later on an OkHttp worker thread, and the
        // outcome reaches the caller only through the listener.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routeSaveDeleteResultListener != null)
                    routeSaveDeleteResultListener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                // Any status outside 200–299 counts as a failure; the body is closed unread, and
                // the message carries the response's string form, which includes the status code.
                if (!response.isSuccessful()) {
                    IOUtils.closeQuietly(response.body());
                    if (routeSaveDeleteResultListener != null)
                        routeSaveDeleteResultListener.failure("Unexpected code " + response);
                    return;
                }

                if (routeSaveDeleteResultListener != null) {
                    try {
                        if (response.body() != null) {
                            // string() reads the whole body and closes it. Gson returns null for
                            // an empty body, which is reported as "empty body" below; malformed
                            // JSON throws JsonSyntaxException instead.
                            MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse = gson.fromJson(response.body().string(), MyRouteAddDeleteResponseV2.class);

                            if (myRouteAddDeleteResponse != null) {
                                myRouteAddDeleteResponse.setName(myRouteName);
                                routeSaveDeleteResultListener.success(myRouteAddDeleteResponse);
                            } else {
                                routeSaveDeleteResultListener.failure("empty body");
                            }
                        } else {
                            routeSaveDeleteResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        // Both parse errors and read errors reach the listener only as the
                        // exception's message.
                        e.printStackTrace();
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Replaces an existing route on the server. The route's id, change id, last change date and
     * name are all taken from routeItem, and myRouteClientId is sent as a fixed value; only the
     * JSON comes from the separate argument.
     */
    public static void updateRoute(@NonNull final RouteSaveDeleteResultListenerV2 routeSaveDeleteResultListener,
                                   @NonNull String userKey,
                                   @NonNull final RouteItem routeItem,
                                   @NonNull String myRouteJson) throws Exception {

        Uri.Builder uriBuilder = new Uri.Builder();

        // Same path as in saveRoute, but with the UPDATEMYROUTEINMYROUTES command.
        uriBuilder.scheme(SCHEME)
                .encodedAuthority(ROUTE_MASTER_SERVER_DOMAIN)
                .appendPath("servlet")
                .appendPath("tptserver.Engine")
                .appendQueryParameter("reqType", "TPT")
                .appendQueryParameter("command", "UPDATEMYROUTEINMYROUTES")
                .appendQueryParameter("userKey", userKey)
                .appendQueryParameter("myRouteClientId", "999")
                .appendQueryParameter("myRouteId", routeItem.getMyRouteId())
                .appendQueryParameter("changeId", routeItem.getChangeId())
                .appendQueryParameter("lastChangeDate", routeItem.getLastChange())
                .appendQueryParameter("myRouteName", routeItem.getName())
                .appendQueryParameter("myRouteJson", myRouteJson);

        String myRouteSaveRequestTag = "MyRouteSaveRequestTag";
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(myRouteSaveRequestTag)
                .build();

        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routeSaveDeleteResultListener != null)
                    routeSaveDeleteResultListener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    IOUtils.closeQuietly(response.body());
                    if (routeSaveDeleteResultListener != null)
                        routeSaveDeleteResultListener.failure("Unexpected code " + response);
                    return;
                }

                if (routeSaveDeleteResultListener != null) {
                    try {
                        if (response.body() != null) {
                            MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse = gson.fromJson(response.body().string(), MyRouteAddDeleteResponseV2.class);

                            if (myRouteAddDeleteResponse != null) {
                                // Set from routeItem, matching the name that was sent in the
                                // request.
                                myRouteAddDeleteResponse.setName(routeItem.getName());
                                routeSaveDeleteResultListener.success(myRouteAddDeleteResponse);
                            } else {
                                routeSaveDeleteResultListener.failure("empty body");
                            }
                        } else {
                            routeSaveDeleteResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Removes one route by id and change id. Unlike save and update, this method sets no name on
     * the response.
     */
    public static void deleteRoute(final RouteSaveDeleteResultListenerV2 routeSaveDeleteResultListener,
                                   String userKey,
                                   String myRouteId,
                                   String changeId) throws Exception {

        Uri.Builder uriBuilder = new Uri.Builder();

        // DELETEMYROUTEFROMMYROUTES takes only the user key, route id and change id.
        uriBuilder.scheme(SCHEME)
                .encodedAuthority(ROUTE_MASTER_SERVER_DOMAIN)
                .appendPath("servlet")
                .appendPath("tptserver.Engine")
                .appendQueryParameter("reqType", "TPT")
                .appendQueryParameter("command", "DELETEMYROUTEFROMMYROUTES")
                .appendQueryParameter("userKey", userKey)
                .appendQueryParameter("myRouteId", myRouteId)
                .appendQueryParameter("changeId", changeId);

        // The route id is part of the tag, so the cancel below stops only an earlier delete of
        // this same route, while deletes of different routes run side by side. For route 42, the
        // tag is MyRouteDeleteRequestTag42.
        String myRouteDeleteRequestTag = "MyRouteDeleteRequestTag" + myRouteId;
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(myRouteDeleteRequestTag)
                .build();

        // These locals hold the same 10-second values as the static fields of the same names,
        // which they hide within this method.
        int timeout = 10 * 1000;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        // Runs before newCall, so the request created below is never the one cancelled.
        client.cancel(myRouteDeleteRequestTag);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routeSaveDeleteResultListener != null)
                    routeSaveDeleteResultListener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    IOUtils.closeQuietly(response.body());
                    if (routeSaveDeleteResultListener != null)
                        routeSaveDeleteResultListener.failure("Unexpected code " + response);
                    return;
                }

                if (routeSaveDeleteResultListener != null) {
                    try {
                        if (response.body() != null) {
                            MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse = gson.fromJson(response.body().string(), MyRouteAddDeleteResponseV2.class);

                            if (myRouteAddDeleteResponse != null) {
                                // The delete response is passed on unchanged.
                                routeSaveDeleteResultListener.success(myRouteAddDeleteResponse);
                            } else {
                                routeSaveDeleteResultListener.failure("empty body");
                            }
                        } else {
                            routeSaveDeleteResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        routeSaveDeleteResultListener.failure(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Fetches the user's route list; the result arrives through the listener.
     */
    public static void getRoutes(final RoutesListResultListenerV2 routesListResultListener,
                                 String userKey) throws Exception {

        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme(SCHEME)
                .encodedAuthority(ROUTE_MASTER_SERVER_DOMAIN)
                .appendPath("servlet")
                .appendPath("tptserver.Engine")
                .appendQueryParameter("reqType", "TPT")
                .appendQueryParameter("command", "GETMYROUTESLIST")
                .appendQueryParameter("userKey", userKey);

        String myRouteListRequestTag = "MyRouteListRequestTag";
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(myRouteListRequestTag)
                .build();

        int timeout = 10 * 1000;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        // The tag is fixed, so any earlier list request still running is stopped before this one
        // is queued, even one made for a different user key.
        client.cancel(myRouteListRequestTag);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routesListResultListener != null)
                    routesListResultListener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    IOUtils.closeQuietly(response.body());
                    if (routesListResultListener != null)
                        routesListResultListener.failure("Unexpected code " + response);
                    return;
                }

                if (routesListResultListener != null) {
                    try {
                        if (response.body() != null) {
                            RouteListResponseV2 routeListResponse = gson.fromJson(response.body().string(), RouteListResponseV2.class);

                            if (routeListResponse != null) {
                                routesListResultListener.success(routeListResponse);
                            } else {
                                routesListResultListener.failure("empty body");
                            }
                        } else {
                            routesListResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        routesListResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        routesListResultListener.failure(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches details for one route id. The tag does not include the id, so asking for another
     * route cancels a request still pending for the previous one.
     */
    public static void getRouteDetails(final RouteDetailsResultListenerV2 routeDetailsResultListener,
                                       String userKey,
                                       String routeId) throws Exception {

        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme(SCHEME)
                .encodedAuthority(ROUTE_MASTER_SERVER_DOMAIN)
                .appendPath("servlet")
                .appendPath("tptserver.Engine")
                .appendQueryParameter("reqType", "TPT")
                .appendQueryParameter("command", "GETMYROUTEDETAILS")
                .appendQueryParameter("userKey", userKey)
                .appendQueryParameter("myRouteId", routeId);

        String myRouteDetailsRequestTag = "MyRouteDetailsRequestTag";
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(myRouteDetailsRequestTag)
                .build();

        int timeout = 10 * 1000;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        client.setConnectTimeout(timeout, timeUnit);
        client.setReadTimeout(timeout, timeUnit);

        client.cancel(myRouteDetailsRequestTag);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (routeDetailsResultListener != null)
                    routeDetailsResultListener.failure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    IOUtils.closeQuietly(response.body());
                    if (routeDetailsResultListener != null)
                        routeDetailsResultListener.failure("Unexpected code " + response);
                    return;
                }

                if (routeDetailsResultListener != null) {
                    try {
                        if (response.body() != null) {
                            // Parsed into RouteDetailsResponseV2, with the same null and error
                            // handling as the other methods.
                            RouteDetailsResponseV2 routeDetailsResponse = gson.fromJson(response.body().string(), RouteDetailsResponseV2.class);

                            if (routeDetailsResponse != null) {
                                routeDetailsResultListener.success(routeDetailsResponse);
                            } else {
                                routeDetailsResultListener.failure("empty body");
                            }
                        } else {
                            routeDetailsResultListener.failure("empty body");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        routeDetailsResultListener.failure(e.getMessage());
                    } catch (IOException e) {
                        routeDetailsResultListener.failure(e.getMessage());
                    }
                }
            }
        });
    }
}
