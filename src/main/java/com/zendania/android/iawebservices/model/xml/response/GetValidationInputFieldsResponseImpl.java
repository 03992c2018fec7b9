/*
 * Nests the validation input fields reply in three levels. The BaseERAGatewayResponse holds a
 * GetValidationInputFieldsResponseBody, whose content carries a
 * GetValidationInputFieldsResponseContent.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Implementation for GetValidationInputFieldsResponse to wrap content with a namespace annotation
 */
public class GetValidationInputFieldsResponseImpl extends BaseERAGatewayResponse<GetValidationInputFieldsResponseImpl.GetValidationInputFieldsResponseBody> {

    /**
     * This is an inner, non-static class, so each body is tied to an enclosing response, and
     * creating one needs an outer instance.
     */
    @JacksonXmlRootElement(namespace = "ns2")
    public class GetValidationInputFieldsResponseBody extends BaseERAGatewayResponseBody<GetValidationInputFieldsResponseContent> {

        /**
         * Content is bound from the getValidationInputFieldsResponse child element and stays null
         * until that element is read or set.
         */
        @JacksonXmlProperty(localName = "getValidationInputFieldsResponse")
        private GetValidationInputFieldsResponseContent content;

        @Override
        public GetValidationInputFieldsResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(GetValidationInputFieldsResponseContent content) {
            this.content = content;
        }
    }
}
