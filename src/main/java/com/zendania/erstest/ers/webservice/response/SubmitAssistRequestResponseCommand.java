/*
 * Maps the command element of a submitAssistRequest reply: a name attribute and a mandatory result
 * code, plus four optional text elements for the request id, call id, web link and promised
 * arrival time. All fields have getters and setters, so the object can be parsed from XML or built
 * in code.
 */
package com.zendania.erstest.ers.webservice.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the submitAssistRequest call.
 */
public class SubmitAssistRequestResponseCommand {

    @Attribute
    private String name;

    /**
     * The only required element; as an int it cannot be absent, so a reply without it fails
     * parsing.
     */
    @Element(required = true)
    private int resultCode;

    /**
     * Optional, like the three text fields after it; each stays null when its element is missing,
     * so a reply holding only resultCode yields null for all four.
     */
    @Element(required = false)
    private String assistRequestId;

    @Element(required = false)
    private String callId;

    @Element(required = false)
    private String campanaWebLink;

    /**
     * Kept as raw text; no time parsing or format check happens in this class.
     */
    @Element(required = false)
    private String promisedArrivalTime;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAssistRequestId() {
        return this.assistRequestId;
    }

    public void setAssistRequestId(String assistRequestId) {
        this.assistRequestId = assistRequestId;
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCampanaWebLink() {
        return this.campanaWebLink;
    }

    public void setCampanaWebLink(String campanaWebLink) {
        this.campanaWebLink = campanaWebLink;
    }

    public String getPromisedArrivalTime() {
        return this.promisedArrivalTime;
    }

    public void setPromisedArrivalTime(String promisedArrivalTime) {
        this.promisedArrivalTime = promisedArrivalTime;
    }
}
