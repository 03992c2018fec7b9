/*
 * Maps a submit-ERA gateway response. The generic base response is typed with the inner body
 * class, and that body binds the submitERAResponse element to a SubmitERAResponseContent.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

public class SubmitERAResponseImp extends BaseERAGatewayResponse<SubmitERAResponseImp.SubmitERAResponseBody> {

    @JacksonXmlRootElement(namespace = "ns2")
    public class SubmitERAResponseBody extends BaseERAGatewayResponseBody<SubmitERAResponseContent> {
        /**
         * The localName, not the field name, ties this field to the submitERAResponse element, so
         * renaming the field leaves the mapping unchanged.
         */
        @JacksonXmlProperty(localName = "submitERAResponse")
        private SubmitERAResponseContent content;

        @Override
        public SubmitERAResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(SubmitERAResponseContent content) {
            this.content = content;
        }
    }
}
