/*
 * Common fields of a command-style response: the name attribute and a result code, for subclasses
 * to extend with their own fields.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;

/**
 * Elements in the response with no matching property are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseResponseCommand {
    @JacksonXmlProperty(isAttribute = true)
    private String name;

    /**
     * Starts as SUCCESS, so it stays SUCCESS when the response carries no resultCode element.
     */
    private IAWebServicesResultCode resultCode = IAWebServicesResultCode.SUCCESS;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IAWebServicesResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(IAWebServicesResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
