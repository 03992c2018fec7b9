package com.zendania.android.iawebservices.model.rest.device;

/** The confirmDevicePassword request: the getDevicePassword request fields, plus the confirmation flag as data. */
public class ConfirmPasswordRequest extends DanlawGetPasswordRequest {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
