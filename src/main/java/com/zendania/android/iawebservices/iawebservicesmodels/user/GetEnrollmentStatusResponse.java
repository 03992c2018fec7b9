/*
 * Holds the result of a getEnrollmentStatus call: the membership ID, an EnrollmentStatus value and
 * an IAWebServicesException slot. All three fields start as null and are set separately through
 * their setters, and each getter returns whatever was last stored.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.membership.EnrollmentStatus;

/**
 * The IAUserServices response for a getEnrollmentStatus call.
 */
public class GetEnrollmentStatusResponse {
    private String membershipId;
    private EnrollmentStatus enrollmentStatus;
    /**
     * Setting this does not clear membershipId or enrollmentStatus, so a response may carry both
     * an exception and data.
     */
    private IAWebServicesException iaWebServicesException;

    /**
     * @return the user's membership ID.
     */
    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    /**
     * @return the user's {@link EnrollmentStatus} value.
     */
    public EnrollmentStatus getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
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
