/*
 * Describes the body of a dig:validateEntitlementRequest: a club plus a list of credential items.
 * getRequestName supplies the request name and is excluded from serialization.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.zendania.android.iawebservices.model.era.CredentialItem;

import java.util.List;

public class ValidateEntitlementRequestBody extends BaseERAGatewayRequestBody{

    @JsonProperty("dig:club")
    private String club;

    /**
     * The list is wrapped in one dig:credentials element, with each item as a dig:credential
     * child. For example, two items give dig:credentials containing two dig:credential elements.
     */
    @JacksonXmlElementWrapper(localName = "dig:credentials")
    @JsonProperty("dig:credential")
    private List<CredentialItem> credentialItems;

    @JsonIgnore
    private static final String REQUEST_NAME = "dig:validateEntitlementRequest";

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public List<CredentialItem> getCredentialItems() {
        return credentialItems;
    }

    public void setCredentialItems(List<CredentialItem> credentialItems) {
        this.credentialItems = credentialItems;
    }

    /**
     * Returns the fixed request name for the base class; it is ignored during serialization so it
     * does not appear as a field.
     */
    @Override
    @JsonIgnore
    public String getRequestName() {
        return REQUEST_NAME;
    }
}
