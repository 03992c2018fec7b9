/*
 * Models the envelope of a cancel-ERA gateway response. The envelope's body is
 * CancelERAResponseBody, whose single content field is read from the cancelERAResponse element.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(namespace = "ns2")
public class CancelERAResponseImp extends BaseERAGatewayResponse<CancelERAResponseImp.CancelERAResponseBody> {
    /**
     * Supplies the typed content accessors required by BaseERAGatewayResponseBody.
     */
    public class CancelERAResponseBody extends BaseERAGatewayResponseBody<CancelERAResponseContent> {
        @JacksonXmlProperty(localName = "cancelERAResponse")
        private CancelERAResponseContent content;

        @Override
        public CancelERAResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(CancelERAResponseContent content) {
            this.content = content;
        }
    }
}
