package app.stub.maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The maps stub servers' own small data: a few places with their category, address and position. */
public final class MapsPlaces {

    public static final class Place {
        final String id;
        final String type;
        final String name;
        public final String address;
        public final double lat;
        public final double lng;

        Place(String id, String type, String name, String address, double lat, double lng) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("1001", "CAT002", "Harbor Grill", "120 Harbor Way, Springfield, IL, USA", 39.7990, -89.6440));
        PLACES.add(new Place("1002", "CAT004", "Lakeside Inn", "45 Lake Shore Dr, Springfield, IL, USA", 39.7817, -89.6501));
        PLACES.add(new Place("1003", "CAT009", "Main Street Fuel", "8 Main St, Springfield, IL, USA", 39.8017, -89.6437));
        PLACES.add(new Place("1004", "CAT011", "Club Office Springfield", "300 Capitol Ave, Springfield, IL, USA", 39.7984, -89.6540));
        PLACES.add(new Place("1005", "CAT004", "Maple Lodge", "77 Maple Rd, Toronto, ON, Canada", 43.6532, -79.3832));
    }

    /** Road projects (type DNC or SCENIC, name, from-to, description, line as lng,lat pairs). */
    static final String[][] PROJECTS = {
        {"DNC", "I-55 bridge deck", "Exit 92 to Exit 94", "Right lane closed", "-89.660,39.770,-89.655,39.790"},
        {"SCENIC", "Lincoln Heritage Byway", "Springfield to Petersburg", "Prairie and river views", "-89.650,39.800,-89.700,39.900,-89.850,40.010"},
    };

    /** Drive trips: id, title, then the place ids of its stops in order. */
    static final String[][] DRIVE_TRIPS = {
        {"DT100", "Springfield Sampler", "1004", "1001", "1002"},
    };

    /** Crossings only a ferry reaches: island box (min lng, min lat, max lng, max lat), then the terminals (name, lng, lat). */
    static final Object[][] FERRIES = {
        {new double[]{-82.87, 41.63, -82.78, 41.69}, "Catawba Ferry Dock", -82.8597, 41.5735, "Marblehead Ferry Dock", -82.7113, 41.5386},
    };

    /** Booking provider per club code: provider, mobile SRC. */
    static final String[][] BOOKING = {
        {"212", "PCL", "TTPM212"},
        {"004", "TST", "TTPM004"},
        {"069", "PCL", "TTPM069"},
        {"057", "PCL", "TTPM057"},
    };

    static Place byId(String id) {
        for (Place place : PLACES) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
    }

    /** A place in the POI servers' shape (the app's Poi model). */
    static com.google.gson.JsonObject json(Place place) {
        com.google.gson.JsonObject poi = new com.google.gson.JsonObject();
        poi.addProperty("id", place.id);
        poi.addProperty("type", place.type);
        poi.addProperty("name", place.name);
        poi.addProperty("singleLineAddress", place.address);
        poi.addProperty("lat", place.lat);
        poi.addProperty("long", place.lng);
        if ("CAT004".equals(place.type)) {
            poi.addProperty("pricelineID", "PL" + place.id); // hotels are bookable through the club's provider
        }
        com.google.gson.JsonArray categories = new com.google.gson.JsonArray();
        categories.add(place.type);
        poi.add("categories", categories);
        return poi;
    }

    /** Places of the given categories (all when none is given) inside the box. */
    static List<Place> inBox(List<String> types, double minLat, double maxLat, double minLng, double maxLng) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if ((types.isEmpty() || types.contains(place.type)) && place.lat >= minLat && place.lat <= maxLat
                    && place.lng >= minLng && place.lng <= maxLng) {
                found.add(place);
            }
        }
        return found;
    }

    /** The non-empty codes of a comma-separated list ("CAT002,CAT004,"). */
    static List<String> codes(String list) {
        List<String> codes = new ArrayList<>();
        for (String code : String.valueOf(list == null ? "" : list).split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    /** Places whose name or address contains the text, case-insensitively. */
    static List<Place> search(String text) {
        List<Place> found = new ArrayList<>();
        String needle = text == null ? "" : text.toLowerCase(Locale.US);
        for (Place place : PLACES) {
            if (place.name.toLowerCase(Locale.US).contains(needle) || place.address.toLowerCase(Locale.US).contains(needle)) {
                found.add(place);
            }
        }
        return found;
    }

    private MapsPlaces() {
    }
}
