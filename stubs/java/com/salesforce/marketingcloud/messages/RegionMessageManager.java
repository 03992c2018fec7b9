// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.messages;

import com.salesforce.marketingcloud.messages.geofence.GeofenceMessageResponse;
import com.salesforce.marketingcloud.messages.proximity.ProximityMessageResponse;

/** Geofence and beacon messaging switches; no region is ever entered here. */
public class RegionMessageManager {
    private boolean geofence, proximity;
    private GeofenceMessageResponseListener geofenceListener;
    private ProximityMessageResponseListener proximityListener;

    public interface GeofenceMessageResponseListener { void onGeofenceMessageResponse(GeofenceMessageResponse response); }

    public interface ProximityMessageResponseListener { void onProximityMessageResponse(ProximityMessageResponse response); }

    public void enableGeofenceMessaging() { geofence = true; }
    public void enableProximityMessaging() { proximity = true; }
    public boolean isGeofenceMessagingEnabled() { return geofence; }
    public boolean isProximityMessagingEnabled() { return proximity; }
    public void registerGeofenceMessageResponseListener(GeofenceMessageResponseListener l) { geofenceListener = l; }
    public void registerProximityMessageResponseListener(ProximityMessageResponseListener l) { proximityListener = l; }
}
