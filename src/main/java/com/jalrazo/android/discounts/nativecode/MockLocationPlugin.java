/*
 * Lets the web layer push a made-up GPS position into the location manager and later remove it,
 * which is refused in the appstore build type. setMockLocation checks the build type, reads
 * coordinates with defaults, and checks that the app may mock locations. It then sets the GPS test
 * provider's location and records isMocking. stopMockLocation acts only while that flag is set and
 * removes the test provider.
 */
package com.jalrazo.android.discounts.nativecode;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.AppOpsManager;
import android.os.SystemClock;

import com.jalrazo.android.discounts.nativecode.infos.BuildType;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAMockLocation")
public class MockLocationPlugin extends Plugin {

    private LocationManager locationManager;
    /**
     * Tracks only mocking started by this plugin instance. It is set after a successful push and
     * cleared after a successful stop.
     */
    private boolean isMocking = false;

    @Override
    public void load() {
        super.load();
        this.locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @PluginMethod
    public void setMockLocation(PluginCall call) {

        // In the appstore build the helper has already rejected the call, so the method just
        // returns.
        if (isAppStoreBuildType(call)) return;

        Double latitude = call.getDouble("latitude");
        Double longitude = call.getDouble("longitude");
        Float accuracy = call.getFloat("accuracy");

        // Missing values default to 0.0 for coordinates and 1.0 for accuracy; for example, sending
        // only latitude 40.0 gives (40.0, 0.0) with accuracy 1.0.
        double lat = (latitude != null) ? latitude : 0.0;
        double lng = (longitude != null) ? longitude : 0.0;
        float acc = (accuracy != null) ? accuracy : 1.0f;

        // Checked after the defaults are applied. The AppOps check passes only when this app is
        // allowed to mock locations.
        if (!isMockLocationEnabled()) {
            call.reject("Mock locations are not enabled on the device.");
            return;
        }

        Location mockLocation = new Location(LocationManager.GPS_PROVIDER);
        mockLocation.setLatitude(lat);
        mockLocation.setLongitude(lng);
        mockLocation.setAccuracy(acc);
        mockLocation.setAltitude(0);
        mockLocation.setTime(System.currentTimeMillis());
        // The location gets both wall-clock time and elapsed realtime, because LocationManager
        // refuses an incomplete Location with IllegalArgumentException.
        mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());

        try {
            // Throws IllegalArgumentException when GPS is not a registered test provider, and
            // SecurityException when mocking is not allowed.
            locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, mockLocation);
            isMocking = true;
            call.resolve();
        } catch (SecurityException | IllegalArgumentException e) {
            // SecurityException and IllegalArgumentException are caught here.
            call.reject("Failed to set mock location: " + e.getMessage());
        }
    }

    @PluginMethod
    public void stopMockLocation(PluginCall call) {
        // Rejects when this instance has not set a mock location.
        if (!isMocking) {
            call.reject("Mocking is not active.");
            return;
        }

        try {
            // Clears the test provider's enabled override, then removes the provider. isMocking is
            // cleared only if both succeed.
            locationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            isMocking = false;
            call.resolve();
        } catch (SecurityException e) {
            call.reject("Failed to stop mock location: " + e.getMessage());
        }
    }

    private boolean isAppStoreBuildType(PluginCall call)
    {
        if (BuildType.get() == BuildType.appstore) {
            call.reject("This feature is not available in the App Store build.");
            return true;
        }

        return false;
    }

    private boolean isMockLocationEnabled() {
        AppOpsManager appOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode instead of throwing, and only MODE_ALLOWED counts as
        // enabled.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION,
                android.os.Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

}
