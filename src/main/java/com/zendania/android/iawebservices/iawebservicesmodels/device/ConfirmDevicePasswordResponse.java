package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;

/** What confirmDevicePassword posts on the bus: the request fields the device service echoes, or the exception. */
public class ConfirmDevicePasswordResponse extends DanlawGetPasswordRequest {
    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
