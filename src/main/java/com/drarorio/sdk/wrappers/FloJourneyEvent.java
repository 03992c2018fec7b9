package com.drarorio.sdk.wrappers;

import com.drarorio.sdk.enums.FloEventSeverity;
import com.drarorio.sdk.enums.FloJourneyEventType;

import java.util.Date;

/**
 * This class represents an event that can occur during a journey.
 *
 */
public class FloJourneyEvent {

    private final FloLocation location;
    private final FloJourneyEventType type;
    private final FloEventSeverity severity;
    private final Date time;
    private final double magnitude;

    /**
     * Latitude and longitude are wrapped into one FloLocation here, so callers only ever see a
     * location object, never the raw coordinates.
     */
    public FloJourneyEvent(double latitude,
              double longitude,
              FloJourneyEventType type,
              FloEventSeverity severity,
              Date time,
              double magnitude){
        this.location = new FloLocation(latitude,longitude);

        this.type = type;
        this.severity = severity;
        this.time = time;
        this.magnitude = magnitude;
    }

    /**
     * Location where the Journey Event occurred
     * @return FloLocation
     */
    public FloLocation getLocation() {
        return location;
    }

    /**
     * Magnitude of the event
     * @return magnitude;
     */
    public double getMagnitude() {
        return magnitude;
    }

    /**
     * Severity or risk related to the event
     * @return severity of event
     */
    public FloEventSeverity getSeverity() {
        return severity;
    }

    /**
     * Time of the event
     * @return Date of event
     */
    public Date getTime() {
        // Returns the same Date instance given to the constructor, so changes to it show up in
        // this event.
        return time;
    }

    public FloJourneyEventType getType() {
        return type;
    }
}
