package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's position: its GPS fix (-Dapp.location, the tests) and what its geocoder knows of the places around. */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    /** The GPS reports this fix now, as a device's does once it knows where it is. */
    public static void fix(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * The device's geocoder (Play services' geocoding on a device; Robolectric's knows no address):
     * the address of the nearest of the places that the stub server's data is around, within 2 km.
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        private static final String[][] PLACES = {
                {"41.877", "-87.634", "401 S Wells St, Chicago, IL 60607, USA"},
                {"39.80", "-89.645", "300 Capitol Ave, Springfield, IL 62701, USA"},
                {"37.788", "-122.4075", "333 Post St, San Francisco, CA 94108, USA"},
                {"39.0968", "-120.0324", "5000 N Lake Blvd, Tahoe City, CA 96145, USA"},
        };

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (String[] place : PLACES) {
                float[] metres = new float[1];
                Location.distanceBetween(latitude, longitude, Double.parseDouble(place[0]), Double.parseDouble(place[1]), metres);
                if (metres[0] <= 2000 && found.size() < maxResults) {
                    found.add(address(place));
                }
            }
            return found;
        }

        /** The places whose address holds the name (a street, a postal code). */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (String[] place : PLACES) {
                if (place[2].contains(locationName) && found.size() < maxResults) {
                    found.add(address(place));
                }
            }
            return found;
        }

        private static Address address(String[] place) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, place[2]);
            address.setCountryCode("US");
            address.setLatitude(Double.parseDouble(place[0]));
            address.setLongitude(Double.parseDouble(place[1]));
            return address;
        }
    }
}
