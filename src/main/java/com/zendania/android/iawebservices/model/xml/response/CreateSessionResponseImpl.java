/*
 * Models the envelope of a create-session gateway response. Its body type maps the
 * createSessionResponse element to CreateSessionResponseContent, which carries only the shared
 * response metadata.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

public class CreateSessionResponseImpl extends BaseERAGatewayResponse<CreateSessionResponseImpl.CreateSessionResponseBody> {
    @JacksonXmlRootElement(namespace = "ns2")
    public class CreateSessionResponseBody extends BaseERAGatewayResponseBody<CreateSessionResponseContent> {
        /**
         * The content is read from the createSessionResponse child of the SOAP Body.
         */
        @JacksonXmlProperty(localName = "createSessionResponse")
        private CreateSessionResponseContent content;

        @Override
        public CreateSessionResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(CreateSessionResponseContent content) {
            this.content = content;
        }
    }
}
