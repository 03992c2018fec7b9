package com.zendania.android.iawebservices.model.rest.log;

import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;

/** The device service's plain reply: the request fields it echoes, and its result code. */
public class ErrorLogResponse extends DanlawGetPasswordRequest {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
