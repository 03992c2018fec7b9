package com.zendania.android.iawebservices.model.rest.device;

/** The device service's reply to getDevicePassword: the confirmDevicePassword reply, plus the device details. */
public class DanlawGetPasswordResponse extends ConfirmPasswordResponse {
    private DeviceDetails deviceDetails;

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
