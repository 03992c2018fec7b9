/*
 * Maps an update-ERA-status gateway response. The base response is typed with the inner body
 * class, whose single field carries the updateERAStatusResponse element as an
 * UpdateERAStatusResponseContent.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

public class UpdateERAStatusResponseImp extends BaseERAGatewayResponse<UpdateERAStatusResponseImp.UpdateERAStatusResponseBody> {

    @JacksonXmlRootElement(namespace = "ns2")
    public class UpdateERAStatusResponseBody extends BaseERAGatewayResponseBody<UpdateERAStatusResponseContent> {
        /**
         * Bound by localName to updateERAStatusResponse. Changing that string changes which
         * element fills this field.
         */
        @JacksonXmlProperty(localName = "updateERAStatusResponse")
        private UpdateERAStatusResponseContent content;

        @Override
        public UpdateERAStatusResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(UpdateERAStatusResponseContent content) {
            this.content = content;
        }
    }
}
