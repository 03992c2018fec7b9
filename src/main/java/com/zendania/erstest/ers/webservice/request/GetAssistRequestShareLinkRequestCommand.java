/*
 * Holds a getAssistRequestShareLink command for Simple XML. All four data elements are required:
 * club id, membership number, call id and call date. Each one must therefore be set before the
 * object is written.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetAssistRequestShareLinkRequestCommand {

    @Element(required = true)
    private String clubId;

    @Attribute(name = "class")
    public static final String CLASS = "getAssistRequestShareLink";

    @Element(required = true)
    private String membershipNumber;

    @Element(required = true)
    private String callId;

    /**
     * Kept as a plain string with no parsing or format check in this class, so the caller must
     * supply it in the form the receiver expects.
     */
    @Element(required = true)
    private String callDate;

    /**
     * Matches CLASS, so both attributes carry the same command name.
     */
    @Attribute(name = "name")
    public static final String NAME = "getAssistRequestShareLink";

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

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }
}
