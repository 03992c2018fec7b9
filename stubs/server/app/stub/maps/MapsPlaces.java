package app.stub.maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The maps stub servers' own small data: a few places with their category, address and position. */
final class MapsPlaces {

    static final class Place {
        final String id;
        final String type;
        final String name;
        final String address;
        final double lat;
        final double lng;

        Place(String id, String type, String name, String address, double lat, double lng) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("1001", "CAT002", "Harbor Grill", "120 Harbor Way, Springfield, IL, USA", 39.7990, -89.6440));
        PLACES.add(new Place("1002", "CAT004", "Lakeside Inn", "45 Lake Shore Dr, Springfield, IL, USA", 39.7817, -89.6501));
        PLACES.add(new Place("1003", "CAT009", "Main Street Fuel", "8 Main St, Springfield, IL, USA", 39.8017, -89.6437));
        PLACES.add(new Place("1004", "CAT011", "Club Office Springfield", "300 Capitol Ave, Springfield, IL, USA", 39.7984, -89.6540));
        PLACES.add(new Place("1005", "CAT004", "Maple Lodge", "77 Maple Rd, Toronto, ON, Canada", 43.6532, -79.3832));
    }

    static Place byId(String id) {
        for (Place place : PLACES) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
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
