package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.EndUser;

/** What getMembershipDetails posts on the bus: the member's end-user details, or the exception. */
public class GetMembershipDetailsResponse extends EndUser {
    private IAWebServicesException iaWebServicesException;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
