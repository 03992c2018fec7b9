package com.zendania.erstest.ers.webservice.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getCampanaWebLink call.
 */
public class GetCampanaWebLinkResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private String campanaWebLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCampanaWebLink() {
        return campanaWebLink;
    }

    public void setCampanaWebLink(String campanaWebLink) {
        this.campanaWebLink = campanaWebLink;
    }
}
