/*
 * Immutable, serializable snapshot of one journey, built from a platform JourneyRecord plus a
 * caller-supplied type and component-score map. The constructor copies each value once, storing
 * the start date as epoch milliseconds and both endpoints as FloLocation objects. The getters just
 * return these copies, except the end time, which is derived from two of them.
 */
package com.drarorio.sdk.wrappers;

import com.drarorio.sdk.enums.FloJourneyType;
import com.drarorio.platform.JourneyRecord;
import com.drarorio.platform.LocationPoint;

import java.io.Serializable;
import java.util.Map;

public class FloJourneySummary implements Serializable {

    private final String clientId;
    private final long startDate;
    private final long duration;
    private final Double score;
    private final FloJourneyType tag;
    private final boolean isSynced;
    private final FloScoreSummary scoreSummary;
    private final Double distance;
    private final FloLocation startLocation;
    private final FloLocation endLocation;

    public FloJourneySummary(JourneyRecord journey, FloJourneyType tag, Map<String, Double> componentScores) {
        clientId = journey.getClientId();
        startDate = journey.getStartDate().getTime();
        duration = journey.getDuration();
        score = journey.getScore();
        this.tag = tag;
        isSynced = journey.isSynced();
        scoreSummary = new FloScoreSummary(componentScores, null);
        distance = journey.getDistance();

        // The record must have both a start and an end location, since their coordinates are read
        // directly.
        LocationPoint start = journey.getStartLocation();
        startLocation = new FloLocation(start.getLatitude(), start.getLongitude());

        LocationPoint end = journey.getEndLocation();
        endLocation = new FloLocation(end.getLatitude(), end.getLongitude());
    }

    public double getDistance() {
        return distance;
    }

    public FloScoreSummary getComponentScores() {
        return scoreSummary;
    }

    public long getDuration() {
        return duration;
    }

    public FloLocation getEndLocation() {
        return endLocation;
    }

    /**
     * Adds the duration to the start milliseconds, so it only yields a timestamp if duration is
     * also in milliseconds: a start of 1000 plus a duration of 500 gives 1500.
     */
    public long getEndTime() {
        return startDate + duration;
    }

    /**
     * The journey id exposed here is the record's client id.
     */
    public String getJourneyId() {
        return clientId;
    }

    public Double getScore() {
        return score;
    }

    public long getStartDate() {
        return startDate;
    }

    public FloLocation getStartLocation() {
        return startLocation;
    }

    public FloJourneyType getType() {
        return tag;
    }

    public boolean isSynced() {
        return isSynced;
    }
}
