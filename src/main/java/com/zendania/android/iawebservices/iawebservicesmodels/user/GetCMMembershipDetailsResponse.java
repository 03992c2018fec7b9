/*
 * Wraps one CMMembershipDetail payload together with an IAWebServicesException slot, each with a
 * plain getter and setter.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.CMMembershipDetail;

public class GetCMMembershipDetailsResponse {

    /**
     * Starts as null and is replaced whole by setMembershipDetail; the getter returns the same
     * reference it stored, not a copy.
     */
    private CMMembershipDetail membershipDetail;
    private IAWebServicesException iaWebServicesException;

    public CMMembershipDetail getMembershipDetail() {
        return membershipDetail;
    }

    public void setMembershipDetail(CMMembershipDetail membershipDetail) {
        this.membershipDetail = membershipDetail;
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
