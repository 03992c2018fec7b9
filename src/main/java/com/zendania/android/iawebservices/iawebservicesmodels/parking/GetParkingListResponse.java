package com.zendania.android.iawebservices.iawebservicesmodels.parking;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.CarPark;

import java.util.List;

/**
 * The IAParkingServices response for a parking request.
 */
public class GetParkingListResponse {
    /**
     * The list is kept by reference and is null until set.
     */
    private List<CarPark> parking;
    /**
     * Both limits are plain ints and read as 0 when never set.
     */
    private int maxResults;
    private int minutes;
    /**
     * Setting parking does not clear this, so a response can hold results and an exception at
     * once.
     */
    private IAWebServicesException iaWebServicesException;

    /**
     * @return a list of {@link CarPark} around the search area.
     */
    public List<CarPark> getParking() {
        return parking;
    }
    public void setParking(List<CarPark> parking) {
        this.parking = parking;
    }

    /**
     * @return The maximum number of results.
     */
    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    /**
     * @return The maximum searched walking distance in minutes.
     */
    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * @return the {@link IAWebServicesException} exception.
     */
    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
