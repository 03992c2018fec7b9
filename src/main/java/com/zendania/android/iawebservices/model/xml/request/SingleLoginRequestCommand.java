/*
 * Describes a login command that can carry a membershipId, a username, a PIN or a password
 * alongside club and client type. Jackson writes only the fields that were set, under a name
 * attribute fixed to login.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * Only null fields are dropped; an empty string is still written as an empty element, unlike the
 * NON_EMPTY rule on SetPinCommand.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SingleLoginRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "login";

    private String membershipId;

    /**
     * Written as a membershipID element, which is a different XML name from the membershipId field
     * above because XML names are case-sensitive. Setting both produces two separate elements.
     */
    @JacksonXmlProperty(localName = "membershipID")
    private String memberUsername;

    private String clubId;
    private String clientType;
    private String pin;
    private String password;


    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getMemberUsername() {
        return memberUsername;
    }

    public void setMemberUsername(String memberUsername) {
        this.memberUsername = memberUsername;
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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
