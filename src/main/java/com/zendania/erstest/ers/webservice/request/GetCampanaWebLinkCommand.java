/*
 * Describes a getCampanaWebLink command for Simple XML with only two data elements, a club id and
 * a membership number, both required. The two attributes declared first carry the same fixed
 * command name.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCampanaWebLinkCommand {

    @Attribute(name = "class")
    public static final String CLASS = "getCampanaWebLink";

    @Attribute( name = "name")
    public static final String NAME = "getCampanaWebLink";

    /**
     * Must be set, as must membershipNumber, or the write fails.
     */
    @Element(required = true)
    private String clubId;

    @Element(required = true)
    private String membershipNumber;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }
}
