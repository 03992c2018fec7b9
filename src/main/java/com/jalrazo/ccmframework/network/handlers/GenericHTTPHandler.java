/*
 * Builds and runs one synchronous OkHttp request at a time and reports the result to a
 * NetworkListener. Each public get, post, put or delete first records the method, path segments,
 * query pairs, request builder, media type and pass-through object in fields. It then calls
 * execute, which reads those fields to build the URL and request, blocks on the call and passes
 * the Response to handleResponse. Because this state lives in fields, each new call overwrites the
 * settings of the previous one. Listener callbacks run on the thread that called the public
 * method.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;
import android.util.Pair;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.ApiResponseInterceptor;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.MethodType;
import com.jalrazo.ccmframework.network.NetworkInterceptor;
import com.jalrazo.ccmframework.network.Scheme;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Generic REST Handler class that process the REST Request and callbacks to it's respective listener methods.
 */
public class GenericHTTPHandler {

    protected MediaType mMediaType;
    protected MethodType mMethodType;
    /**
     * The scheme's name is used verbatim as the URL scheme; it defaults to https and can be
     * changed with setScheme before a request.
     */
    protected Scheme mScheme = Scheme.https;
    protected List<String> mSegments;
    /**
     * Read only when the client is built, so a change made after the first request takes effect
     * only once cleanup has cleared mClient.
     */
    protected boolean mFollowRedirect = false;
    protected Request.Builder mRequestBuilder;
    protected List<Pair<String, String>> mQueryParams;
    protected Object mPassThroughObject;
    /**
     * Used to parse error bodies in handleResponse; created here rather than injected.
     */
    protected Gson mGson = new Gson();
    protected NetworkListener mListener;
    protected Handler mHandler;
    /**
     * Created lazily by execute and reused across requests until cleanup sets it back to null.
     */
    protected OkHttpClient mClient;
    protected AppConfig mAppConfig ;

    public GenericHTTPHandler(NetworkListener listener, Handler handler, AppConfig appConfig) {
        mListener = listener;
        mHandler = handler;
        mAppConfig = appConfig;
        // Calls HttpConstants.refresh() each time a handler is created, before any of its requests
        // read HttpConstants.host.
        HttpConstants.refresh();
    }

    /**
     * Convenience method of make the URL more readable
     *
     * @param queryParams
     * @param segments
     */
    public void get(List<Pair<String, String>> queryParams, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        // Uses HttpConstants.host as read at execute time; json is null because GET sends no body.
        mMethodType = MethodType.GET;
        mQueryParams = queryParams;
        mSegments = segments;
        mRequestBuilder = requestBuilder;
        mPassThroughObject = passThroughObject;
        execute(null);
    }

    protected void execute(String json) {
        execute(HttpConstants.host, json);
    }

