package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.Location;
import com.zendania.android.iawebservices.model.membership.ConnectedDevice;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetFuelListRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "getFuelList";

    private String sortBy;
    private int radius;
    private String fuelType;
    private String fuelBrand;
    private Location location;
    private ConnectedDevice connectedDevice;

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getFuelBrand() {
        return fuelBrand;
    }

    public void setFuelBrand(String fuelBrand) {
        this.fuelBrand = fuelBrand;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public ConnectedDevice getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(ConnectedDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }
}
