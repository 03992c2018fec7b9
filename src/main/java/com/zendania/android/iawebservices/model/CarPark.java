package com.zendania.android.iawebservices.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarPark {
    private String name;
    private double cost;
    private Location location;
    private Address address;
    @JacksonXmlElementWrapper(localName = "rateTypes")
    @JacksonXmlProperty(localName = "rateType")
    private List<RateType> rateTypes;
    @JacksonXmlElementWrapper(localName = "openingHours")
    @JacksonXmlProperty(localName = "openingHour")
    private List<OpenHourDetail> openingHourDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<RateType> getRateTypes() {
        return rateTypes;
    }

    public void setRateTypes(List<RateType> rateTypes) {
        this.rateTypes = rateTypes;
    }

    public List<OpenHourDetail> getOpeningHourDetails() {
        return openingHourDetails;
    }

    public void setOpeningHourDetails(List<OpenHourDetail> openingHourDetails) {
        this.openingHourDetails = openingHourDetails;
    }
}