    protected void execute(String host, String json) {
        HttpUrl url;
        Response response;

        try {

            // The timeouts allow 10 seconds to connect or write and 30 to read; the interceptors
            // and redirect flags stay fixed in this client until cleanup drops it.
            if (mClient == null) {
                mClient = new OkHttpClient
                        .Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30,TimeUnit.SECONDS)
                        .addNetworkInterceptor(new ApiResponseInterceptor())
                        .addInterceptor(new NetworkInterceptor(mAppConfig))
                        .followRedirects(mFollowRedirect)
                        .followSslRedirects(mFollowRedirect)
                        .build();
            }
            HttpUrl.Builder builder;
            // A host of the form name:port is split at the colon, so localhost:8080 gives host
            // localhost and port 8080; a non-numeric port makes parseInt throw, which the general
            // catch reports through onFailure.
            if (host.contains(":")) {
                String[] hostPort = host.split(":");
                builder = new HttpUrl.Builder().scheme(mScheme.name().toString())
                        .host(hostPort[0])
                        .port(Integer.parseInt(hostPort[1]));
            } else {
                builder = new HttpUrl.Builder().scheme(mScheme.name().toString())
                        .host(host);
            }

            // Segments are added in list order, and addPathSegment percent-encodes each one, so a
            // segment containing a slash stays a single encoded segment rather than two.
            if (mSegments != null) {
                for (String segment : mSegments) {
                    builder.addPathSegment(segment);
                }
            }
            // A null query list is skipped; pairs are appended in order, and a repeated key stays
            // a repeated parameter.
            if (mQueryParams != null) {
                for (Pair<String, String> param : mQueryParams) {
                    builder.addQueryParameter(param.first, param.second);
                }
            }

            url = builder.build();

            // Only POST and PUT attach a body, built from json with mMediaType; a null mMethodType
            // makes the switch throw NullPointerException, which is reported as a failure.
            switch (mMethodType) {
                case POST: {
                    RequestBody body = RequestBody.create(mMediaType, json);
                    mRequestBuilder.post(body);
                    break;
                }
                case GET: {
                    mRequestBuilder.get();
                    break;
                }
                case PUT: {
                    RequestBody body = RequestBody.create(mMediaType, json);
                    mRequestBuilder.put(body);
                    break;
                }
                case DELETE: {
                    mRequestBuilder.delete();
                    break;
                }
            }

            // The caller's builder keeps its headers; the method and URL are set onto that same
            // builder object, so it is changed in place.
            Request request = mRequestBuilder.url(url).build();

            // The call blocks the current thread until a response arrives or a timeout or I/O
            // error throws.
            response = mClient.newCall(request).execute();
            Timber.d("Response : %s %s", response.code(), response.body());

            // An exception thrown inside handleResponse, including one from the listener's
            // onSuccess, also lands in the catch blocks below.
            handleResponse(response);

        } catch (CancellationException e) {
            cleanup();
            if (mListener != null) {
                if (mListener == null) {
                    Timber.d("Cancelled Listener is null, nobody to talk to");
                } else {
                    mListener.onCancelled(mPassThroughObject);

                }
            }
        } catch (Exception e) {
            cleanup();
            if (mListener != null) {
                if (mListener == null) {
                    Timber.d("Exception Listener is null, nobody to talk to e=" + e.getMessage());
                } else {
                    // The exception is wrapped in a new ApiError with no HTTP status set here.
                    mListener.onFailure(new ApiError().setException(e), mPassThroughObject);
                    return;
                }
            }
        }
    }

    /**
     * A non-2xx response becomes an ApiError carrying the status code, the reason phrase wrapped
     * as an exception and, when the body parses, the server's Error object; a 2xx response passes
     * the body text to onSuccess.
     */
    protected void handleResponse(Response connection) throws IOException {
        if (!connection.isSuccessful()) {
            ApiError apiError = new ApiError();
            apiError.setHttpStatus(connection.code());
            apiError.setException(new Exception(connection.message()));
            try {
                // A body that is not valid JSON makes Gson throw a runtime exception that this
                // IOException catch does not take, so it reaches execute's general catch and is
                // reported there instead of below.
                String content = connection.body().string();
                apiError.setError(mGson.fromJson(content, com.jalrazo.ccmframework.model.Error.class));
            } catch (IOException e) {
                Timber.d("Error parsing response error body");
                e.printStackTrace();
            }
            mListener.onFailure(apiError, mPassThroughObject);
            Timber.d("not successful, maybe handle this better");

        } else {

            Timber.d("Processing and converting server response on thread=" + Thread.currentThread().getName());
            if (mListener == null) {
                Timber.d("Listener is null, nobody to talk to");

            } else {

                String json = "";
                // A 204 has no body to read, so the listener receives "" and never null. A read
                // failure escapes to execute's general handler, which reports it through onFailure.
                if (connection.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    json = connection.body().string();
                }
                if (mListener == null) {
                    Timber.d("Listener is null, nobody to talk to");

                } else {

                    Timber.d("Response Body : %s",json);
                    Timber.d("Sending to client on thread=" + Thread.currentThread().getName());
                    // The body is passed on as a raw String with String.class as its type, and any
                    // conversion to a model is left to the listener; cleanup runs only after
                    // onSuccess returns.
                    mListener.onSuccess(connection, json, json.getClass(), mPassThroughObject);

                    cleanup();
                }

            }
        }
    }


    /**
     * Convenience method of make the URL more readable
     *
     * @param segments
     */
    public void get(String host, List<Pair<String, String>> queryParams, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.GET;
        mQueryParams = queryParams;
        mSegments = segments;
        mRequestBuilder = requestBuilder;
        mPassThroughObject = passThroughObject;
        execute(host, null);

    }

    public void post(String host, MediaType mediaType, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.POST;
        // mQueryParams is set to null so pairs from an earlier get do not carry into this URL.
        mQueryParams = null;
        mPassThroughObject = passThroughObject;
        mRequestBuilder = requestBuilder;
        mSegments = segments;
        mMediaType = mediaType;

        execute(host, json);

    }

    /**
     * Same as the overload above, but keeps the given query pairs on the POST URL.
     */
    public void post(String host, MediaType mediaType, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject, List<Pair<String, String>> queryParams) {
        mMethodType = MethodType.POST;
        mQueryParams = queryParams;
        mPassThroughObject = passThroughObject;
        mRequestBuilder = requestBuilder;
        mSegments = segments;
        mMediaType = mediaType;

        execute(host, json);

    }

    /**
     * Targets HttpConstants.host, read when execute runs.
     */
    public void post(MediaType mediaType, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.POST;
        mQueryParams = null;
        mPassThroughObject = passThroughObject;
        mRequestBuilder = requestBuilder;
        mSegments = segments;
        mMediaType = mediaType;
        execute(json);

    }

    public void put(String host, MediaType mediaType, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.PUT;
        mQueryParams = null;
        mPassThroughObject = passThroughObject;
        mRequestBuilder = requestBuilder;
        mSegments = segments;
        mMediaType = mediaType;

        execute(host, json);

    }

    public void put(MediaType mediaType, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.PUT;
        mQueryParams = null;
        mPassThroughObject = passThroughObject;
        mRequestBuilder = requestBuilder;
        mSegments = segments;
        mMediaType = mediaType;
        execute(json);

    }

    /**
     * DELETE sends no body; mMediaType keeps whatever an earlier post or put set, and the switch
     * does not use it for DELETE.
     */
    public void delete(List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mMethodType = MethodType.DELETE;
        mQueryParams = null;
        mSegments = segments;
        mRequestBuilder = requestBuilder;
        mPassThroughObject = passThroughObject;
        execute(null);
    }

    /**
     * Dropping the reference makes the next execute build a new client with the current redirect
     * setting.
     */
    private void cleanup() {
        if (mClient != null) {
            mClient = null;
        }
    }

    /**
     * Define whether the rest client should follow redirect
     * default false
     *
     * @param followRedirect
     */
    public void setFollowRedirect(boolean followRedirect) {

        mFollowRedirect = followRedirect;
    }

    public void setScheme(Scheme scheme) {
        mScheme = scheme;
    }

}
