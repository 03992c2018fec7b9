package com.drarorio.platform;

import com.drarorio.model.JourneyTagType;

import java.util.Date;

/** A journey as stored on the device: recorded here, or synced from the server. */
public class JourneyRecord {

    private final String clientId;
    private final Date startDate;
    private final long duration;
    private final double distance;
    private final Double score;
    private final boolean synced;
    private final LocationPoint startLocation;
    private final LocationPoint endLocation;
    private final JourneyTagType tagType;

    public JourneyRecord(String clientId, Date startDate, long duration, double distance, Double score,
                         boolean synced, LocationPoint startLocation, LocationPoint endLocation, JourneyTagType tagType) {
        this.tagType = tagType;
        this.clientId = clientId;
        this.startDate = startDate;
        this.duration = duration;
        this.distance = distance;
        this.score = score;
        this.synced = synced;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    public String getClientId() {
        return clientId;
    }

    public String getId() {
        return clientId;
    }

    public Date getStartTime() {
        return startDate;
    }

    public JourneyTagType getTagType() {
        return tagType;
    }

    public Date getStartDate() {
        return startDate;
    }

    /** In ms. */
    public long getDuration() {
        return duration;
    }

    /** In m. */
    public double getDistance() {
        return distance;
    }

    public Double getScore() {
        return score;
    }

    public boolean isSynced() {
        return synced;
    }

    public LocationPoint getStartLocation() {
        return startLocation;
    }

    public LocationPoint getEndLocation() {
        return endLocation;
    }
}
