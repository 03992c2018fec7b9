package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.Location;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetParkingPriceListRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "getParkingPriceList";

    private Location location;
    private int radius;
    private int minutes;
    private int maxResults;
    private String sortBy;
    private String startDateTime;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }
}
