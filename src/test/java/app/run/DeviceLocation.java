package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.stub.zendania.GeocodeService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The device's position: its GPS and network fix (-Dapp.location, the tests) and what its geocoder knows of the places around. */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    /** The GPS and the network (cell and Wi-Fi) report this fix now, as a device's do once it knows where it is. */
    public static void fix(Context context, double latitude, double longitude) {
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 30);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
        }
    }

    /**
     * The device's geocoder (Play services' geocoding on a device; Robolectric's knows no address): the addresses that
     * the stub server's data holds (its maps places, repair shops and car parks) within 200 m of the spot, nearest first.
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return known().stream().filter(a -> metres(a, latitude, longitude) <= 200)
                    .sorted(Comparator.comparingDouble(a -> metres(a, latitude, longitude))).limit(maxResults).collect(Collectors.toList());
        }

        /** The addresses that hold the name (a street, a postal code) or that the name holds (a place's "name, address"). */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            if (locationName == null) throw new IllegalArgumentException("locationName == null"); // as the framework's
            return known().stream().filter(a -> a.getAddressLine(0).contains(locationName) || locationName.contains(a.getAddressLine(0)))
                    .limit(maxResults).collect(Collectors.toList());
        }

        private static List<Address> known() {
            return GeocodeService.known().stream().map(k -> address(k.line(), k.country(), k.lat(), k.lng())).collect(Collectors.toList());
        }

        private static Address address(String line, String country, double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, line);
            address.setCountryCode(country);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }

        private static float metres(Address a, double latitude, double longitude) {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, a.getLatitude(), a.getLongitude(), metres);
            return metres[0];
        }
    }
}
