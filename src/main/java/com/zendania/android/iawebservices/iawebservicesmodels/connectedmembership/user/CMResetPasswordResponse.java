/*
 * Result of a reset-password call, carrying only the exception on failure; a null exception means
 * no failure was recorded.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.connectedmembership.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

public class CMResetPasswordResponse {


    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
