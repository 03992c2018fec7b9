package com.jalrazo.android.aaamaps.model.geo;

import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import org.json.JSONObject;

/**
 * One stop of an itinerary: an address, maybe its coordinates, and whether it is a via point. The
 * first maps generation's name for {@link AddressLocationV2}.
 */
public class AddressLocation extends AddressLocationV2 {

    public AddressLocation(boolean via) {
        super(via);
    }

    public AddressLocation(boolean via, String address) {
        super(via, address);
    }

    public AddressLocation(boolean via, String address, LatLong spotLocation) {
        super(via, address, spotLocation);
    }

    public AddressLocation(boolean via, String name, String address, LatLong spotLocation) {
        super(via, name, address, spotLocation);
    }

    /** A saved place or POI: its id and type go with the route and the saved trip. */
    public AddressLocation(boolean via, String name, String id, String type, String address, LatLong spotLocation) {
        super(via, name, id, type, address, spotLocation);
    }

    public AddressLocation(JSONObject json) {
        super(json);
    }
}
