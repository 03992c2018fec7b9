package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.zendania.android.iawebservices.model.xml.util.BaseERAGatewayRequestBodySerializer;

/**
 * SOAP envelope of a roadside-request gateway call: an empty header and a body holding one
 * operation element named by the body's request name.
 */
@JacksonXmlRootElement(localName = "soapenv:Envelope")
public class BaseERAGatewayRequest<T extends BaseERAGatewayRequestBody> {

    @JacksonXmlProperty(isAttribute = true, localName = "xmlns:soapenv")
    public final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

    @JacksonXmlProperty(isAttribute = true, localName = "xmlns:dig")
    public final String DIG_NAMESPACE = "urn:era:gateway";

    @JacksonXmlProperty(localName = "soapenv:Header")
    private final String header = "";

    @JacksonXmlProperty(localName = "soapenv:Body")
    @JsonSerialize(using = BaseERAGatewayRequestBodySerializer.class)
    private T body;

    public String getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
