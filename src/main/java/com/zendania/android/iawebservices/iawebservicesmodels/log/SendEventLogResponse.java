package com.zendania.android.iawebservices.iawebservicesmodels.log;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;

/** What an event log upload posts on the bus: the request fields the device service echoes, or the exception. */
public class SendEventLogResponse extends DanlawGetPasswordRequest {
    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
