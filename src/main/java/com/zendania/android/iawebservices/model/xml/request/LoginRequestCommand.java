/*
 * Holds the fields of a login command for Jackson's XML mapper. The name attribute is fixed to
 * login, and membershipId, clubId and clientType are read and written through the getters and
 * setters.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class LoginRequestCommand {
    /**
     * Written as an attribute on the command element rather than as a child element. The field is
     * final and initialised inline, so every instance carries the same command name.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "login";

    private String membershipId;
    private String clubId;
    private String clientType;

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
