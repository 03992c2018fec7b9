package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in (maps) for the legacy Places GeoDataApi. Google's places service can't be
 * reached from here: the requests go to the places server of this machine (system property
 * stub.server.url, paths /servlet/places/autocomplete and /servlet/places/details, Google's JSON
 * shapes). Without that setting every request ends with status NETWORK_ERROR.
 */
public class GeoDataApi {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, final String query,
                                                                                   final LatLngBounds bounds, AutocompleteFilter filter) {
        return new Pending<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() throws Exception {
                Uri.Builder uri = Uri.parse(server() + "/servlet/places/autocomplete").buildUpon().appendQueryParameter("input", query);
                if (bounds != null) {
                    LatLng center = bounds.getCenter();
                    uri.appendQueryParameter("location", center.latitude + "," + center.longitude);
                }
                JSONArray array = get(uri.build().toString()).optJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    predictions.add(new Prediction(item.optString("description", null), item.optString("place_id", null)));
                }
                return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
            }
        }) {
            @Override
            AutocompletePredictionBuffer failed(Status status) {
                return new AutocompletePredictionBuffer(status, new ArrayList<AutocompletePrediction>());
            }
        };
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new Pending<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() throws Exception {
                List<Place> places = new ArrayList<>();
                for (String placeId : placeIds) {
                    String url = Uri.parse(server() + "/servlet/places/details").buildUpon()
                            .appendQueryParameter("placeid", placeId).build().toString();
                    JSONObject result = get(url).optJSONObject("result");
                    if (result != null) {
                        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                        places.add(new PlaceItem(placeId, result.optString("name"), result.optString("formatted_address"),
                                new LatLng(location.getDouble("lat"), location.getDouble("lng"))));
                    }
                }
                return new PlaceBuffer(Status.RESULT_SUCCESS, places);
            }
        }) {
            @Override
            PlaceBuffer failed(Status status) {
                return new PlaceBuffer(status, new ArrayList<Place>());
            }
        };
    }

    private static String server() {
        String server = System.getProperty("stub.server.url");
        if (server == null) {
            throw new IllegalStateException("no places server");
        }
        return server;
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** A request running on a worker thread; callbacks come back on the main thread. */
    private abstract static class Pending<R extends Result> extends PendingResult<R> {
        private final Future<R> future;
        private boolean canceled;

        Pending(Callable<R> request) {
            future = EXECUTOR.submit(request);
        }

        abstract R failed(Status status);

        @Override
        public R await() {
            return await(0, TimeUnit.MILLISECONDS);
        }

        @Override
        public R await(long time, TimeUnit unit) {
            try {
                return time > 0 ? future.get(time, unit) : future.get();
            } catch (java.util.concurrent.TimeoutException e) {
                return failed(new Status(CommonStatusCodes.TIMEOUT));
            } catch (Exception e) {
                return failed(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getCause())));
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            future.cancel(true);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            setResultCallback(callback, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback, final long time, final TimeUnit unit) {
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final R result = await(time, unit);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!canceled) {
                                callback.onResult(result);
                            }
                        }
                    });
                }
            });
        }
    }

    private static final class Prediction implements AutocompletePrediction {
        private final String description;
        private final String placeId;

        Prediction(String description, String placeId) {
            this.description = description;
            this.placeId = placeId;
        }

        @Override public CharSequence getFullText(CharacterStyle matchStyle) { return description; }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            int comma = description == null ? -1 : description.indexOf(',');
            return comma < 0 ? description : description.substring(0, comma);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            int comma = description == null ? -1 : description.indexOf(',');
            return comma < 0 ? "" : description.substring(comma + 1).trim();
        }

        @Override public String getPlaceId() { return placeId; }
        @Override public AutocompletePrediction freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class PlaceItem implements Place {
        private final String id;
        private final String name;
        private final String address;
        private final LatLng latLng;

        PlaceItem(String id, String name, String address, LatLng latLng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latLng = latLng;
        }

        @Override public String getId() { return id; }
        @Override public CharSequence getName() { return name; }
        @Override public CharSequence getAddress() { return address; }
        @Override public LatLng getLatLng() { return latLng; }
        @Override public Place freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }
}
