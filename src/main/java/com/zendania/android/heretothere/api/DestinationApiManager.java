package com.zendania.android.heretothere.api;

import android.content.Context;

import com.zendania.android.heretothere.HereToThere;
import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.data.db.DestinationDAO;
import com.zendania.android.heretothere.data.model.Destination;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.DestinationUtil;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The member's saved destinations: kept by the destinations service (REST/JSON at
 * {@code @string/htt_destinations_endpoint}, the member named by the customer key) and, with the
 * member's own choices (type, picture, tollway), in the local cache (DestinationDAO). Requests
 * are made by name through {@link #makeRequest(Context, String, Object)}; the results go to the
 * registered receivers.
 */
public class DestinationApiManager {

    public static final String GET_DESTINATION = "getDestination";
    public static final String CREATE_DESTINATION = "createDestination";
    public static final String UPDATE_DESTINATION = "updateDestination";
    public static final String DELETE_DESTINATION = "deleteDestination";

    private static DestinationApiManager instance;

    private final Map<String, LocalizedDestination> destinations = new LinkedHashMap<>();
    private final List<DestinationApiReceiver> receivers = new ArrayList<>();
    private DestinationsService service;

    public interface DestinationApiReceiver {
        void onGetDestinations(List<LocalizedDestination> localizedDestinations);

        void onCreateDestination(LocalizedDestination localizedDestination);

        void onUpdateDestination(LocalizedDestination localizedDestination);

        void onDeleteDestination(String id);

        void onDestinationError(String errMsg);
    }

    interface DestinationsService {
        @GET("/destinations")
        void getDestinations(Callback<List<Destination>> cb);

        @POST("/destinations")
        void createDestination(@Body Destination destination, Callback<Destination> cb);

        @PUT("/destinations/{id}")
        void updateDestination(@Path("id") String id, @Body Destination destination, Callback<Destination> cb);

        @DELETE("/destinations/{id}")
        void deleteDestination(@Path("id") String id, Callback<Response> cb);
    }

    public static synchronized DestinationApiManager getInstance() {
        if (instance == null) {
            instance = new DestinationApiManager();
        }
        return instance;
    }

    /**
     * Forgets the destinations and receivers (the here-to-there screens are gone).
     */
    public static synchronized void cleanUp() {
        instance = null;
    }

    public void register(DestinationApiReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(DestinationApiReceiver receiver) {
        receivers.remove(receiver);
    }

    public LocalizedDestination getDestination(String id) {
        return destinations.get(id);
    }

    public List<LocalizedDestination> getDestinations() {
        return new ArrayList<>(destinations.values());
    }

    /**
     * @param request GET_DESTINATION (no argument), CREATE_DESTINATION or UPDATE_DESTINATION (a
     *                LocalizedDestination), DELETE_DESTINATION (the destination's id)
     */
    public void makeRequest(Context context, String request, Object argument) {
        final Context appContext = context.getApplicationContext();
        DestinationsService destinationsService = getService(appContext);
        switch (request) {
            case GET_DESTINATION:
                destinationsService.getDestinations(new ErrorCallback<List<Destination>>() {
                    @Override
                    public void success(List<Destination> result, Response response) {
                        DestinationDAO dao = new DestinationDAO(appContext);
                        destinations.clear();
                        for (Destination destination : result) {
                            LocalizedDestination ld = DestinationUtil.getLocalizedDestination(dao.findById(destination.getId()), destination);
                            store(dao, ld);
                            destinations.put(ld.getId(), ld);
                        }
                        dao.close();
                        for (DestinationApiReceiver receiver : new ArrayList<>(receivers)) {
                            receiver.onGetDestinations(getDestinations());
                        }
                    }
                });
                break;
            case CREATE_DESTINATION:
            case UPDATE_DESTINATION:
                final LocalizedDestination local = (LocalizedDestination) argument;
                final boolean create = CREATE_DESTINATION.equals(request);
                ErrorCallback<Destination> callback = new ErrorCallback<Destination>() {
                    @Override
                    public void success(Destination destination, Response response) {
                        LocalizedDestination ld = DestinationUtil.getLocalizedDestination(local, destination);
                        DestinationDAO dao = new DestinationDAO(appContext);
                        store(dao, ld);
                        dao.close();
                        destinations.put(ld.getId(), ld);
                        for (DestinationApiReceiver receiver : new ArrayList<>(receivers)) {
                            if (create) {
                                receiver.onCreateDestination(ld);
                            } else {
                                receiver.onUpdateDestination(ld);
                            }
                        }
                    }
                };
                if (create) {
                    destinationsService.createDestination(DestinationUtil.getDestination(local), callback);
                } else {
                    destinationsService.updateDestination(local.getId(), DestinationUtil.getDestination(local), callback);
                }
                break;
            case DELETE_DESTINATION:
                final String id = (String) argument;
                destinationsService.deleteDestination(id, new ErrorCallback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        DestinationDAO dao = new DestinationDAO(appContext);
                        dao.deleteById(id);
                        dao.close();
                        destinations.remove(id);
                        for (DestinationApiReceiver receiver : new ArrayList<>(receivers)) {
                            receiver.onDeleteDestination(id);
                        }
                    }
                });
                break;
            default:
                throw new IllegalArgumentException("Unknown destination request: " + request);
        }
    }

    private static void store(DestinationDAO dao, LocalizedDestination ld) {
        if (dao.findById(ld.getId()) == null) {
            dao.save(ld);
        } else {
            dao.update(ld);
        }
    }

    private DestinationsService getService(Context context) {
        if (service == null) {
            service = new RestAdapter.Builder()
                    .setEndpoint(IAWebServicesUtils.getEndpoint(context.getString(R.string.htt_destinations_endpoint)))
                    .setClient(IAWebServicesUtils.createOkHttpClient(context))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            request.addHeader("custKey", HereToThere.getCustKey());
                        }
                    })
                    .build()
                    .create(DestinationsService.class);
        }
        return service;
    }

    private abstract class ErrorCallback<T> implements Callback<T> {
        @Override
        public void failure(RetrofitError error) {
            for (DestinationApiReceiver receiver : new ArrayList<>(receivers)) {
                receiver.onDestinationError(error.getMessage());
            }
        }
    }
}
