package me.calrolix.mobile.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Process-wide location source. All state is static, and one instance is registered as the
 * listener for both the GPS and network providers. It keeps the best fix seen so far and passes it
 * to the registered monitors.
 */
class LocationAwareness implements LocationListener {

    public static final String DEF_PROVIDER = LocationManager.GPS_PROVIDER;
    public static final long DEF_MIN_TIME = 250L;
    public static final float DEF_MIN_DIST = 150F;

    private static final String TAG = "LocationAwareness";

    private static final int TWO_MINUTES = 1000 * 60 * 2;

    private static Location sBestLocation;
    private static LocationManager sManager;
    private static LocationAwareness sInstance;
    private static MonitorQueue sMonitors;

    private static long sLastUpdateSent;
    private static long sMinUpdateTime;

    /**
     * The manager and the monitor queue are created only once and then kept in static fields.
     */
    private LocationAwareness(Context aContext) {
        if (null == sManager) {
            sManager = (LocationManager)aContext.getSystemService(
                    Context.LOCATION_SERVICE);
            sMonitors = new MonitorQueue();
        }
    }

    /**
     * Must run before startLocating. Until it does, sInstance and sMonitors are null and
     * startLocating does nothing. An existing best fix is kept unless a cached fix beats it.
     * Returns true only when some fix is known.
     */
    public static boolean setupLocating(Context aContext) {

        if (null == sInstance) {
            sInstance = new LocationAwareness(aContext.getApplicationContext());
        }

        // Either call may return null when the provider has no cached fix. isBetterLocation treats
        // null as never better.
        Location lastGPS = sManager.getLastKnownLocation(DEF_PROVIDER);
        Location lastNET = sManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (isBetterLocation(lastNET, sBestLocation)) {
            sBestLocation = lastNET;
        }

        if (isBetterLocation(lastGPS, sBestLocation)) {
            sBestLocation = lastGPS;
        }

        return null != sBestLocation;
    }

    public static Location getBestLocation() {

        return sBestLocation;
    }

    public static void startLocating(LocationMonitor aMonitor) {

        startLocating(aMonitor, DEF_MIN_TIME, DEF_MIN_DIST);
    }

