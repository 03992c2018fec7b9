/*
 * Carries a getAssistRequestTrack command for Simple XML. It holds the assist request id, the
 * membership number and the club id, and all three are required.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetAssistRequestTrackRequestCommand {

    /**
     * Unlike the cancel command, this command also requires the membership number and club id
     * beside the request id.
     */
    @Element(required = true)
    private String assistRequestId;

    @Attribute(name = "class")
    public static final String CLASS = "getAssistRequestTrack";

    @Element(required = true)
    private String membershipNumber;

    @Element(required = true)
    private String clubId;

    /**
     * Holds the same value as CLASS.
     */
    @Attribute(name = "name")
    public static final String NAME = "getAssistRequestTrack";

    public String getAssistRequestId() {
        return assistRequestId;
    }

    public void setAssistRequestId(String assistRequestId) {
        this.assistRequestId = assistRequestId;
    }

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
