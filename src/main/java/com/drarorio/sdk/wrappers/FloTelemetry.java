/*
 * Immutable value holding one telemetry reading for a journey: its id, start time, speed, distance
 * and duration. It can be built from a TelemetryData, whose fields are copied through the
 * five-argument constructor, or directly from values.
 */
package com.drarorio.sdk.wrappers;

import com.drarorio.telemetry.TelemetryData;

import java.util.Date;

public class FloTelemetry {

    private final String journeyId;
    private final Date startTime;
    private final double speed;
    private final double distance;
    private final double duration;

    /**
     * Delegates to the field constructor so both paths set the same fields; a null telemetryData
     * throws before any field is set.
     */
    public FloTelemetry(TelemetryData telemetryData) {
        this(
                telemetryData.getJourneyId(),
                telemetryData.getStartTime(),
                telemetryData.getSpeed(),
                telemetryData.getDistance(),
                telemetryData.getDuration()
        );
    }

    public FloTelemetry(String journeyId, Date startTime, double speed, double distance, double duration) {
        this.journeyId = journeyId;
        this.startTime = startTime;
        this.speed = speed;
        this.distance = distance;
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public double getSpeed() {
        return speed;
    }

    public Date getStartTime() {
        return startTime;
    }
}
