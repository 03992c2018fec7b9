package me.calrolix.mobile.sdk.model;

import java.util.ArrayList;

/** The provider's kind of vehicle and the overlays (photos) a claim for it needs. */
public class VehicleType {
    public Long id;
    public String name;
    public ArrayList<Overlay> overlays = new ArrayList<>();
}
