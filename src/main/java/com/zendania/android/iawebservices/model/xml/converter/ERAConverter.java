package com.zendania.android.iawebservices.model.xml.converter;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

/**
 * Converter of the roadside-request gateway: SOAP envelopes (BaseERAGatewayRequest) out,
 * BaseERAGatewayResponse subclasses in.
 */
public class ERAConverter extends JacksonXMLConverter {

    public ERAConverter() {
        super(new XmlMapper());
    }
}