    public static void startLocating(LocationMonitor aMonitor, long aMinTime, float aMinDistance) {

        // A monitor that is also a Context is never added and starts no updates. Before
        // setupLocating, sMonitors is null and the call is ignored.
        if (null != sMonitors && !(aMonitor instanceof Context)) {
            sMonitors.add(aMonitor);
            // The last caller's interval wins, and it also sets the delivery throttle for every
            // monitor.
            sMinUpdateTime = aMinTime;
            if (null != sInstance) {
                try {
                    // Each provider is requested separately, so a device lacking GPS still gets
                    // network updates.
                    sManager.requestLocationUpdates(DEF_PROVIDER, aMinTime, aMinDistance, sInstance);
                } catch (IllegalArgumentException ignored) {
                    // Provider not available on this device.
                }
                try {
                    sManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            aMinTime, aMinDistance, sInstance);
                } catch (IllegalArgumentException ignored) {
                    // Provider not available on this device.
                }
            }
        }
    }

    public static void stopLocating(LocationMonitor aMonitor) {

        if (null != sMonitors) {

            sMonitors.remove(aMonitor);

            // Updates stop only when the last monitor has been removed.
            if (sMonitors.count() == 0 && null != sInstance) {
                sManager.removeUpdates(sInstance);
                Log.d(TAG, "stopped listening for location updates, no monitors in queue.");
            } else {
                Log.d(TAG, "continuing to listen for location updates, monitors remaining: " + sMonitors.count());
            }
        }
    }

    /**
     * When sending updates we check to see if the Location is better than stored
     * value. If so, then it becomes the new Best Location. The best location is
     * then broadcast to all attached listeners.
     * @param aLocation
     *        The most recent known location.
     */
    @Override
    public void onLocationChanged(Location aLocation) {

        Log.d(TAG, "GOT NEW: " + locationInfo(aLocation));

        if (isBetterLocation(aLocation, sBestLocation)) {
            Log.d(TAG, "old best: " + locationInfo(sBestLocation));
            Log.d(TAG, "NEW BEST: " + locationInfo(aLocation));
            sBestLocation = aLocation;
        }

        // Send the best location to all monitors regardless of whether the new one replaced it
        if (null != sMonitors) {
            // The send throttle may drop this delivery, and a dropped delivery is not retried.
            sMonitors.send(sBestLocation);
        }
    }

    @Override
    public void onProviderDisabled(String aProvider) {

        Log.v(TAG, aProvider + " disabled.");
    }

    @Override
    public void onProviderEnabled(String aProvider) {

        Log.v(TAG, aProvider + " endabled.");
    }

    @Override
    public void onStatusChanged(String aProvider, int aStatus, Bundle aExtras) {

        switch (aStatus) {
        case LocationProvider.AVAILABLE:
            Log.v(TAG, aProvider + "avalailable.");
            break;
        case LocationProvider.OUT_OF_SERVICE:
            Log.v(TAG, aProvider + " out of service.");
            break;
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            Log.v(TAG, aProvider + "temporarily unavailable.");
            break;
        default:
            Log.v(TAG, aProvider + " unknown status.");
            break;
        }
    }

    protected String locationInfo(Location aLocation) {
        String loc = "NULL (0,0)";
        if (null != aLocation) {
            loc = String.format(Locale.US, "%s +%.1f (%.3f, %.3f)",
                    aLocation.getProvider(),
                    aLocation.getAccuracy(),
                    aLocation.getLatitude(),
                    aLocation.getLongitude());
        }
        return loc;
    }

    /**
     * It is important to know how old/new the current location is and what its
     * accuracy level is. We tie all this togther to determine whether the new
     * location is better than what we currently have.
     *
     * @param location
     *        The new Location that you want to evaluate
     * @param currentBestLocation
     *        The current Location fix, to which you want to compare the new one
     *
     * @return boolean indicating whether it is better.
     */
    protected static boolean isBetterLocation(
            Location location,
            Location currentBestLocation) {

        // TWO_MINUTES is 120000 ms. A fix 150 s newer wins whatever its accuracy, and one 150 s
        // older always loses. Inside that window, accuracy decides.
        boolean isBetter = false;

        if (null == location) {
            // No location given, so it is never better.
        } else if (null == currentBestLocation) {
            // Best location hasn't been set yet, so obviously this is better.
            isBetter = true;
        } else {
            // Check whether location is significantly more recent
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            // With equal times, isNewer is false, so a fix of equal accuracy leaves the current
            // one in place.
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                // More than two minutes newer than the current location,
                // so the new location replaces it
                isBetter = true;
            } else if (isSignificantlyOlder) {
                // More than two minutes older, so it is never better.
            } else {
                // Check whether the new location fix is more or less accurate.
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                // The float difference is truncated toward zero, so a gap under 1 m counts as
                // equal accuracy. For example, 10.4 against 10.0 gives 0, and a newer fix then
                // wins under the second rule.
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // Example: 250 m against 40 m gives 210, which blocks even a newer fix from the
                // same provider.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                /*
                 * A location is better than the previous one when...
                 *
                 * 1.) It is more accurate.
                 *
                 * 2.) It is newer and not less accurate.
                 *
                 * 3.) It is newer, not significantly less accurate and from the same provider.
                 *
                 */
                if (isMoreAccurate) {
                    isBetter = true;
                } else if (isNewer && !isLessAccurate) {
                    isBetter = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    isBetter = true;
                }
            }
        }

        return isBetter;
    }

    /**
     * Check for same provider.
     *
     * @param provider1
     *        The name of the first provider
     * @param provider2
     *        The name of the second provider to compare against
     *
     * @return true if they are the same provider.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Null-safe, and two null providers count as the same.
        return provider1 == null ? provider2 == null : provider1.equals(provider2);
    }

    public interface LocationMonitor {

        void onLocationUpdated(Location aNewLocation);
    }

    /**
     * Monitors are held in a HashSet, so adding the same monitor twice keeps one entry. Every
     * method is synchronized on the queue.
     */
    private static class MonitorQueue {

        private Set<LocationMonitor> mLocationMonitors = new HashSet<>();

        public synchronized void add(LocationMonitor aMonitor) {

            mLocationMonitors.add(aMonitor);
            Log.d(TAG, "Added LocationMonitor: " + aMonitor.toString());
        }

        public synchronized void remove(LocationMonitor aMonitor) {

            if (mLocationMonitors.remove(aMonitor)) {
                Log.d(TAG, "Removed LocationMonitor: " + aMonitor.toString());
            }
            mLocationMonitors.remove(null); // In case one of the references went away.
        }

        public synchronized int count() {

            return mLocationMonitors.size();
        }

        public synchronized void send(Location aLocation) {

            // sLastUpdateSent starts at 0, so the first send always passes. The throttle is shared
            // by all monitors: with sMinUpdateTime at 250, a send 100 ms after the previous one is
            // dropped.
            long now = System.currentTimeMillis();

            // Only notify once per minimum update interval.
            if (now - sLastUpdateSent >= sMinUpdateTime) {
                sLastUpdateSent = now;
                // Monitors are called while the queue lock is held.
                for (LocationMonitor m : new HashSet<>(mLocationMonitors)) {
                    Log.d(TAG, "Notifying LocationMonitor: " + m.toString());
                    m.onLocationUpdated(aLocation);
                }
            }
        }
    }
}
