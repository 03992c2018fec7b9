package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.membership.EnrollmentStatus;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEnrollmentStatusResponseCommand extends BaseResponseCommand {
    private String membershipId;
    private EnrollmentStatus enrollmentStatus;

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public EnrollmentStatus getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }
}
