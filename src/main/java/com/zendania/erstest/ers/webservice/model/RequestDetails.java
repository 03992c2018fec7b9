/*
 * Holds free-text comments plus pacesetter code, pacesetter description and type code strings that
 * Simple reads from optional XML elements.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * No serialVersionUID is declared, so serialized instances depend on the computed default, which
 * shifts when fields change.
 */
public class RequestDetails implements Serializable
{
    @Element(required=false)
    private String additionalComments;

    /**
     * The code and its description are separate fields with nothing here keeping them consistent;
     * setting one doesn't update the other.
     */
    @Element(required=false)
    private String pacesetterCode;

    @Element(required=false)
    private String pacesetterDescription;

    /**
     * typeCode is stored exactly as given, without validation.
     */
    @Element(required=false)
    private String typeCode;

    public String getAdditionalComments() {
        return additionalComments;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public String getPacesetterCode() {
        return pacesetterCode;
    }

    public void setPacesetterCode(String pacesetterCode) {
        this.pacesetterCode = pacesetterCode;
    }

    public String getPacesetterDescription() {
        return pacesetterDescription;
    }

    public void setPacesetterDescription(String pacesetterDescription) {
        this.pacesetterDescription = pacesetterDescription;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
