/*
 * Content of a validate-entitlement response. It holds the list of entitlements returned and a
 * validity flag, and its root element is placed in the ns2 namespace.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.zendania.android.iawebservices.model.era.Entitlements;

import java.util.List;

@JacksonXmlRootElement(namespace = "ns2")
public class ValidateEntitlementResponseContent extends BaseERAGatewayResponseContent {
    /**
     * With wrapping off, the entitlements are read as repeated sibling elements directly inside
     * the content, not from inside an enclosing list element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    private List<Entitlements> entitlements;
    /**
     * Kept as the raw text from the response. Nothing here turns it into a boolean, so callers
     * compare the string themselves.
     */
    private String valid;

    public List<Entitlements> getEntitlements() {
        return entitlements;
    }

    public void setEntitlements(List<Entitlements> entitlements) {
        this.entitlements = entitlements;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
