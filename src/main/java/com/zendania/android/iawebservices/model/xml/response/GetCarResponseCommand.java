/*
 * Holds a car lookup response: maxResults, minutes and one car detail, on top of the shared name
 * and result code.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.membership.CarDetail;

public class GetCarResponseCommand extends BaseResponseCommand {
    /**
     * Primitive ints, left at 0 when not present in the response.
     */
    private int maxResults;
    private int minutes;

    /**
     * Read from the myCar element even though the field is called carDetails; it stays null when
     * myCar is absent.
     */
    @JacksonXmlProperty(localName = "myCar")
    private CarDetail carDetails;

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

    public CarDetail getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(CarDetail carDetails) {
        this.carDetails = carDetails;
    }
}
