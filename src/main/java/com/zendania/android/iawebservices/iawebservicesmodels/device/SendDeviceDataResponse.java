package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;

/** What sendDeviceData posts on the bus: the request fields the device service echoes and its data, or the exception. */
public class SendDeviceDataResponse extends DanlawGetPasswordRequest {
    private String data;
    private IAWebServicesException iaWebServicesException;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
