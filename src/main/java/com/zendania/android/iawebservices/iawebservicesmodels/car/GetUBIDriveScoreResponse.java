/*
 * Holds the outcome of a drive-score query: the query limits (maximum results and minutes), the
 * trip id, the resulting score and any failure exception. Getters and setters pass values through
 * without checks.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.drivescore.DriveScore;

public class GetUBIDriveScoreResponse {

    private int maxResults;
    private int minutes;
    /**
     * An int, defaulting to 0, unlike the String trip id in GetTripDetailsResponse.
     */
    private int tripId;

    /**
     * Named driverScore, with accessors getDriverScore and setDriverScore; the name a serializer
     * sees depends on whether it reads the field or the accessors.
     */
    private DriveScore driverScore;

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

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public DriveScore getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(DriveScore driverScore) {
        this.driverScore = driverScore;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
