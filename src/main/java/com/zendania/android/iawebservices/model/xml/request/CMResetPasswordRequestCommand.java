package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CMResetPasswordRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "cmResetPassword";

    private String membershipID;

    public String getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(String membershipID) {
        this.membershipID = membershipID;
    }
}
