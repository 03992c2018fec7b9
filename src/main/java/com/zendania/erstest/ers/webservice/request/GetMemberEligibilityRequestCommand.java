package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

import java.util.Date;

/**
 * Request body for getMemberEligibility: the member, the club and the moment asked about.
 */
public class GetMemberEligibilityRequestCommand {

    @Element(required = true)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "getMemberEligibility";

    @Element(required = true)
    private String clubId;

    @Element(required = false)
    private Date date;

    @Attribute(name = "name")
    public static final String NAME = "getMemberEligibility";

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
