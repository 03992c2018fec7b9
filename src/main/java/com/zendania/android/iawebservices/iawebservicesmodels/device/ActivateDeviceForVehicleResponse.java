/*
 * Result of activating a device for a vehicle, carrying only the exception on failure; null means
 * none was recorded.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

public class ActivateDeviceForVehicleResponse {
    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
