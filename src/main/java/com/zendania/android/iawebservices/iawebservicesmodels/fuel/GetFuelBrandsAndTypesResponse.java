/*
 * Holds the result of the getBrandAndTypes call: a FuelDetails payload and an
 * IAWebServicesException slot, each set and read on its own.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.fuel;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.fuel.FuelDetails;

/**
 * The IAFuelServices response for the getBrandAndTypes call.
 */
public class GetFuelBrandsAndTypesResponse {
    private FuelDetails fuelDetails;
    /**
     * Neither field is initialized and nothing here links them, so either, both or neither may be
     * null when read.
     */
    private IAWebServicesException iaWebServicesException;

    /**
     * @return the {@link FuelDetails}
     */
    public FuelDetails getFuelDetails() {
        return fuelDetails;
    }



    public void setFuelDetails(FuelDetails fuelDetails) {
        this.fuelDetails = fuelDetails;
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
