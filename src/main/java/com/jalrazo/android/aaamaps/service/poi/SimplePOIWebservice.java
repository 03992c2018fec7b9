/*
 * Queries a remote finder servlet for points of interest in given categories around a map point
 * and hands the result to a caller's callback. Each public search checks its input on the calling
 * thread, then builds a GET URL. The query holds a square Mercator region, the center, the
 * category codes and display options, and the request is enqueued on a shared OkHttp client. The
 * reply is parsed with Gson on OkHttp's thread, and each outcome, a POI list or an
 * ErrorResponseCode, is posted through a Handler so the callback runs on the thread that built the
 * instance. The two public searches differ only in the service name put into the URL.
 */
package com.jalrazo.android.aaamaps.service.poi;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.geo.MercPoint;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCardsResponse;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.MercatorConverter;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

public class SimplePOIWebservice {

    private static final String TAG = SimplePOIWebservice.class.getSimpleName();
    /**
     * The base URL comes from the stub.server.url system property when it is set, otherwise from
     * the default host; it ends in "command=" so the service name is appended right after it.
     */
    private static final String ROUTEMASTER_SERVER_URL = System.getProperty("stub.server.url", "https://gis.example") + "/servlet/MapsMobile2017.Engine?reqType=Finder&command=";
    private static final String DYNAMIC_EXTENT_SEARCH_SERVICE_NAME = "POIEXPANDREGIONSEARCHWS";
    private static final String STATIC_EXTENT_SEARCH_SERVICE_NAME = "POIREGIONSEARCHWS";
    /**
     * Static, so every instance shares this one client and its connection pool.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static final double MILES_TO_FEET_FACTOR = 5280D;
    private static final double DEFAULT_RADIUS_IN_MILES = .5D;


    private Gson jsonParser;
    private Handler handler;


    public SimplePOIWebservice() {
        jsonParser = new Gson();
        // The no-argument Handler binds to the Looper of the constructing thread, so instances
        // must be created on a thread with a Looper, and every callback is delivered on that
        // thread.
        handler = new Handler();
    }

    /**
     * Returns the corners of an axis-aligned square of half-side radius around the center, as
     * query text: A is (minX, minY), B (maxX, minY), C (maxX, maxY), D (minX, maxY). For center
     * (1000, 2000) and radius 2640, A is (-1640, -640), B (3640, -640), C (3640, 4640), D (-1640,
     * 4640). The radius is added to the Mercator values unchanged.
     */
    private static String determineRegionParameterWithCenter(MercPoint centerPoint, double radius) {

        MercPoint pointA = new MercPoint(centerPoint.getMercX() - radius, centerPoint.getMercY() - radius);
        MercPoint pointB = new MercPoint(centerPoint.getMercX() + radius, centerPoint.getMercY() - radius);
        MercPoint pointC = new MercPoint(centerPoint.getMercX() + radius, centerPoint.getMercY() + radius);
        MercPoint pointD = new MercPoint(centerPoint.getMercX() - radius, centerPoint.getMercY() + radius);
        // The arguments are already strings, so MessageFormat inserts them as given, without
        // applying its own number formatting.
        return MessageFormat.format("aX={0}&aY={1}&bX={2}&bY={3}&cX={4}&cY={5}&dX={6}&dY={7}",
                pointA.getMercXStr(), pointA.getMercYStr(),
                pointB.getMercXStr(), pointB.getMercYStr(),
                pointC.getMercXStr(), pointC.getMercYStr(),
                pointD.getMercXStr(), pointD.getMercYStr());

    }

    /**
     * Will perform a search for POIs in the categories provided, within the rectangular, axis-aligned area centered at the provided point,
     * with dimensions the width and height of the circumscribing square of a circle with the radius provided.
     *
     * @param categories   List of POI categories to be returned
     * @param centeredAt   center of the rectangular search area
     * @param radiusInMiles    radius in miles for search, has to be greater than zero
     * @param language     (optional) specify a 2-letter code from ISO 639. Always pass the lowercase 2-letter format. By default will use the device's language
     * @param callback     callback class that handles responses from the server
     */
    public void searchAreaForPOIsInCategories(@NonNull List<String> categories, @NonNull LatLng centeredAt, double radiusInMiles, @Nullable String language, @NonNull SimplePoiDataServiceResponseCallback callback) {

        // Uses the expanding-region service name; the request and response handling is shared in
        // searchPOIsInCategories.
        searchPOIsInCategories(PoiServiceType.DYNAMIC_EXTENT_SEARCH, categories, centeredAt, radiusInMiles, language, callback);

    }

