/*
 * Shared parent of gateway response content elements, holding the response metadata common to
 * every content type.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(namespace = "ns2")
public abstract class BaseERAGatewayResponseContent {
    /**
     * Mapped from a responseMetaData child element of the content, by the default property name.
     */
    private BaseERAGatewayResponseMetaData responseMetaData;

    public BaseERAGatewayResponseMetaData getResponseMetaData() {
        return responseMetaData;
    }

    public void setResponseMetaData(BaseERAGatewayResponseMetaData responseMetaData) {
        this.responseMetaData = responseMetaData;
    }
}
