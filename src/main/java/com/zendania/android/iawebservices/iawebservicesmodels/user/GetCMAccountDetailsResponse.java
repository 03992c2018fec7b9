/*
 * Wraps one CMAccountDetail payload together with an IAWebServicesException slot, each exposed
 * through a plain getter and setter with no validation.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.CMAccountDetail;

public class GetCMAccountDetailsResponse {

    private CMAccountDetail accountDetail;
    /**
     * Not initialized, so it reads as null until setIaWebServicesException is called; the setter
     * accepts null as well.
     */
    private IAWebServicesException iaWebServicesException;

    public CMAccountDetail getAccountDetail() {
        return accountDetail;
    }

    public void setAccountDetail(CMAccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }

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
