package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Request body for getAdvisories, in the shape of the other member requests.
 */
public class GetAdvisoriesRequestCommand {

    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "getAdvisories";

    @Element(required = true)
    private String clubId;

    @Attribute(name = "name")
    public static final String NAME = "getAdvisories";

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }
}
