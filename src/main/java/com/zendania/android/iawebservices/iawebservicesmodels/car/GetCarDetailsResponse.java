/*
 * Holds the outcome of a car-details call: the car detail on success, or the exception describing
 * a failure. Both fields start null, and neither setter clears the other, so a caller sees
 * whatever was last set on each.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.CarDetail;

public class GetCarDetailsResponse {

    private CarDetail carDetail;

    private IAWebServicesException iaWebServicesException;


    public CarDetail getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(CarDetail carDetail) {
        this.carDetail = carDetail;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
