/*
 * Carries one membershipId for a command whose XML name attribute is always processResetPin, with
 * the id written as a child element.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class ResetPinCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "processResetPin";

    private String membershipId;

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }
}
