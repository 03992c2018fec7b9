/*
 * Maps a validate-entitlement gateway response. The base response is typed with the inner body
 * class, whose content field binds the validateEntitlementResponse element to a
 * ValidateEntitlementResponseContent.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

public class ValidateEntitlementResponseImpl extends BaseERAGatewayResponse<ValidateEntitlementResponseImpl.ValidateEntitlementResponseBody> {

    @JacksonXmlRootElement(namespace = "ns2")
    public class ValidateEntitlementResponseBody extends BaseERAGatewayResponseBody<ValidateEntitlementResponseContent> {
        /**
         * The localName selects the validateEntitlementResponse element. A response without that
         * element leaves content null.
         */
        @JacksonXmlProperty(localName = "validateEntitlementResponse")
        private ValidateEntitlementResponseContent content;

        @Override
        public ValidateEntitlementResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(ValidateEntitlementResponseContent content) {
            this.content = content;
        }
    }
}
