/*
 * Describes a submitAssistRequest command for Simple XML. It carries the membership number, the
 * club id and an AssistRequest element, all three required. The command name appears in both the
 * class and name attributes.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.AssistRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SubmitAssistRequestRequestCommand {

    @Element(required = true)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "submitAssistRequest";

    @Element(required = true)
    private String clubId;

    /**
     * Holds the nested request body, which Simple writes as a child element; it must be non-null
     * when the object is written.
     */
    @Element(required = true)
    private AssistRequest assistRequest;

    /**
     * Holds the same string as CLASS.
     */
    @Attribute(name = "name")
    public static final String NAME = "submitAssistRequest";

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

    public AssistRequest getAssistRequest() {
        return assistRequest;
    }

    public void setAssistRequest(AssistRequest assistRequest) {
        this.assistRequest = assistRequest;
    }
}
