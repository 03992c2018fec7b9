package com.zendania.android.iawebservices.iawebservicesmodels.device;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;
import com.zendania.android.iawebservices.model.rest.device.DeviceDetails;

/** What getDevicePassword posts on the bus: the request fields the device service echoes and the device details, or the exception. */
public class GetDevicePasswordResponse extends DanlawGetPasswordRequest {
    private DeviceDetails deviceDetails;
    private IAWebServicesException iaWebServicesException;

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
