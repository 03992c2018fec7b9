package com.zendania.android.iawebservices.model.rest.device;

import com.zendania.android.iawebservices.model.rest.log.ErrorLogResponse;

/** The device service's reply to confirmDevicePassword: its plain reply, plus the device type. */
public class ConfirmPasswordResponse extends ErrorLogResponse {
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
