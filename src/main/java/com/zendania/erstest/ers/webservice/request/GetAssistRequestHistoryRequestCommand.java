/*
 * Builds a getAssistRequestHistory command for Simple XML. It has a required membership number, an
 * optional club id and an optional list of assist request ids. The list is created on first access
 * through its getter, so callers can add ids straight into it.
 */
package com.zendania.erstest.ers.webservice.request;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GetAssistRequestHistoryRequestCommand {

    @Element(required = true)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "getAssistRequestHistory";

    @Element(required = false)
    private String clubId;

    /**
     * Stays null until the getter or the setter assigns it; being optional, the list can be
     * missing from the XML.
     */
    @ElementList(required = false)
    private ArrayList<String> assistRequestIds;

    @Attribute(name = "name")
    public static final String NAME = "getAssistRequestHistory";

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

    /**
     * Creates an empty list when the field is null, so the result is never null and additions land
     * in the field that gets serialized; for example, getAssistRequestIds().add("A1") leaves a
     * one-entry list.
     */
    public ArrayList<String> getAssistRequestIds() {
        if(assistRequestIds == null){
            assistRequestIds = new ArrayList<>();
        }
        return assistRequestIds;
    }

    /**
     * Passing null clears the field, and the next get call then creates a fresh empty list.
     */
    public void setAssistRequestIds(ArrayList<String> assistRequestIds) {
        this.assistRequestIds = assistRequestIds;
    }
}
