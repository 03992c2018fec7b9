/*
 * Holds a cancelAssistRequest command for Simple XML serialization. Only the assist request id is
 * required; the membership number and club id are optional. Callers fill the fields through the
 * setters before the object is written.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class CancelAssistRequestRequestCommand {

    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "cancelAssistRequest";

    @Element(required = false)
    private String clubId;

    /**
     * This is the one data field the command must carry, so a null here makes the write fail.
     */
    @Element(required = true)
    private String assistRequestId;

    /**
     * Holds the same string as CLASS, so both attributes of the command element read
     * cancelAssistRequest.
     */
    @Attribute(name = "name")
    public static final String NAME = "cancelAssistRequest";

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

    public String getAssistRequestId() {
        return assistRequestId;
    }

    public void setAssistRequestId(String assistRequestId) {
        this.assistRequestId = assistRequestId;
    }
}
