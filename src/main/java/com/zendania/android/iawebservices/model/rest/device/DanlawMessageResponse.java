package com.zendania.android.iawebservices.model.rest.device;

import com.zendania.android.iawebservices.model.rest.log.ErrorLogResponse;

/** The device service's reply to a device message: its plain reply, plus the reply data. */
public class DanlawMessageResponse extends ErrorLogResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
