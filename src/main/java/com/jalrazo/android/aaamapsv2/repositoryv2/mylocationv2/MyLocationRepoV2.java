/*
 * Tracks the device's last known location and whether the map camera is centred on it, and
 * re-checks that state every 500 ms on the main looper before pushing it to registered listeners.
 * setLastLatLng and setLastBearing feed in fresh fixes. While the map is centred, a large enough
 * move re-centres the camera through the controller, and updateLocationState switches between a
 * north-up view and a bearing-following view. The centring thresholds scale with the visible map
 * width, taken from the controller's camera bounds. setAaaMapsController must run before these
 * entry points and before the first poll, because they read the controller or the state repo it
 * supplies.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.AAAMapsControllerV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.LinkedList;
import java.util.List;

public class MyLocationRepoV2 {

    /**
     * Floor in metres for the re-centring threshold. Tripled (30 m), it is also the fallback for
     * the centred threshold. It is public, static and mutable, so a change affects every instance.
     */
    public static int minCenteredUpdateLocationThresholdMeters = 10; //10 mts
    /*
     * Location Updates
     *  - The location is periodically updated
     *
     */

    public enum  MyLocationState {
        MAP_CENTERED_MY_LOCATION,
        MAP_NOT_CENTERED_MY_LOCATION
    }

    public interface MyLocationUpdateListener {
        void onMyLocationUpdate(MyLocationState myLocationState, LatLng lastLatLng, boolean isInBearingMode, float bearing);
    }


    /**
     * True while the camera follows lastBearing. updateLocationState flips it, and upstateState
     * clears it whenever polling finds the map off-centre.
     */
    boolean isInBearingMode = false;
    /**
     * Once true, the runnable stops rescheduling itself. Nothing resets it and the polling start
     * is private, so polling cannot restart on this instance.
     */
    boolean isClosed = false;
    /**
     * When false, each tick skips the state check and the notifications, but the loop still
     * reschedules, so resuming needs no restart.
     */
    private boolean isResumed = true;
    private AAAMapsControllerV2 aaaMapsController;
    private LastMapStateRepoV2 lastMapStateRepoV2;
    private MyLocationState myLocationState = MyLocationState.MAP_NOT_CENTERED_MY_LOCATION;
    private LatLng lastLatLng;
    /**
     * Decides whether a tap in the centred state toggles bearing mode or only zooms to the
     * location.
     */
    private boolean canUpdateBearing;
    /**
     * Rescheduling is outside the try. A NullPointerException in an update therefore skips only
     * that tick rather than ending the polling loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                 if (isResumed) {
                     upstateState();
                     notifyMyLocationUpdateListeners();
                 }
            } catch (NullPointerException e) {
                Log.d("MAP ERROR", "Location state update failed", e);
            }

            if ( ! isClosed) {
                startIncrementalUpdates();
            }
        }
    };
    private float lastBearing = 0;


    public MyLocationRepoV2() {
        // Polling starts here, so setAaaMapsController must run before the first tick 500 ms
        // later. Otherwise upstateState throws, and that tick is skipped.
        startIncrementalUpdates();
    }

    /**
     * Each tick walks this list on the main thread, in insertion order. A listener added twice is
     * called twice, and null entries are skipped. Adding or removing from inside
     * onMyLocationUpdate would change the list during that walk.
     */
    List<MyLocationUpdateListener> myLocationUpdateListenerList = new LinkedList<>();

    public void addMyLocationUpdateListener(MyLocationUpdateListener myLocationUpdateListener) {
        this.myLocationUpdateListenerList.add(myLocationUpdateListener);
    }

    public void removeMyLocationUpdateListener(MyLocationUpdateListener myLocationUpdateListener) {
        this.myLocationUpdateListenerList.remove(myLocationUpdateListener);
    }



    /**
     * Bound to the main looper, so the polling runnable and every listener callback run on the
     * main thread whatever thread built this repo.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void onClose() {
        isClosed = true;
    }
    /**
     * Acts like a location-button tap. When the map is centred and bearing updates are allowed,
     * the camera animates to the opposite mode and the flag is then flipped. From bearing mode it
     * goes to bearing 0; otherwise it goes to lastBearing. Both keep the live zoom. Every other
     * case just zooms to my location.
     */
    public void updateLocationState() {
        switch (myLocationState) {
            case MAP_CENTERED_MY_LOCATION:
                if (canUpdateBearing) {
                    if (isInBearingMode) {
                        aaaMapsController.moveBearing(lastLatLng, 0, lastMapStateRepoV2.getLastLiveZoomLevel(), true);
                    } else {
                        aaaMapsController.moveBearing(lastLatLng, lastBearing, lastMapStateRepoV2.getLastLiveZoomLevel(), true);
                    }
                    this.isInBearingMode = !this.isInBearingMode;
                } else {
                    aaaMapsController.zoomToMyLocation();
                }
                break;
            case MAP_NOT_CENTERED_MY_LOCATION:
                aaaMapsController.zoomToMyLocation();
                break;
        }
    }


    public void setCanUpdateBearing(boolean canUpdateBearing) {
       this.canUpdateBearing = canUpdateBearing;
    }
    public void mapPaused() {
        isResumed = false;
    }

    public void mapResumed() {
        isResumed = true;
    }

    public void setAaaMapsController(AAAMapsControllerV2 aaaMapsController) {
        this.aaaMapsController = aaaMapsController;
        this.lastMapStateRepoV2 = (LastMapStateRepoV2) this.aaaMapsController.getAaaMapsApplicationContext().getLastMapStateRepoV2();
    }

    public MyLocationState getMyLocationState() {
        return myLocationState;
    }

    public void setMyLocationState(MyLocationState myLocationState) {
        this.myLocationState = myLocationState;
    }


    public LatLng getLastLatLng() {
        return lastLatLng;
    }
    /**
     * The new fix always goes to the state repo first. The camera moves, without animation, only
     * when the map is centred, both fixes are non-null and they lie more than the fixed 10 m floor
     * apart. The comparison is against the previous fix, so a 12 m step re-centres, while repeated
     * 8 m steps never do, even though lastLatLng still advances each time.
     */
    public synchronized  void setLastLatLng(LatLng lastLatLng) {
        lastMapStateRepoV2.setLastLocationLatLng(lastLatLng);
        if (getMyLocationState() == MyLocationState.MAP_CENTERED_MY_LOCATION && this.lastLatLng != null && lastLatLng != null) {
             double distance = SphericalUtil.computeDistanceBetween(this.lastLatLng, lastLatLng);
             if (distance > minCenteredUpdateLocationThresholdMeters) {
                 //if in bearing mode update the bearing as well, otherwise set the bearing to 0
                 if (isInBearingMode) {
                     aaaMapsController.moveBearing(lastLatLng, lastBearing, lastMapStateRepoV2.getLastLiveZoomLevel(), false);
                 } else {
                     aaaMapsController.moveBearing(lastLatLng, 0, lastMapStateRepoV2.getLastLiveZoomLevel(), false);
                 }
             }
        }
        this.lastLatLng = lastLatLng;
    }

    /**
     * Compares the last fix with the live screen centre. If either is null, the state stays
     * unchanged. Example: a 1000 m wide screen gives a 60 m threshold, so a fix 45 m from the
     * centre counts as centred and one 70 m away counts as not centred, which also ends bearing
     * mode.
     */
    private void upstateState() {
        LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2) aaaMapsController.getAaaMapsApplicationContext().getLastMapStateRepoV2();
        LatLng centeredLatLng = lastMapStateRepoV2.getLastLiveScreenCenterLatLng();
        if (lastLatLng != null && centeredLatLng != null) {
            double distance = SphericalUtil.computeDistanceBetween(lastLatLng, lastMapStateRepoV2.getLastLiveScreenCenterLatLng());
            if (distance <= getCenteredLocationThresholdMeters()) {
                setMyLocationState(MyLocationState.MAP_CENTERED_MY_LOCATION);
            } else if (distance > getCenteredLocationThresholdMeters()) {
                setMyLocationState(MyLocationState.MAP_NOT_CENTERED_MY_LOCATION);
                isInBearingMode = false;
            }
        }
    }

    /**
     * Sends the current state, the last fix (which may still be null), the bearing mode and the
     * last bearing to every non-null listener.
     */
    private void notifyMyLocationUpdateListeners() {
        for(MyLocationUpdateListener myLocationUpdateListener: myLocationUpdateListenerList) {
            if (myLocationUpdateListener != null) {
                myLocationUpdateListener.onMyLocationUpdate(getMyLocationState(), getLastLatLng(), isInBearingMode, lastBearing);
            }
        }
    }


    private void startIncrementalUpdates() {
        handler.postDelayed(runnable, 500);
    }

    public float getLastBearing() {
        return lastBearing;
    }

    /**
     * Always stores the bearing. Only in bearing mode does it also rotate the camera, animated,
     * around lastLatLng at the live zoom.
     */
    public void setLastBearing(float lastBearing) {
        this.lastBearing = lastBearing;
        if (isInBearingMode) {
            aaaMapsController.moveBearing(lastLatLng, this.lastBearing, lastMapStateRepoV2.getLastLiveZoomLevel(), true);
        }
    }


    /**
     * Returns 6% of the screen width when that exceeds the re-centring threshold, and otherwise a
     * flat 30 m. Example: a 1000 m width gives 60 m (since 60 > 20), a 300 m width gives 18 m
     * (since 18 > 10), and a 100 m width gives 30 m (since 6 < 10).
     */
    public double getCenteredLocationThresholdMeters() {
        double centeredLocationThresholdMeters = (0.06 * calculateScreenWidthMeters());
        double centeredUpdateLocationThresholdMeters = getCenteredUpdateLocationThresholdMeters();
        if (centeredLocationThresholdMeters > centeredUpdateLocationThresholdMeters) {
            return centeredLocationThresholdMeters;
        } else {
            return (minCenteredUpdateLocationThresholdMeters*3);
        }
    }

    /**
     * Returns 2% of the screen width, floored at the static minimum. Example: a 1000 m width gives
     * 20 m, and a 400 m width gives 8 m, which is raised to 10 m.
     */
    public double getCenteredUpdateLocationThresholdMeters() {
        double centeredUpdateLocationThresholdMeters = (0.02 * calculateScreenWidthMeters());
        if (centeredUpdateLocationThresholdMeters > minCenteredUpdateLocationThresholdMeters) {
            return centeredUpdateLocationThresholdMeters;
        } else {
            return minCenteredUpdateLocationThresholdMeters;
        }
    }

    /**
     * Spherical distance in metres between the camera bounds' farLeft and farRight points. It
     * therefore needs the controller to report bounds with both points set.
     */
    private double calculateScreenWidthMeters() {
        MapCameraBounds mapCameraBounds = aaaMapsController.getMapCameraBounds();
        LatLng farLeft = mapCameraBounds.getFarLeft();
        LatLng farRight = mapCameraBounds.getFarRight();

        double dist = SphericalUtil.computeDistanceBetween(farLeft, farRight);

        return dist;
    }

}
