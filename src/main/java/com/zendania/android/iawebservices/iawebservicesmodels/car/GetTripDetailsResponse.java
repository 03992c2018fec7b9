/*
 * Holds the outcome of a trip-log query: the query limits (maximum results and minutes), the trip
 * id, the returned trips and any failure exception. The setters store values as given and the
 * getters return them unchanged.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.triplog.Trip;

import java.util.List;

public class GetTripDetailsResponse {

    /**
     * Both ints default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int maxResults;
    private int minutes;
    /**
     * Kept as a String here, while GetUBIDriveScoreResponse holds its trip id as an int;
     * converting between the two types needs a parse.
     */
    private String tripId;

    /**
     * Null until setTripLog is called; the getter returns the stored list itself.
     */
    private List<Trip> tripLog;

    private IAWebServicesException iaWebServicesException;

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public List<Trip> getTripLog() {
        return tripLog;
    }

    public void setTripLog(List<Trip> tripLog) {
        this.tripLog = tripLog;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
