/*
 * Holds what a completeRegistration call returns: a membership ID and a session ID as strings,
 * plus an IAWebServicesException slot.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.user;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

/**
 * The IAUserServices response for a completeRegistration call.
 */
public class CompleteRegistrationResponse {
    private String membershipId;
    private String sessionId;
    /**
     * This is stored apart from the two IDs. Setting it does not clear them, so a reader sees
     * whatever value each setter last stored.
     */
    private IAWebServicesException iaWebServicesException;

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
