/*
 * Keeps one cached traffic route response per destination id and fetches new routes from the web
 * services API whenever the device location changes. A request goes out only if its id can be
 * added to the pending set. The answer arrives asynchronously as a bus event in onEvent, which
 * caches it or reports the failure, then clears the pending id. Each location from
 * LocationProviderWrapper re-requests every cached destination. While at least one listener is
 * registered, a Handler-posted runnable asks for a fresh location on a timer, and that location
 * drives the refresh. LocationProviderWrapper.init must have run before the first getInstance
 * here, because init calls LocationProviderWrapper.getInstance.
 */
package com.zendania.android.heretothere.util;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.iawebservices.IAWebServicesApi;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.iawebservices.model.rest.traffic.RouteType;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficType;
import com.zendania.android.lib.utils.location.LocationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Provides the traffic data for destinations. It's a centralized place for requesting the data
 * with minimum invocations of backend API. This class follows singleton pattern.
 */
public class DestinationDataProvider implements LocationProvider.OnLocationReceivedListener {
    public static final String DEVICE_ID_KEY = "deviceId";
    private static final int UPDATE_CHECKS_FREQUENCY = 2;
    private static final int DATA_EXPIRATION_TIME = 5 * 60 * 1000; // 5 minutes in millis
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to a partly built object.
     */
    private static volatile DestinationDataProvider instance = null;

    /**
     * Keyed by destination id. A null value marks a destination requested while no location was
     * known, so the id stays in the key set and is fetched again on the next location.
     */
    private final Map<String, GetTrafficRouteResponse> trafficData = Collections.synchronizedMap(new HashMap<String, GetTrafficRouteResponse>());
    /**
     * Holds the ids whose request is in flight. A false result from add is what suppresses a
     * duplicate request.
     */
    private final Set<String> pendingRequestsQueue = Collections.synchronizedSet(new HashSet<String>());

    private IAWebServicesApi iaWebServicesApi;

    private List<DestinationsTrafficListener> trafficListeners;
    private Location lastKnownLocation = null;

    // the same handler must be used for posting and removing the update check
    private Handler updateCheckHandler;

    private DestinationDataProvider() {

    }

    private DestinationDataProvider(Context context) {
        init(context);
    }

