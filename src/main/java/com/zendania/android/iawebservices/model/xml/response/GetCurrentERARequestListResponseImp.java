/*
 * Models a BaseERAGatewayResponse reply in three nested levels. The response holds a
 * GetCurrentERARequestListResponseBody, and that body holds the content read from the
 * getCurrentERARequestListResponse element.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Implementation for GetCurrentERARequestListResponse to wrap content with a namespace annotation
 */
public class GetCurrentERARequestListResponseImp extends BaseERAGatewayResponse<GetCurrentERARequestListResponseImp.GetCurrentERARequestListResponseBody> {

    /**
     * This is an inner class, not a static one, so each body belongs to an enclosing response
     * instance; creating one needs an outer object, as in response.new
     * GetCurrentERARequestListResponseBody().
     */
    @JacksonXmlRootElement(namespace = "ns2")
    public class GetCurrentERARequestListResponseBody extends BaseERAGatewayResponseBody<GetCurrentERARequestListResponseContent> {

        /**
         * Maps the child element getCurrentERARequestListResponse onto content, which stays null
         * until it is read or set.
         */
        @JacksonXmlProperty(localName = "getCurrentERARequestListResponse")
        private GetCurrentERARequestListResponseContent content;

        @Override
        public GetCurrentERARequestListResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(GetCurrentERARequestListResponseContent content) {
            this.content = content;
        }

    }
}
