package com.zendania.erstest.ers.webservice.model;

import org.simpleframework.xml.ElementList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's vehicles: inline "vehicle" entries, which may be missing from the XML.
 */
public class Vehicles implements Serializable {

    @ElementList(entry = "vehicle", inline = true, required = false)
    private List<VehicleInfo> vehicles;

    public List<VehicleInfo> getVehicles() {
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        return vehicles;
    }

    public void setVehicles(List<VehicleInfo> vehicles) {
        this.vehicles = vehicles;
    }
}
