/*
 * Holds a getMemberDetails command for Simple XML. The club id is required and the membership
 * number is optional.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetMemberDetailsRequestCommand {

    /**
     * Can remain null, because required=false lets Simple omit the element or skip it when
     * reading.
     */
    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "getMemberDetails";

    @Element(required = true)
    private String clubId;

    @Attribute(name = "name")
    public static final String NAME = "getMemberDetails";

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
