package com.zendania.erstest.ers.webservice.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the cancelAssistRequest call.
 */
public class CancelAssistRequestResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private String assistRequestId;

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

    public String getAssistRequestId() {
        return assistRequestId;
    }

    public void setAssistRequestId(String assistRequestId) {
        this.assistRequestId = assistRequestId;
    }
}
