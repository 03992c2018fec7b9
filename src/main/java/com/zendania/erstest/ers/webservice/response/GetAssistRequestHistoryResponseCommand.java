/*
 * Maps the command element of a getAssistRequestHistory reply: a name attribute, a mandatory
 * result code, and an optional membership number and history list. Every field has a getter and
 * setter, so the object can be filled by the XML deserializer or built directly in code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.AssistRequestHistoryList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getAssistRequestHistory call.
 */
public class GetAssistRequestHistoryResponseCommand {

    @Attribute
    private String name;

    /**
     * Primitive int, so a missing element fails parsing instead of defaulting to zero.
     */
    @Element(required = true)
    private int resultCode;

    /**
     * The explicit name equals the field name, so renaming the field later leaves the XML element
     * name unchanged.
     */
    @Element(required = false, name = "membershipNumber")
    private String membershipNumber;

    /**
     * Optional; stays null when the reply has no history list, so callers must check before use.
     */
    @Element(required = false, name = "assistRequestHistoryList")
    private AssistRequestHistoryList assistRequestHistoryList;

    /**
     * No-argument constructor the deserializer uses to create the object before filling its
     * fields.
     */
    public GetAssistRequestHistoryResponseCommand() {
    }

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

    public String getMembershipNumber() {
        return this.membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public AssistRequestHistoryList getAssistRequestHistoryList() {
        return this.assistRequestHistoryList;
    }

    public void setAssistRequestHistoryList(AssistRequestHistoryList assistRequestHistoryList) {
        this.assistRequestHistoryList = assistRequestHistoryList;
    }
}
