/*
 * Content of a submit-ERA response, holding the request id and servicing club. Jackson fills it
 * through the setters, and its root element is placed in the ns2 namespace.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(namespace = "ns2")
public class SubmitERAResponseContent extends BaseERAGatewayResponseContent {
    private String eraRequestId;
    private String servicingClub;

    public String getEraRequestId() {
        return eraRequestId;
    }

    public void setEraRequestId(String eraRequestId) {
        this.eraRequestId = eraRequestId;
    }

    public String getServicingClub() {
        return servicingClub;
    }

    public void setServicingClub(String servicingClub) {
        this.servicingClub = servicingClub;
    }
}
