/*
 * Models the SOAP Envelope returned by the gateway, holding a Header and a typed Body. The type
 * parameter picks the concrete body class, which in turn exposes the response content.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Maps the Envelope root element. The namespace value is the prefix text SOAP-ENV as written.
 */
@JacksonXmlRootElement(namespace = "SOAP-ENV", localName = "Envelope")
public class BaseERAGatewayResponse<T extends BaseERAGatewayResponseBody> {

    @JacksonXmlProperty(localName = "Header")
    private BaseERAGatewayResponseHeader header;

    @JacksonXmlProperty(localName = "Body")
    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public BaseERAGatewayResponseHeader getHeader() {
        return header;
    }

    public void setHeader(BaseERAGatewayResponseHeader header) {
        this.header = header;
    }

    /**
     * Declares no properties, so nothing from the Header element is kept on this object.
     */
    private static class BaseERAGatewayResponseHeader {

    }
}
