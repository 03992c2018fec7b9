package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.Advisories;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getAdvisories call.
 */
public class GetAdvisoriesResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private Advisories advisories;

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

    public Advisories getAdvisories() {
        return advisories;
    }

    public void setAdvisories(Advisories advisories) {
        this.advisories = advisories;
    }
}
