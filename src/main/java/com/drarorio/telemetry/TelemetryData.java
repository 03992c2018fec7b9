package com.drarorio.telemetry;

import java.util.Date;

/** A sample of the journey being logged: speed in m/s, distance in m, duration in s. */
public class TelemetryData {

    private final String journeyId;
    private final Date startTime;
    private final double speed;
    private final double distance;
    private final double duration;

    public TelemetryData(String journeyId, Date startTime, double speed, double distance, double duration) {
        this.journeyId = journeyId;
        this.startTime = startTime;
        this.speed = speed;
        this.distance = distance;
        this.duration = duration;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public double getSpeed() {
        return speed;
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }
}
