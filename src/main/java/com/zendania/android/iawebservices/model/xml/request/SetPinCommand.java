/*
 * Describes a setPin command: old and new PIN plus membership, club and client type. Jackson
 * serializes it with the name attribute fixed to setPin.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * Fields that are null or an empty string are left out of the output. For example, with only
 * newPin and membershipId set, the element holds just those two children plus the name attribute,
 * which is never empty and so is always written.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SetPinCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "setPin";

    private String oldPin;
    private String newPin;
    private String membershipId;
    private String clubId;
    private String clientType;

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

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