    /**
     *
     * @param categories list of category types
     * @param centeredAt latlng to center the category search
     * @param radiusInMiles radius for search
     * @param language (optional) specify a 2-letter code from ISO 639. Always pass the lowercase 2-letter format. By default will use the device's language
     * @param callback listener for server response
     */
    public void searchPointForPOIsInCategories(@NonNull List<String> categories, LatLng centeredAt, double radiusInMiles, @Nullable String language, @NonNull SimplePoiDataServiceResponseCallback callback) {

        // Same flow as the area search, but with the fixed-region service name in the URL.
        searchPOIsInCategories(PoiServiceType.STATIC_EXTENT_SEARCH, categories, centeredAt, radiusInMiles, language, callback);

    }

    private void searchPOIsInCategories(@NonNull PoiServiceType serviceType, @NonNull List<String> categories, @NonNull LatLng centeredAt, double radiusInMiles, @Nullable String language, @NonNull final SimplePoiDataServiceResponseCallback callback) {

        // Throws IllegalArgumentException synchronously, before any request is built, so invalid
        // input never reaches the callback.
        validateServiceInput(categories, centeredAt, radiusInMiles, callback);

        // Asks the server for at most 100 POIs.
        Uri.Builder serviceURL = getServiceURL(serviceType, categories, centeredAt, radiusInMiles, 100, language);



        Request request = new Request.Builder().url(serviceURL.build().toString()).build();

        // enqueue returns at once, and OkHttp calls onFailure or onResponse on its own worker
        // thread, so each branch posts to the handler instead of calling the callback directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reached when no HTTP response arrives at all, such as on a connection
                        // error or timeout; the description is empty.
                        callback.failure(ErrorResponseCode.COMMUNICATION_ERROR, "");
                    }
                });

            }

            @Override
            public void onResponse(Response response) throws IOException {

                if (response.isSuccessful()) {

                    try {

                        String res;
                        if (response.body() != null) {
                            // string() reads the whole body and closes it; an IOException while
                            // reading lands in the last catch below.
                            res = response.body().string();
                            // Gson returns null for empty text, and such a reply falls through to
                            // the error-status check below.
                            final PoiCardsResponse poiCardsResponse = jsonParser.fromJson(res, PoiCardsResponse.class);

                            // A reply without a POI package or list is not taken as a result; the
                            // same text is re-read as an error status.
                            if (poiCardsResponse != null && poiCardsResponse.getPoisPackage() != null && poiCardsResponse.getPoisPackage().getPois() != null) {

                                // An empty list is reported as NONE_IN_THIS_AREA, not as a success
                                // with no items.
                                if (!poiCardsResponse.getPoisPackage().getPois().isEmpty()) {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            callback.success(poiCardsResponse.getPoisPackage().getPois());

                                        }
                                    });
                                } else {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            callback.failure(ErrorResponseCode.NONE_IN_THIS_AREA, null);

                                        }
                                    });
                                }
                            } else {

                                // Only a "failed" status together with errType "Input Exception",
                                // both compared ignoring case, maps to a category error; any other
                                // shape is treated as no results.
                                InputValidationError errorStatus = jsonParser.fromJson(res, InputValidationError.class);

                                if (errorStatus != null && "failed".equalsIgnoreCase(errorStatus.getStatus()) && "Input Exception".equalsIgnoreCase(errorStatus.getErrType())) {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            callback.failure(ErrorResponseCode.INCORRECT_CATEGORY_PARAMETER, "Check the categories being passed to the API");

                                        }
                                    });
                                } else {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            callback.failure(ErrorResponseCode.NONE_IN_THIS_AREA, null);

                                        }
                                    });

                                }
                            }
                        } else {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    callback.failure(ErrorResponseCode.SERVER_ERROR, "Empty response body");
                                    Log.e(TAG, "Empty response body");

                                }
                            });

                        }
                    } catch (final JsonSyntaxException e) {

                        // Malformed JSON from either parse ends here as SERVER_ERROR.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                callback.failure(ErrorResponseCode.SERVER_ERROR, "Error parsing response");
                                Log.e(TAG, "Error parsing response", e);

                            }
                        });

                    } catch (final IOException e) {

                        // I/O errors while reading the body are also reported as SERVER_ERROR,
                        // with an empty description.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                callback.failure(ErrorResponseCode.SERVER_ERROR, "");
                                Log.e(TAG, "Error parsing response", e);

                            }
                        });
                    }

                } else {

                    // A status outside 200–299 is reported as SERVER_ERROR.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.failure(ErrorResponseCode.SERVER_ERROR, "");

                        }
                    });
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });

    }

    @NonNull
    private Uri.Builder getServiceURL(@NonNull PoiServiceType serviceType, @NonNull List<String> categories, @NonNull LatLng centeredAt, double radiusInMiles, int maxPoiCount, @Nullable String language) {

        StringBuilder serviceURL = new StringBuilder(ROUTEMASTER_SERVER_URL);

        if(serviceType == PoiServiceType.STATIC_EXTENT_SEARCH) {
            serviceURL.append(STATIC_EXTENT_SEARCH_SERVICE_NAME);
        } else if (serviceType == PoiServiceType.DYNAMIC_EXTENT_SEARCH) {
            serviceURL.append(DYNAMIC_EXTENT_SEARCH_SERVICE_NAME);
        }

        // Used only when the caller passes a maxPoiCount of zero or less.
        int MAX_POI_COUNT = 3500;

        // We generate the rectangular area in mercator coordinates centered in the given point,
        // that circumscribes a circle with the given radius in miles.
        // The radius is also sent as a zoom level derived from it.
        MercPoint mercCenterPt = MercatorConverter.latLong2Merc(centeredAt.longitude, centeredAt.latitude);
        // The zoom level sent to the server is computed from the radius in miles, with the
        // half-mile default substituted for a radius that is not positive.
        double zoomLevelUsed = GlobalUtilities.determineZoomLevelFromRadius(radiusInMiles > 0 ? radiusInMiles : DEFAULT_RADIUS_IN_MILES );
        // Example: 0.5 miles gives 2640 feet, which becomes the half-side of the square region.
        double radiusInFeet = radiusInMiles * MILES_TO_FEET_FACTOR;
        String mapExtentsInMerc = determineRegionParameterWithCenter(mercCenterPt, radiusInFeet);
        // The region parameters are appended as raw text before parsing, while the values added
        // through appendQueryParameter below are encoded.
        serviceURL.append("&").append(mapExtentsInMerc);


        Uri.Builder uriBuilder = Uri.parse(serviceURL.toString()).buildUpon();

        uriBuilder.appendQueryParameter("mercCenterX", mercCenterPt.getMercXStr()).
                appendQueryParameter("mercCenterY", mercCenterPt.getMercYStr());

        String typeCodeStr = "";
        for (String typeCode : categories) {
            // Codes are joined with a trailing comma, so ["A", "B"] is sent as "A,B,".
            typeCodeStr += typeCode + ",";
        }

        uriBuilder.appendQueryParameter("catCodes", typeCodeStr);
        int poiCount = maxPoiCount <= 0 ? MAX_POI_COUNT : maxPoiCount;

        // The language falls back to the default locale's language code when Strings.notEmpty
        // rejects the given value.
        uriBuilder.appendQueryParameter("sortBy", "Price").
                appendQueryParameter("maxPOICount", String.valueOf(poiCount)).
                appendQueryParameter("googleZoomLevel", String.valueOf(zoomLevelUsed)).
                appendQueryParameter("language", !Strings.notEmpty(language) ? Locale.getDefault().getLanguage() : language);

        return uriBuilder;
    }

    /**
     * Checks run in the order categories, center, radius, callback, and the first failing check
     * throws, so one call reports only one problem.
     */
    private void validateServiceInput(@NonNull List<String> categories, @NonNull LatLng centeredAt, double radiusInMiles, @NonNull SimplePoiDataServiceResponseCallback callback) {

        if (categories == null || categories.isEmpty()) {
            throw new IllegalArgumentException("categories cannot be null or empty: " + categories);
        } else if (centeredAt == null) {
            throw new IllegalArgumentException("centeredAt cannot be null");
        } else if (radiusInMiles <= 0) {
            throw new IllegalArgumentException("radiusInMiles has to be a greater that zero value");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

    }

    /**
     * Exactly one of these methods is called per search, on the handler's thread.
     */
    public interface SimplePoiDataServiceResponseCallback {

        void success(@NonNull List<Poi> pois);

        void failure(@NonNull ErrorResponseCode errorCode, @Nullable String description);

    }

    /**
     * Gson target for the server's error body; only status and errType are read from it.
     */
    private class InputValidationError {
        String status;
        String errType;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getErrType() {
            return errType;
        }

        public void setErrType(String errType) {
            this.errType = errType;
        }
    }

    public enum ErrorResponseCode {
        NONE_IN_THIS_AREA,
        COMMUNICATION_ERROR,
        SERVER_ERROR,
        INCORRECT_CATEGORY_PARAMETER
    }

    public enum PoiServiceType {
        STATIC_EXTENT_SEARCH,
        DYNAMIC_EXTENT_SEARCH
    }

}
