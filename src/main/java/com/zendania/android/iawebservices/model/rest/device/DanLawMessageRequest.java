package com.zendania.android.iawebservices.model.rest.device;

/** A device message request: the getDevicePassword request fields, plus the raw device bytes. */
public class DanLawMessageRequest extends DanlawGetPasswordRequest {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
