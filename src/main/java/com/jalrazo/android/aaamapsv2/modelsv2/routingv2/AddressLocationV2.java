package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionItemV2;
import org.json.JSONException;
import org.json.JSONObject;

/** One stop of an itinerary: an address, maybe its coordinates, and whether it is a via point. */
public class AddressLocationV2 {
    public static final String EMPTY = "Empty";
    private static final String VIA_KEY = "via";
    private static final String NAME_KEY = "name";
    private static final String ADDRESS_KEY = "address";
    private static final String ID_KEY = "id";
    private static final String TYPE_KEY = "type";
    private static final String LAT_KEY = "lat";
    private static final String LNG_KEY = "lng";

    private boolean via;
    private String name;
    private String address;
    private String id;
    private String type;
    public LatLong spotLocation;
    private String nameOriginal;
    private RouteExceptionItemV2 routeExceptionItem;
    private Object tag;

    public AddressLocationV2(boolean via) {
        this(via, EMPTY);
    }

    public AddressLocationV2(boolean via, String address) {
        this.via = via;
        this.address = address;
    }

    public AddressLocationV2(boolean via, String address, LatLong spotLocation) {
        this(via, address);
        this.spotLocation = spotLocation;
    }

    public AddressLocationV2(boolean via, String name, String address, LatLong spotLocation) {
        this(via, address, spotLocation);
        this.name = name;
    }

    /** A saved place or POI: its id and type go with the route and the saved trip. */
    public AddressLocationV2(boolean via, String name, String id, String type, String address, LatLong spotLocation) {
        this(via, name, address, spotLocation);
        this.id = id;
        this.type = type;
    }

    public AddressLocationV2(JSONObject json) {
        via = json.optBoolean(VIA_KEY);
        name = json.has(NAME_KEY) ? json.optString(NAME_KEY) : null;
        address = json.optString(ADDRESS_KEY, EMPTY);
        id = json.has(ID_KEY) ? json.optString(ID_KEY) : null;
        type = json.has(TYPE_KEY) ? json.optString(TYPE_KEY) : null;
        if (json.has(LAT_KEY) && json.has(LNG_KEY)) {
            spotLocation = new LatLong(json.optDouble(LAT_KEY), json.optDouble(LNG_KEY));
        }
    }

    /** V2: a stop with a display name and an address (e.g. "Add destination" and "Empty"). */
    public AddressLocationV2(boolean via, String name, String address) {
        this(via, address);
        this.name = name;
        this.nameOriginal = name;
    }

    public void setName(String name, boolean keepOriginal) {
        if (!keepOriginal) {
            nameOriginal = name;
        }
        this.name = name;
    }

    public String getNameOrignal() { return nameOriginal; }

    /** Renames the stop to its address when its name is the given label. */
    public void updateNameIfNameMatches(String label) {
        if (label != null && label.equals(name) && address != null && !EMPTY.equals(address)) {
            name = address;
        }
    }

    public void setLatitude(double latitude) { spotLocation = new LatLong(latitude, spotLocation == null ? 0 : spotLocation.longitude); }
    public void setLongitude(double longitude) { spotLocation = new LatLong(spotLocation == null ? 0 : spotLocation.latitude, longitude); }
    public void setSpotLocation(LatLong spotLocation) { this.spotLocation = spotLocation; }
    public RouteExceptionItemV2 getRouteExceptionItem() { return routeExceptionItem; }
    public void setRouteExceptionItem(RouteExceptionItemV2 routeExceptionItem) { this.routeExceptionItem = routeExceptionItem; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(VIA_KEY, via);
            json.put(NAME_KEY, name);
            json.put(ADDRESS_KEY, address);
            json.put(ID_KEY, id);
            json.put(TYPE_KEY, type);
            if (spotLocation != null) {
                json.put(LAT_KEY, spotLocation.latitude);
                json.put(LNG_KEY, spotLocation.longitude);
            }
        } catch (JSONException e) {
            // keys and values are plain
        }
        return json;
    }

    public Boolean isVia() { return via; }
    public Boolean getVia() { return via; }
    public void setVia(boolean via) { this.via = via; }
    public void toggleVia() { via = !via; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getSingleLineAddress() { return address; }
    public String getId() { return id; }
    public String getType() { return type; }
    public LatLong getSpotLocation() { return spotLocation; }

    public boolean hasLatLongCoordinates() {
        return spotLocation != null;
    }

    public double getLatitude() { return spotLocation == null ? 0 : spotLocation.latitude; }
    public double getLongitude() { return spotLocation == null ? 0 : spotLocation.longitude; }

    /** The same place: the same coordinates, or (without them) the same address. */
    public boolean isSameAs(AddressLocationV2 other) {
        if (other == null) {
            return false;
        }
        if (hasLatLongCoordinates() && other.hasLatLongCoordinates()) {
            return spotLocation.latitude == other.spotLocation.latitude && spotLocation.longitude == other.spotLocation.longitude;
        }
        return address != null && address.equals(other.address);
    }

    /** A stop with no name is named after its address. */
    public void updateNameIfNotExists() {
        if (name == null || name.length() == 0) {
            name = address;
        }
    }
}