    /**
     * The context is used only on the first call. The instance is registered on the bus only after
     * its constructor, and so init, has finished.
     */
    public static DestinationDataProvider getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (DestinationDataProvider.class) {
                if (instance == null) {
                    instance = new DestinationDataProvider(context);
                    IAWebServicesBusProvider.register(instance);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        iaWebServicesApi = IAWebServicesApi.getInstance(context);
        trafficListeners = new ArrayList<>();

        // trafficData is still empty at this point, so the onLocationReceived call below only
        // stores the location and sends no request.
        lastKnownLocation = LocationProviderWrapper.getInstance().getLastKnownLocation();

        if (lastKnownLocation != null) {
            onLocationReceived(lastKnownLocation);
        }

        LocationProviderWrapper.getInstance().addOnLocationReceivedListener(this);
    }

    private void updateTrafficForDestination(String destinationId, double longitude, double latitude) {
        registerAndSendTrafficRequest(destinationId, longitude, latitude);
    }

    public void updateTrafficForDestination(LocalizedDestination destination) {
        updateTrafficForDestination(destination.getId(), destination.getLongitude(), destination.getLatitude());
    }

    /**
     * The destination id is sent as the client request id, which is how onEvent maps the response
     * back to its cache entry. Tollways are avoided only when the cached destination exists and
     * asks for it.
     */
    private void sendTrafficDataRequest(String destinationId, double longitude, double latitude) {
        if (lastKnownLocation != null) {
            Location startLocation = new Location("");
            startLocation.setLatitude(lastKnownLocation.getLatitude());
            startLocation.setLongitude(lastKnownLocation.getLongitude());

            Location endLocation = new Location("");
            endLocation.setLatitude(latitude);
            endLocation.setLongitude(longitude);

            LocalizedDestination destination = DestinationApiManager.getInstance().getDestination(destinationId);

            iaWebServicesApi.getTrafficRoute(startLocation, endLocation, destinationId, null, RouteType.FASTEST, TrafficType.CURRENT, destination != null && destination.isAvoidTollway(), false, true );
        } else {
            // With no location there is no start point. The null entry keeps the id cached for the
            // next refresh, and clearing the pending id lets a later call try again.
            trafficData.put(destinationId, null);
            pendingRequestsQueue.remove(destinationId);
        }
    }

    @Subscribe
    public void onEvent(GetTrafficRouteResponse response) {
        // On failure the cached entry is left as it was. In both branches the pending id is
        // cleared so the next update can resend.
        if (response.getIaWebServicesException() != null) {
            notifyListenersAboutFail(response);
            pendingRequestsQueue.remove(response.getClientRequestId());
        } else {
            trafficData.put(response.getClientRequestId(), response);
            notifyListenersAboutUpdate(response.getClientRequestId(), true, response);
            pendingRequestsQueue.remove(response.getClientRequestId());
        }
    }

    private void updateTrafficData() {
        // Clearing first makes every cached destination resend, even if an earlier request is
        // still outstanding.
        pendingRequestsQueue.clear();
        List<String> destinationToRemoveIds = new ArrayList<>();

        //update traffic data for all cached destinations
        for (String destinationId : trafficData.keySet()) {
            LocalizedDestination destination = DestinationApiManager.getInstance().getDestination(destinationId);
            if (destination != null) {
                registerAndSendTrafficRequest(destinationId,
                        destination.getLongitude(),
                        destination.getLatitude());
            } else {
                destinationToRemoveIds.add(destinationId);
            }
        }

        // Unknown ids are removed after the loop because removing them while iterating over the
        // key set would break the iteration.
        for (String destinationId : destinationToRemoveIds) {
            trafficData.remove(destinationId);
        }
    }

    /**
     * For example, if this is called twice for the same id before its response arrives, only the
     * first add returns true, so only one request is sent.
     */
    private void registerAndSendTrafficRequest(String destinationId, double longitude, double latitude) {
        boolean isStillNotPending = false;
        isStillNotPending = pendingRequestsQueue.add(destinationId);

        if (isStillNotPending) {
            sendTrafficDataRequest(destinationId, longitude, latitude);
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        lastKnownLocation = location;
        updateTrafficData();
    }

    public GetTrafficRouteResponse getTrafficDataForDestination(String destinationId) {
        return trafficData.get(destinationId);
    }

    private void notifyListenersAboutUpdate(String destinationId, boolean isDataUpdated, GetTrafficRouteResponse response) {
        for (DestinationsTrafficListener listener : trafficListeners) {
            if (listener != null) {
                listener.onTrafficDataUpdated(destinationId, isDataUpdated, response);
            }
        }
    }

    private void notifyListenersAboutFail(GetTrafficRouteResponse response) {
        for (DestinationsTrafficListener listener : trafficListeners) {
            if (listener != null) {
                listener.onTrafficUpdateFailed(response);
            }
        }
    }

    public void addDestinationsTrafficListener(DestinationsTrafficListener listener) {
        if (trafficListeners == null) {
            trafficListeners = new ArrayList<>();
        }

        trafficListeners.add(listener);

        // Only the first listener posts the check, so a single runnable is queued however many
        // listeners are added.
        if (trafficListeners.size() == 1) {
            scheduleUpdateCheck();
        }
    }

    public void removeDestinationsTrafficListener(DestinationsTrafficListener listener) {
        if (trafficListeners != null) {
            int listenerIndex = trafficListeners.indexOf(listener);
            if (listenerIndex >= 0) {
                trafficListeners.remove(listenerIndex);
            }

            if (trafficListeners.size() == 0) {
                stopUpdateCheck();
            }
        }
    }

    /**
     * The Handler is created lazily and is bound to the Looper of the thread that first needs it.
     */
    private Handler getUpdateCheckHandler() {
        if (updateCheckHandler == null) {
            updateCheckHandler = new Handler();
        }
        return updateCheckHandler;
    }

    private void stopUpdateCheck() {
        getUpdateCheckHandler().removeCallbacks(checkForUpdatesRunnable);
    }

    private void scheduleUpdateCheck() {
        // 300000 ms divided by 2 gives a check every 150000 ms, that is every two and a half
        // minutes.
        getUpdateCheckHandler().postDelayed(checkForUpdatesRunnable, DATA_EXPIRATION_TIME / UPDATE_CHECKS_FREQUENCY);
    }

    private final Runnable checkForUpdatesRunnable = new Runnable() {
        @Override
        public void run() {
            //do actual update
            LocationProviderWrapper.getInstance().requestCurrentLocation();
            //reschedule while there are listeners
            boolean haveListeners = false;
            // Null entries in the list do not count as listeners.
            for (DestinationsTrafficListener listener : trafficListeners) {
                if (listener != null) {
                    haveListeners = true;
                    break;
                }
            }

            if (haveListeners) {
                scheduleUpdateCheck();
            }

        }
    };

    /**
     * When data arrives through onEvent, isContentUpdated is always passed as true.
     */
    public interface DestinationsTrafficListener {
        void onTrafficDataUpdated(String destinationId, boolean isContentUpdated, GetTrafficRouteResponse response);

        void onTrafficUpdateFailed(GetTrafficRouteResponse response);
    }

    /**
     * This instance leaves the bus and the location listeners. After this, getInstance builds a
     * new instance, which runs init and registers on the bus again.
     */
    public synchronized void reset() {
        IAWebServicesBusProvider.unregister(this);
        LocationProviderWrapper.getInstance().removeOnLocationReceivedListener(this);
        trafficData.clear();
        pendingRequestsQueue.clear();
        trafficListeners.clear();
        instance = null;
    }
}
