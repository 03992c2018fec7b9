/*
 * Sends HTTP requests through one shared OkHttp client and returns the results to a
 * BaseApiCallback2. makeApiCall decides whether a bearer token is needed and asks the
 * authentication repository for one if none is stored. makeApiCallInternal then builds the
 * request, cancels the caller's previous call and enqueues the new one. If a response body holds
 * "error_description" followed later by "Access Denied", the token is refreshed and the request is
 * resent, but only when the new token differs from the one used. Results are posted to the main
 * looper on request. makeBlockingApiCall is a synchronous variant that returns the body text of
 * successful responses.
 */
package rso2.aaa.com.rso2app.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.common.sso.AuthenticationRepository;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public abstract class BaseApiCall2 {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * onFailure reports transport errors from OkHttp. onResponse is also invoked with (false,
     * null, null, 0, null) when no token could be obtained or a refresh returned the same token,
     * so implementations must accept a null call and null body.
     */
    public interface BaseApiCallback2 {
        void onFailure(Request request, IOException e);

        void onResponse(boolean successful, Call call, String responseStr, int statusCode, String statusMsg);
    }

    public static String Accept = "Accept";
    public static String ContentType = "Content-Type";
    public static String UserAgent = "User-Agent";
    public static String ApplicationJson = "application/json";
    public static String Authorization = "Authorization";
    public static String x_aaa_restws_club = "x-aaa-restws-club";

    public static String getUserAgent() {
        // System.getProperty returns null when http.agent is not set, and that value is passed
        // straight into the User-Agent header.
        String userAgent = System.getProperty("http.agent");
        return userAgent;
    }

    public static String protocol = "https";
    /**
     * Evaluated once, when the class is initialized, so a later change to the server domain is not
     * seen here.
     */
    public static String host  = RSOGlobal.getRso2ServerDomain();
    public static int port = 443;
    private static String errorDescriptionField = "error_description";
    private static String accessDeniedValue = "Access Denied";
    /**
     * Shared by every subclass and by the blocking path; timeouts are set on it again before each
     * request.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static Integer requestTimeout = 30;

    /**
     * One setting read at start: the system property stub.server.url (the local stub server on this
     * machine) replaces protocol, host and port.
     */
    static {
        String serverUrl = System.getProperty("stub.server.url");
        if (serverUrl != null) {
            URI uri = URI.create(serverUrl);
            protocol = uri.getScheme();
            host = uri.getHost();
            // URI.getPort gives -1 when the URL names no port, and new URL with -1 then uses the
            // protocol's default port.
            port = uri.getPort();
        }
    }

    /**
     * The configured host and port (443 over https), with the path below the root, e.g.
     * "v2/member" gives https://host:443/v2/member.
     */
    public static URL getURL( String path ) throws MalformedURLException {
        return new URL(protocol, host, port, "/" + path);
    }

    /**
     * currentCall is the caller's previous call, which is cancelled before the new one is sent.
     * requestBuilder receives the user-agent header, plus the token and club headers when
     * authenticated, so each builder should be passed only once. When a token has to be fetched,
     * the request is sent from the repository's listener.
     */
    public static void makeApiCall(boolean enforceAuth, final Call currentCall, final Request.Builder requestBuilder, final BaseApiCallback2 baseApiCallback2, final boolean returnOnMainLooper) {
        if (enforceAuth) {
            AuthenticationRepository authenticationRepository = RSOGlobal.getRso2Context().getAuthenticationRepository();
            String authToken = RSOGlobal.getAuthToken();
            if (authToken == null) {
                authenticationRepository.getToken(RSOGlobal.getContext(), new AuthenticationListener() {
                    @Override
                    public void completedAuthWithToken(String token) {
                        Log.d("Token_Action", "Token provided from host");
                        RSOGlobal.setAuthToken(token);
                        makeApiCallInternal(token, currentCall, null, requestBuilder, baseApiCallback2, returnOnMainLooper);
                    }
                    @Override
                    public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                        // No request is sent; the caller learns of the failure only through this
                        // unsuccessful response with null values.
                        baseApiCallback2.onResponse(false, null, null, 0, null);
                    }
                });
            } else {
                makeApiCallInternal(RSOGlobal.getAuthToken(), currentCall, null, requestBuilder, baseApiCallback2, returnOnMainLooper);
            }
        } else {
            makeApiCallInternal(null, currentCall, null, requestBuilder, baseApiCallback2, returnOnMainLooper);
        }
    }

    /**
     * Called after an access-denied body. lastAuthToken is the token that request carried, or null
     * for an unauthenticated one.
     */
    private static void makeApiCallRetryAfterAuthFail(final String lastAuthToken, final Call currentCall, final Request request, final BaseApiCallback2 baseApiCallback2, final boolean returnOnMainLooper) {
        AuthenticationRepository authenticationRepository = RSOGlobal.getRso2Context().getAuthenticationRepository();
        authenticationRepository.getToken(RSOGlobal.getContext(), new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String token) {
                Log.d("Token_Action", "Token Provided from Host");
                // TextUtils.equals treats two nulls as equal. If the repository hands back the
                // same token, resending cannot help, so failure is reported instead of looping.
                if (!TextUtils.equals(lastAuthToken, token)) {
                    RSOGlobal.setAuthToken(token);
                    // Removing the header first leaves exactly one Authorization header. The
                    // user-agent and club headers of the original request are kept.
                    Request requestRetry = request.newBuilder().removeHeader(Authorization).addHeader(Authorization,  "Bearer " + token).build();
                    // Passing the finished request with a null builder makes makeApiCallInternal
                    // send it unchanged.
                    makeApiCallInternal(token, currentCall, requestRetry, null, baseApiCallback2, returnOnMainLooper);
                } else {
                    baseApiCallback2.onResponse(false, null, null, 0, null);
                }
            }
            @Override
            public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                baseApiCallback2.onResponse(false, null, null, 0, null);
            }
        });
    }

    /**
     * Uses requestRetry as is when present; otherwise requestBuilder must be non-null and is built
     * here.
     */
    private static void makeApiCallInternal(final String authToken, final Call currentCall, final Request requestRetry, final Request.Builder requestBuilder, final BaseApiCallback2 baseApiCallback2, final boolean returnOnMainLooper) {
        final Request request;
        if (requestRetry == null) {
            if (authToken != null) {
                // The club header is added only on the authenticated path.
                request = requestBuilder.addHeader(UserAgent, getUserAgent()).addHeader(Authorization, "Bearer " + authToken)
                        .addHeader(x_aaa_restws_club, RSOGlobal.getClubCode())
                        .build();
            } else {
                request = requestBuilder.addHeader(UserAgent, getUserAgent()).build();
            }
        } else {
            request = requestRetry;
        }

        client.setConnectTimeout(requestTimeout, TimeUnit.SECONDS);
        client.setReadTimeout(requestTimeout, TimeUnit.SECONDS);
        if (currentCall != null) {
            currentCall.cancel();
        }

        final Request finalRequest = request;
        final Call newCall = client.newCall(request);
        // OkHttp runs these callbacks on its own worker thread; returnOnMainLooper moves delivery
        // to the main thread.
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                if (returnOnMainLooper) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            baseApiCallback2.onFailure(request, e);
                        }
                    });
                } else {
                    baseApiCallback2.onFailure(request, e);
                }
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                final int code = response.code();
                final String msg = response.message();
                final boolean isSuccessful = response.isSuccessful();
                // The body is read here on the worker thread, before any posting, because string()
                // reads from the network stream.
                final String responseStr = responseBody.string();

                if (returnOnMainLooper) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("URL ", finalRequest.urlString());
                            Log.d(String.valueOf(code), msg);
                            Log.d("isSuccessful ", String.format("%b", isSuccessful));
                            // The check looks at the body text only, whatever the status code, so
                            // a 2xx response can still trigger a token refresh.
                            if (didFailWithAuthenticationError(responseStr)) {
                                // newCall is passed as the call to cancel, and the original
                                // callback is carried over so the retry's result reaches the same
                                // caller.
                                BaseApiCall2.makeApiCallRetryAfterAuthFail(authToken, newCall, finalRequest, baseApiCallback2, returnOnMainLooper);
                            } else {
                                baseApiCallback2.onResponse(response.isSuccessful(), newCall, responseStr, code, msg);
                            }
                        }
                    });
                } else {
                    Log.d("URL ", finalRequest.urlString());
                    Log.d(String.valueOf(code), msg);
                    Log.d("isSuccessful ", String.format("%b", isSuccessful));
                    if (didFailWithAuthenticationError(responseStr)) {
                        BaseApiCall2.makeApiCallRetryAfterAuthFail(authToken, newCall, finalRequest, baseApiCallback2, returnOnMainLooper);
                    } else {
                        baseApiCallback2.onResponse(response.isSuccessful(), newCall, responseStr, code, msg);
                    }
                }
            }
        });
    }

    /**
     * Example: for {"error":"x","error_description":"Access Denied"} the field is found and the
     * text from there on contains the value, so the result is true. If "Access Denied" appears
     * only before "error_description", the result is false.
     */
    private static boolean didFailWithAuthenticationError(String message) {
        boolean returnBool;
        int index = message.indexOf(errorDescriptionField);
        if (index < 0) {
            returnBool = false;
        } else {
            String checkSubStr = message.substring(index);
            returnBool = checkSubStr .contains(accessDeniedValue);
        }
        return returnBool;
    }

    /**
     * Blocks the calling thread and adds no user-agent or token header, and does no auth retry. It
     * returns null for a non-2xx response (after closing its body) or on an IOException.
     */
    protected static String makeBlockingApiCall(Request request) {
        String returnStr = null;

        client.setConnectTimeout(requestTimeout, TimeUnit.SECONDS);
        client.setReadTimeout(requestTimeout, TimeUnit.SECONDS);

        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                returnStr = responseBody.string();
            } else if (response != null) {
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            returnStr = null;
        }
        return returnStr;
    }
}
