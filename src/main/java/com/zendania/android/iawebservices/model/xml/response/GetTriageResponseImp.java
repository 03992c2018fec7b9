/*
 * Nests a triage reply in three levels. The BaseERAGatewayResponse holds a GetTriageResponseBody,
 * whose content is read from the getTriageQuestionsResponse element as a GetTriageResponseContent.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

public class GetTriageResponseImp extends BaseERAGatewayResponse<GetTriageResponseImp.GetTriageResponseBody> {

    /**
     * This is an inner class, so creating a body needs an enclosing GetTriageResponseImp instance.
     */
    @JacksonXmlRootElement(namespace = "ns2")
    public class GetTriageResponseBody extends BaseERAGatewayResponseBody<GetTriageResponseContent> {

        /**
         * Content stays null until the getTriageQuestionsResponse element is read or setContent is
         * called.
         */
        @JacksonXmlProperty(localName = "getTriageQuestionsResponse")
        private GetTriageResponseContent content;

        @Override
        public GetTriageResponseContent getContent() {
            return content;
        }

        @Override
        public void setContent(GetTriageResponseContent content) {
            this.content = content;
        }
    }
}
