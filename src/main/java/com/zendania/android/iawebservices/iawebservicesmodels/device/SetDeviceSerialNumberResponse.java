/*
 * Result of setting a device serial number, carrying only the exception on failure; null means
 * none was recorded.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

public class SetDeviceSerialNumberResponse {

    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
