package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

/**
 * The IAUserServices response for a resetPin call.
 */
public class ResetPinResponse {
    /**
     * Carries no payload, only an exception field that stays null unless set.
     */
    private IAWebServicesException iaWebServicesException;

    /**
     * @return the {@link IAWebServicesException} exception.
     */
    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
